/*
 * Shows a full-screen centred red-packet popup with the amount, a title built from the amount, and
 * a subtitle that depends on the ad handler's switch. On close, it shrinks and fades toward the
 * centre of the given target bounds. It follows the same flow as GameRedPacketProcess3Dialog but
 * takes no game request or task plan and reports no analytics events. The popup is closed only
 * through its two buttons, after which DismissCallback.onDismiss runs from doAfterDismiss.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogRedpacketProcess5Binding
import com.talratra.guang.adsource.mediatomsource.TargetViewBounds
import com.lxj.xpopup.animator.ScaleAlphaAnimator
import com.lxj.xpopup.XPopup
import unnamed.RedBagResponse
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/**
 * 红包进度弹窗，关闭时缩小并移动到目标位置
 */
@SuppressLint("ViewConstructor")
class GameRedPacketProcess5Dialog(
    context: Context,
    private val redBagResponse: RedBagResponse,
    private val dialogTranslateData: TargetViewBounds,
    private val callback: DismissCallback
) : CenterPopupView(context) {

    interface DismissCallback {
        fun onDismiss()
    }

    companion object {
        /**
         * The parameter order here (bounds before response) differs from the constructor, so
         * positional call sites must follow this order.
         */
        fun show(
            context: Context,
            dialogTranslateData: TargetViewBounds,
            redBagResponse: RedBagResponse,
            callback: DismissCallback
        ) {
            // With back-press and outside touch disabled, the only exits are the two buttons.
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .asCustom(
                    GameRedPacketProcess5Dialog(
                        context,
                        redBagResponse,
                        dialogTranslateData,
                        callback
                    )
                )
                .show()
        }
    }

    /**
     * Nullable until onCreate binds it to contentView.
     */
    private var binding: WanGameBusinessDialogRedpacketProcess5Binding? = null

    /**
     * super runs first so XPopup finishes its dismiss handling before control returns to the
     * caller.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        callback.onDismiss()
    }

    override fun doAfterShow() {
        super.doAfterShow()
    }

    override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_redpacket_process_5

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()
        binding = WanGameBusinessDialogRedpacketProcess5Binding.bind(contentView)
        binding?.ivClose?.setOnClickListener {
            dismiss()
        }
        // Unlike the Process3 dialog, confirm only dismisses and reports nothing.
        binding?.ivConfirm?.setOnClickListener {
            dismiss()
        }
        binding?.tvMoney?.text = redBagResponse.money().toString()
        // The title is built from money() rather than titlePrefix(), with a decoded suffix
        // appended.
        binding?.tvTitle?.text = redBagResponse.money().toString() + StringDecoder.decode("")
        // A null ad handler counts as switched off and takes the else branch. Each branch appends
        // a StringDecoder.decode result to titlePrefix.
        binding?.tvSubTitle?.text =
            if (GameBusinessSdk.getAdHandler()?.isSwitchOn() == true) {
                redBagResponse.titlePrefix().toString() + StringDecoder.decode("")
            } else {
                redBagResponse.titlePrefix().toString() + StringDecoder.decode("")
            }
    }

    override fun getPopupAnimator(): ScaleAlphaPopupAnimator {
        return ScaleAlphaPopupAnimator(
            popupContentView,
            getAnimationDuration(),
            PopupAnimation.ScaleAlphaFromCenter,
            dialogTranslateData
        )
    }

    /**
     * 关闭时缩小、淡出并移动到 translateData 所在区域的中心
     */
    class ScaleAlphaPopupAnimator(
        view: View,
        i: Int,
        popupAnimation: PopupAnimation,
        private val translateData: TargetViewBounds
    ) : ScaleAlphaAnimator(view, i, popupAnimation) {

        /**
         * The guard skips re-entry while an animation runs. The translation moves the popup's
         * centre onto the target's centre. For example, a target at x=0, y=0, w=100, h=60 gives
         * (50, 30). A popup at x=100, y=200 sized 600x400 gives (400, 400), so it translates by
         * (-350, -370).
         */
        override fun animateDismiss() {
            if (animating) {
                return
            }
            val toX = translateData.targetViewX + translateData.targetViewW / 2
            val toY = translateData.targetViewY + translateData.targetViewH / 2
            val fromX = targetView.x + targetView.width / 2
            val fromY = targetView.y + targetView.height / 2

            // The dismiss duration is fixed at 1000 ms regardless of the i passed in, and
            // observerAnimator keeps the animating flag in step.
            observerAnimator(
                targetView.animate().scaleX(0f).scaleY(0f)
                    .translationX(toX - fromX)
                    .translationY(toY - fromY)
                    .alpha(0f)
                    .setDuration(1000L)
            ).start()
        }
    }

}
