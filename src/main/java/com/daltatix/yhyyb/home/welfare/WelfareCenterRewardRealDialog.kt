/*
 * Shows a full-screen centered popup with the reward amount and one of two background images, and
 * lets the user close it with either of two buttons. It also runs a six-second countdown on the
 * confirm label and closes the popup by itself when the countdown ends. The animator is created in
 * onCreate, stored in a field and cancelled in doAfterDismiss. Callers open it through the
 * companion show method.
 */
package com.daltatix.yhyyb.home.welfare

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogWelfareCenterRewardRealBinding
import com.lxj.xpopup.XPopup
import unnamed.StringCipher

/**
 * 福利中心真实奖励领取弹框
 * @param type 为1时使用奖励背景图1，否则使用奖励背景图3
 */
@SuppressLint("ViewConstructor")
class WelfareCenterRewardRealDialog(
    context: Context,
    private val type: Int,
    private val coin: String
) : CenterPopupView(context) {

    /**
     * Set in onCreate before the animator starts, so doAfterDismiss can reach it; it stays null if
     * the popup is never created.
     */
    private var confirmTextChangeAnim: Animator? = null

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // Stops the countdown so it no longer rewrites the confirm label after the popup is gone.
        confirmTextChangeAnim?.cancel()
    }

    /**
     * Maximum height and width are the full screen size, so the layout is not limited by the
     * popup's default bounds.
     */
    override fun getMaxHeight(): Int = ScreenUtils.getScreenHeight()

    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()

    override fun getImplLayoutId(): Int = R.layout.dialog_welfare_center_reward_real

    override fun onCreate() {
        super.onCreate()
        val binding = DialogWelfareCenterRewardRealBinding.bind(contentView)
        binding.tvMoney.text = coin
        // For example, type 1 shows reward background 1, while 0, 2 or any other value shows
        // background 3.
        if (type == 1) {
            binding.ivBg.setImageResource(R.mipmap.img_welfare_center_reward_1)
        } else {
            binding.ivBg.setImageResource(R.mipmap.img_welfare_center_reward_3)
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.ivConfirm.setOnClickListener {
            dismiss()
        }
        // Emits the integers 5 down to 0 over 6000 ms. The default accelerate-decelerate
        // interpolator makes the steps uneven in time.
        val animator = ValueAnimator.ofInt(5, 0).apply {
            this.duration = 6000L
            addUpdateListener {
                val time = it.animatedValue as? Int ?: 3
                // At 0 the label shows a final text; otherwise it is the remaining count between a
                // prefix and a suffix.
                binding.tvConfirm.text =
                    if (time == 0) StringCipher.decode("") else StringCipher.decode("") + time + StringCipher.decode("")
            }
            // 倒计时结束后自动关闭弹框
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {
                    // Runs when the countdown reaches its end, closing the popup just as the close
                    // or confirm button would.
                    dismiss()
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {

                }

            })
        }
        confirmTextChangeAnim = animator
        animator.start()
    }

    companion object {

        fun show(
            context: Context,
            type: Int,
            coin: String
        ) {
            val dialog =
                WelfareCenterRewardRealDialog(
                    context = context,
                    type = type,
                    coin = coin
                )
            // Wraps the popup in an XPopup builder with a custom dimmed background colour and
            // shows it at once.
            XPopup.Builder(context)
                .shadowBgColor(Color.parseColor(StringCipher.decode("")))
                .asCustom(dialog)
                .show()
        }
    }
}
