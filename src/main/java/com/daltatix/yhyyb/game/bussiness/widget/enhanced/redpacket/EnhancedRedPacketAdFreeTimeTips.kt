/*
 * Shows a draggable badge that counts down a remaining time in milliseconds, with text and a
 * progress bar. show clears any running countdown, stores the start value as both the remaining
 * and the total, draws it, and starts an Interval. Each tick calls intervalUpdateTime and the
 * finish callback calls intervalFinishTime. Every tick lowers the remaining time, redraws the text
 * and sets the bar to the remaining share of the total. Touches go to a SwipeDragHelper, which
 * moves the view by replacing its layout params; locate sets the starting position.
 */
package com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.biz.base.utils.interval.Interval
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutEnhancedRedpacketFreeAdTipsBinding
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.SwipeDragHelper
import java.util.concurrent.TimeUnit

class EnhancedRedPacketAdFreeTimeTips @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Milliseconds taken off the remaining time on each tick.
         */
        private const val INTERVAL_PERIOD = 1000L
    }

    private var interval: Interval? = null

    private var remainSkipAdMillis: Long = 0
    /**
     * Start value of the current countdown, used as the denominator for progress; zero means no
     * countdown has been set.
     */
    private var totalRemainSkipAdMillis: Long = 0

    private val binding: WanGameBusinessLayoutEnhancedRedpacketFreeAdTipsBinding

    private val dragViewHelper: SwipeDragHelper

    init {
        visibility = View.GONE
        setBackgroundResource(R.drawable.wan_game_business_bg_66000000_c39)
        LayoutInflater.from(context)
            .inflate(R.layout.wan_game_business_layout_enhanced_redpacket_free_ad_tips, this)
        binding = WanGameBusinessLayoutEnhancedRedpacketFreeAdTipsBinding.bind(this)
        // Clicks are disabled and onClick is empty, so the helper only drags. The callbacks hand
        // it this view's current size and layout params, and it writes back the params it
        // computes.
        dragViewHelper = object : SwipeDragHelper(context, canClick = false) {
            override fun onDragEnd() {
                snapToEdge(
                    this@EnhancedRedPacketAdFreeTimeTips.width,
                    this@EnhancedRedPacketAdFreeTimeTips.layoutParams
                )
            }

            // layoutDrag may return null, and then the position stays as it is.
            override fun onDragMove() {
                layoutDrag(
                    this@EnhancedRedPacketAdFreeTimeTips.width,
                    this@EnhancedRedPacketAdFreeTimeTips.height,
                    this@EnhancedRedPacketAdFreeTimeTips.layoutParams
                )
                    ?.let { params ->
                        this@EnhancedRedPacketAdFreeTimeTips.layoutParams = params
                    }
            }

            override fun applyLayoutParams(lp: FrameLayout.LayoutParams) {
                this@EnhancedRedPacketAdFreeTimeTips.layoutParams = lp
            }

            override fun onClick() {

            }
        }
    }

    /**
     * Resets both counters and drops the timer so that a new show starts from a clean state. Also
     * hides the view.
     */
    private fun cancelInterval() {
        remainSkipAdMillis = 0
        totalRemainSkipAdMillis = 0
        interval?.cancel()
        interval = null
        visibility = View.GONE
    }

    /**
     * 用于规范时间字符串的格式
     */
    private fun formatDuration() {
        // Splits the remaining time into whole units. For example, 3,725,000 ms gives 1 hour, 2
        // minutes and 5 seconds, so it takes the three-field format at 10f. Anything under an hour
        // takes the two-field format at 12f.
        val seconds = this.remainSkipAdMillis / 1000 % 60
        val minutes = this.remainSkipAdMillis / 1000 / 60 % 60
        val hours = this.remainSkipAdMillis / 1000 / 60 / 60
        if (hours > 0) {
            binding.tvTips.text = String.format(StringDecoder.decode(""), hours, minutes, seconds)
            binding.tvTips.setTextSize(10f)
        } else {
            binding.tvTips.text = String.format(StringDecoder.decode(""), minutes, seconds)
            binding.tvTips.setTextSize(12f)
        }
    }

    /**
     * 计时结束
     */
    private fun intervalFinishTime() {
        // Clears the remaining time and the timer reference and hides the view.
        // totalRemainSkipAdMillis keeps its value until the next cancelInterval.
        remainSkipAdMillis = 0
        interval = null

        visibility = View.GONE
    }

    /**
     * 计时中
     */
    private fun intervalUpdateTime() {
        // Clamped at zero: 500 ms left becomes 0, not -500.
        remainSkipAdMillis = (remainSkipAdMillis - INTERVAL_PERIOD).takeIf {
            it > 0
        } ?: 0
        formatDuration()

        // With a total of 5000 and 4000 remaining, the bar is set to 80f. A zero total gives 0f
        // instead of a division by zero.
        binding.pbTimes.progress = (
            if (totalRemainSkipAdMillis > 0) (remainSkipAdMillis * 100f) / totalRemainSkipAdMillis else 0f
        )
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A non-null event goes to the drag helper, and the helper's result is returned. super
        // handles the event only when ev is null or the helper gives no result.
        return ev?.let { event ->
            dragViewHelper.onTouchEvent(event)
        } ?: super.dispatchTouchEvent(ev)
    }

    /**
     * 定于至屏幕居右的位置
     */
    fun locate() {
        // Posted so that the layout params are in place. It only acts when the params are
        // FrameLayout.LayoutParams. The left margin is the screen width minus a dimension
        // resource.
        post {
            (this.layoutParams as? FrameLayout.LayoutParams)?.also {
                it.leftMargin =
                    dragViewHelper.getScreenWidth() - context.resources.getDimensionPixelSize(
                        R.dimen.wan_dp_52
                    )

                // On a 1000 px tall screen, topMargin is 369.
                it.topMargin = (dragViewHelper.getScreenHeight() * 0.36923078f).toInt()
                this.layoutParams = it
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Keeps the helper's bounds equal to this view's current size.
        dragViewHelper.bounds.set(0, 0, w, h)
    }

    /**
     * 展示时间
     * @param remainSkipAdMillis 剩余时间（毫秒）
     */
    fun show(remainSkipAdMillis: Long) {
        //结束其倒计时
        cancelInterval()

        // A zero or negative value leaves the view hidden, because cancelInterval has already
        // hidden it.
        if (remainSkipAdMillis <= 0) return

        visibility = View.VISIBLE

        totalRemainSkipAdMillis = remainSkipAdMillis
        this.remainSkipAdMillis = remainSkipAdMillis

        formatDuration()

        binding.pbTimes.progress = 100f

        // The tick count is the whole seconds in the value. The interval is tied to the activity
        // through life only when the context is a FragmentActivity.
        interval = Interval(
            0, 1, TimeUnit.SECONDS, remainSkipAdMillis / 1000
        ).subscribe { _, _ ->
            intervalUpdateTime()
        }.apply {
            val activity = (context as? FragmentActivity)
            activity?.let {
                life(it)
            }
        }.finish { _, _ -> intervalFinishTime() }.start()
    }
}
