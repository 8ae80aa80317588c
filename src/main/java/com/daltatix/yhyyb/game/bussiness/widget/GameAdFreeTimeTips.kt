/*
 * Shows a countdown of the remaining ad-free time in a text view that stays hidden until there is
 * time left to show. show() stops any earlier countdown, stores the remaining milliseconds,
 * renders the text, and starts an Interval. The Interval ticks once per second and subtracts one
 * second on each tick, and its finish callback clears the state and hides the view again. When the
 * context is a FragmentActivity, the Interval is also bound to that activity's lifecycle.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import com.biz.base.utils.interval.Interval
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import java.util.concurrent.TimeUnit

/**
 * 游戏免广告时间提示
 */
class GameAdFreeTimeTips @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : AppCompatTextView(context, attributeSet) {

    companion object {
        private const val INTERVAL_PERIOD = 1000L
    }

    private var interval: Interval? = null

    /**
     * Remaining time in milliseconds. Each tick lowers it by INTERVAL_PERIOD and it never goes
     * below 0.
     */
    private var remainSkipAdMillis: Long = 0L

    init {
        visibility = GONE
    }

    private fun cancelInterval() {
        remainSkipAdMillis = 0
        interval?.cancel()
        interval = null
        visibility = GONE
    }

    /**
     * Splits the remaining time into hours, minutes and seconds and drops any part below one
     * second. For example, 3,725,000 ms is 3725 s, which gives hour 1, minute 2, second 5, so the
     * three-field format is used. Below one hour, only minutes and seconds are formatted.
     */
    private fun formatDuration(): String {
        val second = remainSkipAdMillis / 1000 % 60
        val minute = remainSkipAdMillis / 1000 / 60 % 60
        val hour = remainSkipAdMillis / 1000 / 60 / 60
        return if (hour > 0) {
            String.format(StringDecoder.decode(""), hour, minute, second)
        } else {
            String.format(StringDecoder.decode(""), minute, second)
        }
    }

    private fun intervalFinishTime() {
        remainSkipAdMillis = 0L
        interval = null
        visibility = GONE
    }

    private fun intervalUpdateTime() {
        // Clamps at zero. For example, 500 ms left minus 1000 gives -500, which is stored as 0.
        val newTime = remainSkipAdMillis - INTERVAL_PERIOD
        remainSkipAdMillis = if (newTime <= 0L) {
            0L
        } else {
            newTime
        }

        text = StringDecoder.decode("") + formatDuration()
    }

    fun show(remainSkipAdMillis: Long) {
        // Clearing first means a repeated call replaces the running countdown instead of adding a
        // second timer.
        cancelInterval()
        if (remainSkipAdMillis <= 0L) return

        visibility = VISIBLE
        this.remainSkipAdMillis = remainSkipAdMillis
        text = StringDecoder.decode("") + formatDuration()

        // Ticks once per second, counting the remaining seconds down
        val newInterval = Interval(0L, 1L, TimeUnit.SECONDS, remainSkipAdMillis / 1000L)
            .subscribe { _, _ ->
                intervalUpdateTime()
            }
        (context as? FragmentActivity)?.also { activity ->
            newInterval.life(activity)
        }
        // The finished Interval is kept so that cancelInterval can stop it on the next show().
        interval = newInterval.finish { _, _ ->
            intervalFinishTime()
        }.start()
    }
}
