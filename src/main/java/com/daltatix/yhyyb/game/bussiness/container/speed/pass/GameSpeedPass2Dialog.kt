/*
 * Shows a full-screen result popup for a finished speed-pass run, with the run's time, the best
 * time and rank, and an exit button. The companion's show() closes any popup it still tracks,
 * builds a new one through XPopup and keeps a weak reference so dismissCurrent() can close it
 * later. After the popup appears, doAfterShow reports an analytics event with the game's id and
 * name. onCreate fills the texts, loops a background animation and scales the content blocks in
 * one after another, and the exit button confirms through the callback before dismissing.
 */
package com.daltatix.yhyyb.game.bussiness.container.speed.pass

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.animation.LinearInterpolator
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogSpeedPass2Binding
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TaskConfig
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * The constructor values are kept as fields because onCreate and doAfterShow read them after
 * construction.
 */
@SuppressLint("ViewConstructor")
internal class GameSpeedPass2Dialog(
    context: Context,
    private val gameRequest: GameRequest,
    private val bestSpeedPass: TaskConfig.RankInfo,
    private val currSpeedPass: TaskConfig.TaskInfo,
    private val callback: DialogCallback,
) :
    FullScreenPopupView(context) {

    companion object {

        /**
         * Lives in the companion, so all instances share one slot and only the latest shown popup
         * is tracked; null means none is tracked, and being weak it does not keep a dismissed view
         * alive.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null


        fun show(
            context: Context,
            gameRequest: GameRequest,
            bestSpeedPass: TaskConfig.RankInfo,
            currSpeedPass: TaskConfig.TaskInfo,
            callback: DialogCallback,
        ) {
            // Closing the tracked popup first keeps two of these popups from stacking when show is
            // called again.
            if (weakDialog != null) {
                dismissCurrent()
            }
            val dialog = GameSpeedPass2Dialog(
                context,
                gameRequest, bestSpeedPass, currSpeedPass, callback
            )
            // isDestroyOnDismiss(false) keeps the view from being destroyed when it is dismissed,
            // and hasShadowBg(false) turns the background shadow off.
            XPopup.Builder(context)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .isDestroyOnDismiss(false)
                .hasShadowBg(false)
                .asCustom(dialog).show()

            // Stored only after show() so that a later show or dismissCurrent can reach this
            // popup.
            weakDialog = WeakReference(dialog)
        }



        /**
         * Does nothing when nothing is tracked; if the view was already collected, get() yields
         * null and only the reference is cleared.
         */
        fun dismissCurrent() {
            if (weakDialog == null) return
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }
    }

    /**
     * Runs once the show animation has finished, so the event is reported only for a popup that
     * actually appeared.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        val param = JSONObject().apply {
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), gameRequest.gameId)
            put(StringDecoder.decode(""), gameRequest.gameName)
        }
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), param)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_speed_pass_2
    }

    /**
     * Screen-sized height and width limits let the full-screen layout use the whole display.
     */
    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()

        // Binds to the content view that the base class inflates from getImplLayoutId, so it must
        // come after super.onCreate().
        val binding = WanGameBusinessDialogSpeedPass2Binding.bind(contentView)

        // Builds four spans from the same currSpeedPass.time: two parts formatted with different
        // patterns at 32sp bold, each followed by a 14sp bold label; the true argument makes the
        // size sp.
        SpanUtils.with(binding.tvTime)
            .append(
                TimeUtils.millis2String(
                    currSpeedPass.time,
                    StringDecoder.decode("")
                )
            )
            .setFontSize(32, true)
            .setBold()
            .append(StringDecoder.decode(""))
            .setFontSize(14, true)
            .setBold()
            .append(
                TimeUtils.millis2String(
                    currSpeedPass.time,
                    StringDecoder.decode("")
                )
            )
            .setFontSize(32, true)
            .setBold()
            .append(StringDecoder.decode(""))
            .setFontSize(14, true)
            .setBold()
            .create()

        // Label followed by the best run's time, formatted from milliseconds.
        binding.tvBest.text = StringDecoder.decode("") +
                TimeUtils.millis2String(
                    bestSpeedPass.time,
                    StringDecoder.decode("")
                )

        // The rank is appended through its string form.
        binding.tvRank.text = StringDecoder.decode("") + bestSpeedPass.rank


        // Debouncing makes fast repeated taps fire once; onConfirm runs before the popup is
        // dismissed.
        ClickUtils.applySingleDebouncing(binding.tvExit) {
            callback.onConfirm()
            dismissCurrent()
        }

        // Animates a float property of ivBg from 0 to 360.
        val animator = ObjectAnimator.ofFloat(
            binding.ivBg,
            StringDecoder.decode(""),
            0f,
            360f
        )
        // A linear interpolator with RESTART and INFINITE repeats gives a steady loop of 3 seconds
        // per cycle with no easing at the wrap point.
        animator.run {
            duration = 3 * 1000L
            interpolator = LinearInterpolator()//设置插值器
            repeatMode = ObjectAnimator.RESTART//重新从头执行
            repeatCount = ObjectAnimator.INFINITE//重复次数
            start()//开始执行动画
        }

        // Every block starts at scale 0 so none is visible before its turn in the sequence below.
        binding.clResult.scaleX = 0f
        binding.clResult.scaleY = 0f
        binding.tvTitle.scaleX = 0f
        binding.tvTitle.scaleY = 0f
        binding.tvTime.scaleX = 0f
        binding.tvTime.scaleY = 0f
        binding.ll1.scaleX = 0f
        binding.ll1.scaleY = 0f
        binding.tvExit.scaleX = 0f
        binding.tvExit.scaleY = 0f

        // Runs 0 to 1.1 and back to 1 over 800 ms, a 10% overshoot that then settles; if the value
        // is not a Float, the fallback of 1f leaves the view at full size.
        val animator2 = ValueAnimator.ofFloat(0f, 1.1f, 1f).apply {
            addUpdateListener {
                val value = (it.animatedValue as? Float) ?: 1f
                binding.clResult.scaleX = value
                binding.clResult.scaleY = value
            }
            duration = 800
        }

        // Title and time share one animator, so they pop in together.
        val animator4 = ValueAnimator.ofFloat(0f, 1.1f, 1f).apply {
            addUpdateListener {
                val value = (it.animatedValue as? Float) ?: 1f
                binding.tvTitle.scaleX = value
                binding.tvTitle.scaleY = value
                binding.tvTime.scaleX = value
                binding.tvTime.scaleY = value
            }
            duration = 800
        }

        val animator6 = ValueAnimator.ofFloat(0f, 1.1f, 1f).apply {
            addUpdateListener {
                val value = (it.animatedValue as? Float) ?: 1f
                binding.ll1.scaleX = value
                binding.ll1.scaleY = value
            }
            duration = 800
        }

        val animator8 = ValueAnimator.ofFloat(0f, 1.1f, 1f).apply {
            addUpdateListener {
                val value = (it.animatedValue as? Float) ?: 1f
                binding.tvExit.scaleX = value
                binding.tvExit.scaleY = value
            }
            duration = 800
        }



        // The Lottie animation plays at the same time as the scale sequence.
        binding.lottieAnimView.playAnimation()

        // playSequentially starts each 800 ms animator when the previous one ends: result card at
        // 0 s, title and time at 0.8 s, ll1 at 1.6 s, and the exit button at 2.4 s, fully settled
        // at 3.2 s.
        AnimatorSet().apply {
            playSequentially(
                animator2,
                animator4,
                animator6,
                animator8,
            )
            start()
        }

    }


}
