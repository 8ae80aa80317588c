/*
 * Shows a full-screen reward popup that plays a "receive" card, swaps it for a result card on tap,
 * then closes itself. The companion `show` builds the dialog and hands it to XPopup. `onCreate`
 * binds the layout, starts the looping background animation and the receive card's entrance, fills
 * in the result rows and wires the tap. The tap then runs a chain of steps: `playReceiveHide`,
 * then `ReceiveAnimationListener`, then `playResultShow`, then `delayHide`, and finally `dismiss`.
 * After dismissal, `doAfterDismiss` hands control back through `onDismissWindow`.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.LinearInterpolator
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketVipRewardBinding
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.DependencyLocator
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.RewardBundle
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TaskInfo
import org.json.JSONObject

/**
 * The constructor values stay fixed for the dialog's lifetime; `onDismissWindow` is the caller's
 * only signal that the popup has finished closing.
 */
@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketVipRewardDialog(
    context: Context,
    private val gameRequest: GameRequest,
    private val curGameTaskReward: TaskInfo,
    private val vipReward: RewardBundle.Wallet,
    private val onDismissWindow: () -> Unit
) : FullScreenPopupView(context) {

    /**
     * Stays null until `onCreate` binds `contentView`, so the animation methods return early if
     * they run before then.
     */
    private var binding: WanGameBusinessDialogEnhancedRedpacketVipRewardBinding? = null

    companion object {

        /**
         * The caller supplies only data and a callback; the dialog controls its own dismissal
         * through the animation chain.
         */
        fun show(
            context: Context,
            gameRequest: GameRequest,
            curGameTaskReward: TaskInfo,
            vipReward: RewardBundle.Wallet,
            onDismissWindow: () -> Unit
        ) {
            val dialog = GameEnhancedRedPacketVipRewardDialog(
                context,
                gameRequest,
                curGameTaskReward,
                vipReward,
                onDismissWindow
            )
            XPopup.Builder(context).apply {
                // Back presses and outside taps are disabled, so the popup can only close through
                // the timed dismiss after the result card appears.
                dismissOnBackPressed(false)
                dismissOnTouchOutside(false)
                // The popup is destroyed on dismiss, so each call to `show` needs a freshly built
                // dialog.
                isDestroyOnDismiss(true)
                shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            }.asCustom(dialog).show()
        }

    }

    /**
     * Dismisses 1500 ms after being called, giving the user time to read the result card before
     * `doAfterDismiss` fires.
     */
    private fun delayHide() {
        ThreadUtils.runOnUiThreadDelayed({
            dismiss()
        }, 1500)
    }

    /**
     * Animates `clReceive` from 1 to 0 over 500 ms; the view is only set to GONE afterwards, in
     * the listener.
     */
    private fun playReceiveHide() {
        val binding = this.binding ?: return
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(
                binding.clReceive,
                StringDecoder.decode(""),
                1f, 0f
            ),
            ObjectAnimator.ofFloat(binding.clReceive, StringDecoder.decode(""), 1f, 0f)
        )
        animatorSet.duration = 500
        // The listener holds the binding and this dialog, so the result card starts only after the
        // hide animation ends.
        animatorSet.addListener(ReceiveAnimationListener(binding, this))
        animatorSet.start()
    }

    /**
     * Pops `clResult` from 0 past 1.2 back to 1 over 500 ms, overshooting before settling at its
     * final value.
     */
    private fun playResultShow() {
        val binding = this.binding ?: return
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(
                binding.clResult,
                StringDecoder.decode(""),
                0f,
                1.2f,
                1f
            ),
            ObjectAnimator.ofFloat(binding.clResult, StringDecoder.decode(""), 0f, 1.2f, 1f)
        )
        animatorSet.duration = 500
        // The view is made visible on start rather than before `start()`, so it appears together
        // with the first animated frame and the resolved service's `play()`.
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                DependencyLocator.resolveService(context.toString())?.play()
                binding.clResult.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // A second listener on the same set starts the 1500 ms countdown once the 500 ms pop ends,
        // so dismissal comes about 2.5 s after the tap.
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                delayHide()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animatorSet.start()
    }

    /**
     * Calls super first, so XPopup finishes its own teardown before the caller's callback runs.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        onDismissWindow.invoke()
    }

    /**
     * Reports an analytics event once the popup is shown.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""))
        // The wallet's two amounts are added only when present, so a missing part of the reward
        // leaves its key out instead of writing null.
        vipReward.amount?.let {
            jsonObject.put(StringDecoder.decode(""), it.amount)
        }
        vipReward.redBag?.let {
            jsonObject.put(StringDecoder.decode(""), it.amount)
        }
        jsonObject.put(StringDecoder.decode(""), gameRequest.gameId)
        jsonObject.put(StringDecoder.decode(""), gameRequest.gameName)
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), jsonObject)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_enhanced_redpacket_vip_reward
    }

    /**
     * Builds the binding from `contentView`, which the popup provides by inflating
     * `getImplLayoutId()`.
     */
    override fun onCreate() {
        super.onCreate()
        val binding = WanGameBusinessDialogEnhancedRedpacketVipRewardBinding.bind(contentView)
        this.binding = binding
        // Runs `ivBg` from 0 to 360 over 3000 ms with a linear interpolator, restarting forever so
        // the loop has no visible pause.
        val ro1 = ObjectAnimator.ofFloat(
            binding.ivBg,
            StringDecoder.decode(""),
            0.0f,
            360.0f
        )
        ro1.duration = 3000
        ro1.interpolator = LinearInterpolator()
        ro1.repeatMode = ValueAnimator.RESTART
        ro1.repeatCount = ValueAnimator.INFINITE
        ro1.start()

        // The entrance pop uses the same 0, 1.2, 1 values and 500 ms duration as the result card.
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(
                binding.clReceive,
                StringDecoder.decode(""),
                0f,
                1.2f,
                1f
            ),
            ObjectAnimator.ofFloat(
                binding.clReceive,
                StringDecoder.decode(""),
                0f,
                1.2f,
                1f
            )
        )
        animatorSet.duration = 500
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                DependencyLocator.resolveService(context.toString())?.play()
                binding.clReceive.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animatorSet.start()

        // Each result row shows only when its part of the wallet is non-null. For example, a
        // wallet with `redBag` but no `amount` shows row 1 and hides row 2.
        vipReward.redBag?.let {
            binding.resultItem1.visibility = View.VISIBLE
            binding.tvResult1.text = "+${it.amount}${StringDecoder.decode("")}"
        } ?: kotlin.run {
            binding.resultItem1.visibility = View.GONE
        }

        vipReward.amount?.let {
            binding.resultItem2.visibility = View.VISIBLE
            binding.tvResult2.text = "+${it.amount}${StringDecoder.decode("")}"
        } ?: kotlin.run {
            binding.resultItem2.visibility = View.GONE
        }

        // Single debouncing stops rapid repeated taps from starting the hide-and-result chain more
        // than once.
        ClickUtils.applySingleDebouncing(binding.clReceive) {
            playReceiveHide()
        }
    }

    /**
     * A named class, so `playReceiveHide` can attach it with the binding it captured.
     */
    class ReceiveAnimationListener(
        private val binding: WanGameBusinessDialogEnhancedRedpacketVipRewardBinding,
        private val dialog: GameEnhancedRedPacketVipRewardDialog
    ) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        /**
         * Hides `clReceive` only after its animation ends, then starts the result card, so the two
         * cards never appear together.
         */
        override fun onAnimationEnd(animation: Animator) {
            binding.clReceive.visibility = View.GONE
            dialog.playResultShow()
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    }

}
