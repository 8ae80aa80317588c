/*
 * Scene 1 variant of GamePropsSceneDialog: it passes scene number 1 to the base class and tracks
 * at most one on-screen instance through a static weak reference. show closes any tracked dialog
 * before it builds the next one, so two calls in a row leave only the second popup visible. hide
 * goes through dismissCurrent, so a close from inside the dialog also clears the reference. The
 * three UI hooks each send one analytics event, and receiving props records nothing in this scene.
 */
package com.daltatix.yhyyb.game.bussiness.container.props

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.lxj.xpopup.core.BasePopupView
import java.lang.ref.WeakReference
import org.json.JSONObject
import com.talratra.guang.adsource.mediatomsource.AdSourceConfig2
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder

@SuppressLint("ViewConstructor")
class GamePropsScene1Dialog(
    context: Context,
    gameRequest: GameRequest,
    gameLevel: Int,
    propsSceneParams: AdSourceConfig2,
    sceneCallback: GamePropsSceneDialog.SceneCallback
) : GamePropsSceneDialog(context, 1, gameRequest, gameLevel, propsSceneParams, sceneCallback) {

    companion object {

        /**
         * Held weakly so the static field does not keep the popup or its Context alive; null means
         * no dialog is tracked.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        fun show(
            context: Context,
            gameRequest: GameRequest,
            gameLevel: Int,
            propsSceneParams: AdSourceConfig2,
            sceneCallback: GamePropsSceneDialog.SceneCallback
        ) {
            // Replaces rather than stacks: an earlier scene 1 dialog is dismissed before the new
            // one is built.
            if (weakDialog != null) {
                dismissCurrent()
            }

            val dialog = XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .asCustom(
                    GamePropsScene1Dialog(
                        context,
                        gameRequest,
                        gameLevel,
                        propsSceneParams,
                        sceneCallback
                    )
                )
                .show()
            // Stores the view returned by show(), which is the instance that dismissCurrent will
            // later close.
            weakDialog = WeakReference(dialog)
        }

        fun dismissCurrent() {
            // Returns early when nothing is tracked, so extra calls do nothing.
            if (weakDialog == null) return

            // get() is null if the popup was already collected; the field is cleared in either
            // case.
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        /**
         * Reports only whether the reference is set, not whether its popup still exists.
         */
        fun isShowing(): Boolean = weakDialog != null
    }

    /**
     * Routes through dismissCurrent, so the popup is closed and the static reference is cleared in
     * one step.
     */
    override fun hide() {
        dismissCurrent()
    }

    override fun onReceiveProps() {

    }

    /**
     * Adds nothing to the base setup.
     */
    override fun onCreate() {
        super.onCreate()
    }

    /**
     * Each event uses a fresh JSONObject with a scene value, currentGameStartLevel from the base
     * class, the game id and the round id.
     */
    override fun onReceiveUIShow() {
        val params = JSONObject()
        params.put(StringDecoder.decode(""), StringDecoder.decode(""))
        params.put(StringDecoder.decode(""), currentGameStartLevel)
        params.put(StringDecoder.decode(""), gameRequest.gameId)
        params.put(StringDecoder.decode(""), gameRequest.roundId)
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), params)
    }

    override fun onRequestUIShow() {
        val params = JSONObject()
        params.put(StringDecoder.decode(""), StringDecoder.decode(""))
        params.put(StringDecoder.decode(""), currentGameStartLevel)
        params.put(StringDecoder.decode(""), gameRequest.gameId)
        params.put(StringDecoder.decode(""), gameRequest.roundId)
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), params)
    }

    /**
     * Differs from the two UI events by one extra constant pair put after the level.
     */
    override fun onRequestBtnClick() {
        val params = JSONObject()
        params.put(StringDecoder.decode(""), StringDecoder.decode(""))
        params.put(StringDecoder.decode(""), currentGameStartLevel)
        params.put(StringDecoder.decode(""), StringDecoder.decode(""))
        params.put(StringDecoder.decode(""), gameRequest.gameId)
        params.put(StringDecoder.decode(""), gameRequest.roundId)
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), params)
    }
}
