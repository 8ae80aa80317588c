/*
 * Provides variant 3 of GamePropsScene4EnhancedRedPacketDialog by handing 3 to the parent
 * constructor and naming its own Lottie animation. Apart from that the parent drives everything,
 * and the four stage hooks do nothing. The companion shows the popup with a scale-and-fade
 * animation, keeps back press and outside touches from closing it, and stores it in a weak
 * reference separate from the other variants. A new show here replaces only a previous variant-3
 * popup.
 */
package com.daltatix.yhyyb.game.bussiness.container.props

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.talratra.guang.adsource.mediatomsource.AdSourceConfig2
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.GameRewardInfo
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
class GamePropsScene4EnhancedRedPacket3Dialog(
    context: Context,
    request: GameRequest,
    position: Int,
    config: AdSourceConfig2,
    rewardInfo: GameRewardInfo,
    callback: GamePropsScene4EnhancedRedPacketDialog.Callback2,
) : GamePropsScene4EnhancedRedPacketDialog(context, 3, request, position, config, rewardInfo, callback) {

    override fun startLottieAnimName(): String {
        return StringDecoder.decode("")
    }

    /**
     * Dismissing through the companion keeps its reference in step with the popup.
     */
    override fun hide() {
        dismissCurrent()
    }

    /**
     * No extra behaviour is added at any of the request or receive stages.
     */
    override fun onRequestUIShow() {

    }

    override fun onRequestBtnClick() {

    }

    override fun onReceiveUIShow() {

    }

    override fun onReceiveProps() {

    }

    companion object {

        /**
         * Assigned in show and cleared only when dismissCurrent runs.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        fun show(
            context: Context,
            request: GameRequest,
            position: Int,
            config: AdSourceConfig2,
            rewardInfo: GameRewardInfo,
            callback: GamePropsScene4EnhancedRedPacketDialog.Callback2,
        ) {
            // A variant-3 popup that is still tracked is dismissed first.
            if (weakDialog != null) {
                dismissCurrent()
            }
            val popupView = XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(
                    GamePropsScene4EnhancedRedPacket3Dialog(
                        context, request, position, config, rewardInfo, callback
                    )
                )
                .show()
            weakDialog = WeakReference(popupView)
        }

        /**
         * The result is true from show until dismissCurrent, whatever the popup's actual
         * visibility.
         */
        fun isShowing(): Boolean {
            return weakDialog != null
        }

        fun dismissCurrent() {
            if (weakDialog == null) {
                return
            }
            // If the weak reference has already been cleared, nothing is dismissed and only the
            // field is reset.
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

    }
}
