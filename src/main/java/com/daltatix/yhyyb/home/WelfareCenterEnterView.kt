/*
 * Shows a welfare-center entry badge that stays hidden until show receives a WelfareInfo. show
 * picks one of three looks: a live countdown when the remaining time is positive, a pulsing
 * status1 look when isStatusOk is true, and otherwise the plain status0 look. The countdown keeps
 * its milliseconds in remainIntervalMillis, lowers them on each tick and redraws through
 * intervalStyle, then falls back to status0Style when the Interval finishes. hide and each new
 * show cancel the running countdown, and each style method cancels the pulse animator, so at most
 * one countdown and one pulse run at a time.
 */
package com.daltatix.yhyyb.home

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.biz.base.utils.interval.Interval
import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutWelfareCenterEnterUiBinding
import com.daltatix.yhyyb.utils.WanUtil
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.WelfareInfo
import com.talratra.guang.adsource.mediatomsource.getPixelSize
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmOverloads

class WelfareCenterEnterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Countdown driver created in show; it is null whenever no countdown is running.
     */
    private var interval: Interval? = null
    /**
     * Milliseconds left in the countdown, read by formatDuration; reset to 0 whenever the
     * countdown is cancelled or ends.
     */
    private var remainIntervalMillis: Long = 0L

    /**
     * Pulse animator owned by status1Style; every style method and hide cancel and clear it before
     * changing the look.
     */
    private var status1ScaleAnim: ValueAnimator? = null

    private val binding: LayoutWelfareCenterEnterUiBinding

    init {
        // Inflates with attachToRoot true, so the layout's views become children of this view and
        // the binding can be made from this view itself.
        LayoutInflater.from(context).inflate(R.layout.layout_welfare_center_enter_ui, this, true)
        binding = LayoutWelfareCenterEnterUiBinding.bind(this)
        // Stays hidden until show is called.
        visibility = View.GONE
    }

    /**
     * Runs before a new countdown starts and on hide, so an old Interval can't keep calling
     * intervalUpdateTime.
     */
    private fun cancelInterval() {
        remainIntervalMillis = 0L
        interval?.cancel()
        interval = null
    }

    private fun formatDuration(): String {
        // Splits milliseconds into clock parts: 3725000 gives hour 1, minutes 2 and seconds 5,
        // while 125000 gives hour 0 and takes the minutes-and-seconds format with 2 and 5.
        val hour = remainIntervalMillis / 1000 / 60 / 60
        val minutes = remainIntervalMillis / 1000 / 60 % 60
        val seconds = remainIntervalMillis / 1000 % 60
        return if (hour > 0) {
            String.format(StringDecoder.decode(""), hour, minutes, seconds)
        } else {
            String.format(StringDecoder.decode(""), minutes, seconds)
        }
    }

    private fun intervalUpdateTime() {
        // Runs once per tick and clamps at zero, so a last tick never shows a negative time: 500
        // left becomes 0.
        remainIntervalMillis -= INTERVAL_PERIOD
        if (remainIntervalMillis <= 0) {
            remainIntervalMillis = 0L
        }
        intervalStyle()
    }

    private fun intervalFinishTime() {
        remainIntervalMillis = 0L
        // Only drops the reference because the Interval has already finished; the badge then takes
        // the status0 look whatever isStatusOk was.
        interval = null
        binding.ivBg.setImageResource(R.mipmap.img_welfare_center_1)
        status0Style()
    }

    private fun status0Style() {
        status1ScaleAnim?.cancel()
        status1ScaleAnim = null
        binding.tvOpen.text = StringDecoder.decode("")
        binding.tvOpen.textSize = 12f
        binding.tvOpen.setTextColor(Color.WHITE)
        val p: ViewGroup.LayoutParams = binding.ivOpen.getLayoutParams()
        p.width = context.getPixelSize(R.dimen.wan_dp_68)
        binding.ivOpen.setLayoutParams(p)
        binding.ivOpen.setBackgroundResource(R.mipmap.img_welfare_center_3)

        binding.ivBg.setImageResource(R.mipmap.img_welfare_center_1)
    }

    private fun status1Style() {
        status1ScaleAnim?.cancel()
        status1ScaleAnim = null
        binding.tvOpen.text = StringDecoder.decode("")
        binding.tvOpen.textSize = 12f
        binding.tvOpen.setTextColor(Color.parseColor(StringDecoder.decode("")))
        val p: ViewGroup.LayoutParams = binding.ivOpen.getLayoutParams()
        p.width = context.getPixelSize(R.dimen.wan_dp_68)
        binding.ivOpen.setLayoutParams(p)
        binding.ivOpen.setBackgroundResource(R.mipmap.img_welfare_center_4)
        binding.ivBg.setImageResource(R.mipmap.img_welfare_center_1)

        // Pulses flOpen between 100% and 108% size, reversing every 500 ms with no end until a
        // later style or hide cancels it.
        val anim = ValueAnimator.ofFloat(1f, 1.08f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500L
            addUpdateListener {
                val value = it.animatedValue as? Float ?: 1f
                binding.flOpen.scaleX = value
                binding.flOpen.scaleY = value
            }
        }
        status1ScaleAnim = anim
        anim.start()
    }

    private fun intervalStyle() {
        status1ScaleAnim?.cancel()
        status1ScaleAnim = null
        binding.tvOpen.text = StringDecoder.decode("") + formatDuration()
        binding.tvOpen.textSize = 10f
        binding.tvOpen.setTextColor(Color.parseColor(StringDecoder.decode("")))
        val p: ViewGroup.LayoutParams = binding.ivOpen.getLayoutParams()
        // Wider than the 68dp used by the other looks, because this label also carries the
        // countdown text.
        p.width = context.getPixelSize(R.dimen.wan_dp_85)
        binding.ivOpen.setLayoutParams(p)
        binding.ivOpen.setBackgroundResource(R.mipmap.img_welfare_center_4)

        binding.ivBg.setImageResource(R.mipmap.img_welfare_center_2)
    }

    fun hide() {
        cancelInterval()
        status1ScaleAnim?.cancel()
        status1ScaleAnim = null
        visibility = View.GONE
    }

    fun show(welfareInfo: WelfareInfo) {
        cancelInterval()
        visibility = View.VISIBLE

        // Registered again on each show, so a click reports the latest welfareInfo; the event
        // carries 1 when isStatusOk is true and 0 otherwise.
        ClickUtils.applySingleDebouncing(this) {
            WanUtil.openServicePage(context, "")
            EventTracker
                .newEvent(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putInt(StringDecoder.decode(""), if (welfareInfo.isStatusOk) 1 else 0)
                .send()
        }

        // A positive remaining time takes priority over isStatusOk; the pulse and plain looks
        // apply only when no countdown is due.
        if (welfareInfo.welfareRemainTime > 0) {
            remainIntervalMillis = welfareInfo.welfareRemainTime

            // Passes the remaining time in whole seconds as the last argument, so 90500 ms gives
            // 90, while remainIntervalMillis keeps the exact value that each tick lowers by 1000.
            interval = Interval(0, 1, TimeUnit.SECONDS, welfareInfo.welfareRemainTime / 1000L)
                .subscribe { _, _ ->
                    intervalUpdateTime()
                }.apply {
                    // Tie the countdown to the hosting activity's lifecycle
                    (context as? FragmentActivity)?.let {
                        this.life(it)
                    }
                }
                .finish { _, _ ->
                    intervalFinishTime()
                }
                .start()
        } else if (welfareInfo.isStatusOk) {
            status1Style()
        } else {
            status0Style()
        }
    }


    companion object {
        /**
         * Milliseconds taken off per tick; matches the one-second period passed to Interval in
         * show.
         */
        private const val INTERVAL_PERIOD = 1000L
    }
}
