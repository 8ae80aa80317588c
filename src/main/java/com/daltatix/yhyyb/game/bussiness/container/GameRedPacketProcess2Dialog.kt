/*
 * Shows a full-screen centered popup that plays a Lottie animation with the red packet amount
 * written into a text layer, and closes itself when the animation ends. The companion show builds
 * it through XPopup with back presses and outside taps turned off, destroy-on-dismiss on, and a
 * scale-and-alpha-from-center animation. In this code only the end of the animation calls dismiss,
 * and doAfterDismiss then passes control back through the callback's onDismiss.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogRedpacketProcess2Binding
import com.lxj.xpopup.XPopup
import unnamed.RedBagResponse
import com.talratra.guang.adsource.mediatomsource.StringDecoder

@SuppressLint("ViewConstructor")
class GameRedPacketProcess2Dialog(
    context: Context,
    private val redBagResponse: RedBagResponse,
    private val callback: GameRedPacketProcess2DialogCallback
) : CenterPopupView(context) {

    companion object {
        fun show(
            context: Context,
            redBagResponse: RedBagResponse,
            callback: GameRedPacketProcess2DialogCallback
        ) {
            val dialog = GameRedPacketProcess2Dialog(
                context,
                redBagResponse,
                callback
            )
            // With isDestroyOnDismiss(true) the instance is not reused, so each show call builds a
            // fresh dialog.
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(dialog)
                .show()
        }
    }

    interface GameRedPacketProcess2DialogCallback {
        fun onDismiss()
    }

    /**
     * This runs after the close completes, so the caller learns when the animation has finished
     * and the popup is gone.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        callback.onDismiss()
    }

    override fun doAfterShow() {
        super.doAfterShow()

    }

    private var binding: WanGameBusinessDialogRedpacketProcess2Binding? = null

    override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_redpacket_process_2

    override fun getMaxHeight(): Int = ScreenUtils.getScreenHeight()

    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()
    override fun onCreate() {
        super.onCreate()

        binding = WanGameBusinessDialogRedpacketProcess2Binding.bind(contentView).also {
            // The Lottie view is sized to the screen in pixels so the animation covers the whole
            // display whatever the layout says.
            it.laRemain.run {
                layoutParams = FrameLayout.LayoutParams(
                    ScreenUtils.getScreenWidth(),
                    ScreenUtils.getScreenHeight()
                )

                // The amount is read once, so the value callback returns the same text every time
                // Lottie asks for it.
                val money = redBagResponse.money()
                // Replaces the text of the layer at the decoded key path with the amount followed
                // by a decoded suffix.
                addValueCallback(
                    KeyPath(StringDecoder.decode("")),
                    LottieProperty.TEXT,
                    SimpleLottieValueCallback<CharSequence> {
                        money + StringDecoder.decode("")
                    })
                // Only the end event does anything, closing the popup; a cancelled animation does
                // not dismiss it.
                addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        this@GameRedPacketProcess2Dialog.dismiss()
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationRepeat(animation: Animator?) {
                    }
                })
                // Playback starts in onCreate, so it begins as soon as the view is built.
                playAnimation()
            }
        }
    }
}
