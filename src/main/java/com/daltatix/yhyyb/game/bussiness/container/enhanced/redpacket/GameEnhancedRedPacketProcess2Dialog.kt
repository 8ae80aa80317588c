/*
 * A full-screen popup that shows the current task's reward as up to two items, a count item and a
 * cash item, each hidden when its value is zero. Tapping the request button confirms through the
 * callback, dismisses the popup and reports an analytics event. A config check decides whether an
 * intro animation plays first; when it does, the button appears and starts a looping scale pulse
 * only after that animation ends. Showing the popup notifies a service looked up from the context
 * and reports a show event. Dismissing it cancels the pulse and then calls the callback's
 * onDismiss.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketProcess2Binding
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.DependencyLocator
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TaskInfo
import org.json.JSONObject

@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketProcess2Dialog(
    context: Context,
    private val gameRequest: GameRequest,
    private val curGameTaskReward: TaskInfo,
    private val preGameTaskReward: TaskInfo,
    private val curTaskValue: String,
    private val callback: DialogCallback
) : FullScreenPopupView(context) {

    /**
     * Null until onCreate binds the content view. The pulse listener reads it through ?. so a tick
     * without a binding skips the scale write.
     */
    private var binding: WanGameBusinessDialogEnhancedRedpacketProcess2Binding? = null

    /**
     * Kept so doAfterDismiss can cancel the pulse, which repeats forever and would otherwise keep
     * running after the popup closes.
     */
    private var requestBtnBreatheAnim: ValueAnimator? = null

    companion object {
        /**
         * Back press and outside touch cannot close the popup, so in this code it closes only
         * through the request button's dismiss(). isDestroyOnDismiss lets each call build a fresh
         * instance.
         */
        fun show(
            context: Context,
            gameRequest: GameRequest,
            curGameTaskReward: TaskInfo,
            preGameTaskReward: TaskInfo,
            curTaskValue: String,
            callback: DialogCallback
        ) {
            val dialog = GameEnhancedRedPacketProcess2Dialog(context, gameRequest, curGameTaskReward, preGameTaskReward, curTaskValue, callback)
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

    override fun onCreate() {
        super.onCreate()
        val binding = WanGameBusinessDialogEnhancedRedpacketProcess2Binding.bind(contentView)
        this.binding = binding

        // A null reward counts as 0, and 0 hides the item. For example, a count of 5 gives the
        // title "+5".
        val count = curGameTaskReward.reward?.count ?: 0
        if (count == 0) {
            binding.redBagReceiveItem.visibility = View.GONE
        } else {
            binding.redBagReceiveItem.visibility = View.VISIBLE
            binding.redBagReceiveItem.apply {
                setPicture(StringDecoder.decode(""))
                setTitle("+${count}")
                setSubTitle(StringDecoder.decode(""))
            }
        }

        // The test is an exact equality against 0.0. A non-zero amount is shown through Double's
        // toString, so 1.5 gives "+1.5" and 2.0 gives "+2.0".
        val cash = curGameTaskReward.reward?.cashAmount ?: 0.0
        if (cash == 0.0) {
            binding.cashReceiveItem.visibility = View.GONE
        } else {
            binding.cashReceiveItem.visibility = View.VISIBLE
            binding.cashReceiveItem.apply {
                setPicture(StringDecoder.decode(""))
                setTitle("+${cash}")
                setSubTitle(StringDecoder.decode(""))
            }
        }

        // The debounce ignores repeated taps. onConfirm runs before dismiss(), so the confirm
        // callback comes before the onDismiss call made in doAfterDismiss.
        ClickUtils.applySingleDebouncing(binding.flRequestBtn) {
            callback.onConfirm()
            dismiss()

            // Count and cash use the same null defaults as the displayed items, so the reported
            // values match what was shown.
            val extras = JSONObject().apply {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), curGameTaskReward.reward?.count ?: 0)
                put(StringDecoder.decode(""), curGameTaskReward.reward?.cashAmount ?: 0.0)
                put(StringDecoder.decode(""), curGameTaskReward.count)
                put(StringDecoder.decode(""), gameRequest.gameId)
                put(StringDecoder.decode(""), gameRequest.gameName)
            }
            AnalyticsTracker.reportEvent(StringDecoder.decode(""), extras)
        }

        // The result is null when there is no ad handler. Only an exact true enables the intro;
        // null or false takes the else branch.
        val showRequestAnimation = GameBusinessSdk.getAdHandler()?.isConfigEqual(StringDecoder.decode(""), StringDecoder.decode(""))

        if (showRequestAnimation == true) {
            // The request button stays hidden until the intro animation has played
            binding.flRequestBtn.visibility = View.INVISIBLE
            // INVISIBLE rather than GONE keeps the layout space, so revealing the button later
            // does not shift the rest of the view.
            binding.ivRequestTips.visibility = View.INVISIBLE

            // The listener is attached before playAnimation() so the end of the animation cannot
            // be missed.
            binding.laAnimationView.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.flRequestBtn.visibility = View.VISIBLE
                    binding.ivRequestTips.visibility = View.VISIBLE
                    showRequestBtnBreathe()
                }
            })
            binding.laAnimationView.playAnimation()
        } else {
            // Here the button keeps the visibility set by the layout and never pulses. Only the
            // animation view and the tips are removed.
            binding.laAnimationView.visibility = View.GONE
            binding.ivRequestTips.visibility = View.GONE
        }


    }
    /**
     * Each leg from 1.0 to 1.08 takes 500 ms and REVERSE plays it back, so one full pulse lasts 1
     * s. A non-Float value falls back to scale 1.0.
     */
    fun showRequestBtnBreathe() {
        requestBtnBreatheAnim = ValueAnimator.ofFloat(1.0f, 1.08f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500
            addUpdateListener { animation ->
                val value = animation.animatedValue
                val scale = if (value is Float) value else 1.0f
                binding?.flRequestBtn?.scaleX = scale
                binding?.flRequestBtn?.scaleY = scale
            }
            start()
        }
    }
    override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_enhanced_redpacket_process_2

    /**
     * The maximum size is the whole screen, so the full-screen content is not clipped.
     */
    override fun getMaxHeight(): Int = ScreenUtils.getScreenHeight()
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()


    override fun doAfterShow() {
        super.doAfterShow()
        // The service is looked up by the context's string form. A null result skips the
        // notification.
        DependencyLocator.resolveService("$context")?.onDialogShow()

        val extras = JSONObject().apply {
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), curGameTaskReward.reward?.count ?: 0)
            put(StringDecoder.decode(""), curGameTaskReward.reward?.cashAmount ?: 0.0)
            put(StringDecoder.decode(""), curGameTaskReward.count)
            put(StringDecoder.decode(""), gameRequest.gameId)
            put(StringDecoder.decode(""), gameRequest.gameName)
        }
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), extras)
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // The pulse is stopped before onDismiss, so it no longer drives the views while the
        // callback runs.
        requestBtnBreatheAnim?.cancel()
        callback.onDismiss()
    }
}
