package com.daltatix.yhyyb.game.bussiness.container.props

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.lxj.xpopup.core.BasePopupView
import java.lang.ref.WeakReference
import org.json.JSONObject
import unnamed.GameRequest
import unnamed.Popups
import unnamed.PropsSceneParams
import unnamed.SensorsTracker
import com.talratra.guang.adsource.mediatomsource.StringDecoder

@SuppressLint("ViewConstructor")
class GamePropsScene1Dialog(
    context: Context,
    gameRequest: GameRequest,
    gameLevel: Int,
    propsSceneParams: PropsSceneParams,
    sceneCallback: GamePropsSceneDialog.SceneCallback
) : GamePropsSceneDialog(context, 1, gameRequest, gameLevel, propsSceneParams, sceneCallback) {

    companion object {

        private var weakDialog: WeakReference<BasePopupView>? = null

        fun show(
            context: Context,
            gameRequest: GameRequest,
            gameLevel: Int,
            propsSceneParams: PropsSceneParams,
            sceneCallback: GamePropsSceneDialog.SceneCallback
        ) {
            if (weakDialog != null) {
                dismissCurrent()
            }

            val dialog = Popups.Builder(context)
                .setDismissOnTouchOutside(false)
                .setHasShadow(false)
                .setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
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
            weakDialog = WeakReference(dialog)
        }

        fun dismissCurrent() {
            if (weakDialog == null) return

            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        fun isShowing(): Boolean = weakDialog != null
    }

    override fun hide() {
        dismissCurrent()
    }

    override fun onReceiveProps() {

    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onReceiveUIShow() {
        val params = JSONObject()
        params.put(StringDecoder.decode(""), StringDecoder.decode(""))
        params.put(StringDecoder.decode(""), getCurrentGameStartLevel())
        params.put(StringDecoder.decode(""), getGameRequest().gameId)
        params.put(StringDecoder.decode(""), getGameRequest().roundId)
        SensorsTracker.track(StringDecoder.decode(""), params)
    }

    override fun onRequestUIShow() {
        val params = JSONObject()
        params.put(StringDecoder.decode(""), StringDecoder.decode(""))
        params.put(StringDecoder.decode(""), getCurrentGameStartLevel())
        params.put(StringDecoder.decode(""), getGameRequest().gameId)
        params.put(StringDecoder.decode(""), getGameRequest().roundId)
        SensorsTracker.track(StringDecoder.decode(""), params)
    }

    override fun onRequestBtnClick() {
        val params = JSONObject()
        params.put(StringDecoder.decode(""), StringDecoder.decode(""))
        params.put(StringDecoder.decode(""), getCurrentGameStartLevel())
        params.put(StringDecoder.decode(""), StringDecoder.decode(""))
        params.put(StringDecoder.decode(""), getGameRequest().gameId)
        params.put(StringDecoder.decode(""), getGameRequest().roundId)
        SensorsTracker.track(StringDecoder.decode(""), params)
    }
}
