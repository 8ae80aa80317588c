/*
 * Main-thread counter that reposts one Runnable through a Handler, passing each count to
 * subscribers and calling finish callbacks when the count reaches end. start, pause, resume and
 * cancel move state between IDLE, ACTIVE and PAUSE. nextTickAt and remainDelay carry the pending
 * delay across a pause.
 */
package com.biz.base.utils.interval

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.TimeUnit

/**
 * 主线程计时器：从 [start] 开始每隔 [period] 计数一次（[start] 大于 [end] 时倒数），
 * 每次计数回调 subscribe，计到 [end] 时回调 finish；[end] 为 -1 时不会结束。
 * [initialDelay] 为第一次计数前的延迟，单位同 [unit]。
 */
class Interval @JvmOverloads constructor(
    private val end: Long,
    private val period: Long,
    private val unit: TimeUnit,
    private val start: Long = 0,
    private val initialDelay: Long = 0
) {
    private val subscribeList = mutableListOf<(Interval, Long) -> Unit>()
    private val finishList = mutableListOf<(Interval, Long) -> Unit>()
    private val handler = Handler(Looper.getMainLooper())
    private val tick = Runnable { onTick() }
    /**
     * Uptime in ms when the pending tick is due. pause reads it to compute remainDelay.
     */
    private var nextTickAt = 0L
    private var remainDelay = 0L

    /** 当前计数 */
    var count = start
        private set

    var state = IntervalStatus.STATE_IDLE
        private set

    /** 每次计数时回调 */
    fun subscribe(block: (Interval, Long) -> Unit): Interval {
        subscribeList.add(block)
        return this
    }

    /** 计数到 end 时回调 */
    fun finish(block: (Interval, Long) -> Unit): Interval {
        finishList.add(block)
        return this
    }

    fun start(): Interval {
        if (state == IntervalStatus.STATE_ACTIVE) return this
        handler.removeCallbacks(tick)
        state = IntervalStatus.STATE_ACTIVE
        // The count is reset, so calling start from PAUSE or after finish counts again from start
        // instead of resuming.
        count = start
        // initialDelay is in unit and toMillis truncates it: 1 SECONDS gives 1000 ms, while 500
        // MICROSECONDS gives 0.
        schedule(unit.toMillis(initialDelay))
        return this
    }

    fun cancel() {
        handler.removeCallbacks(tick)
        state = IntervalStatus.STATE_IDLE
    }

    fun pause() {
        if (state != IntervalStatus.STATE_ACTIVE) return
        handler.removeCallbacks(tick)
        // Keeps only the time still owed, floored at zero. A tick due at uptime 5000 ms and paused
        // at 4200 gives 800, which resume posts as the next delay.
        remainDelay = (nextTickAt - SystemClock.uptimeMillis()).coerceAtLeast(0L)
        state = IntervalStatus.STATE_PAUSE
    }

    fun resume() {
        if (state != IntervalStatus.STATE_PAUSE) return
        state = IntervalStatus.STATE_ACTIVE
        schedule(remainDelay)
    }

    /** 生命周期到达 [event] 时取消计时 */
    @JvmOverloads
    fun life(owner: LifecycleOwner, event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Interval {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, e ->
            if (e == event) cancel()
        })
        return this
    }

    private fun schedule(delay: Long) {
        nextTickAt = SystemClock.uptimeMillis() + delay
        handler.postDelayed(tick, delay)
    }

    private fun onTick() {
        val current = count
        subscribeList.forEach { it.invoke(this, current) }
        // A subscriber may call pause or cancel. This check stops further scheduling after such a
        // call.
        if (state != IntervalStatus.STATE_ACTIVE) return
        // An end of -1 never finishes. Finish callbacks run with state already IDLE, so one of
        // them may call start again.
        if (end != -1L && current == end) {
            state = IntervalStatus.STATE_IDLE
            finishList.forEach { it.invoke(this, current) }
            return
        }
        // The count steps down only when start > end: start 10 and end 7 give ticks 10, 9, 8 and
        // 7, then finish. With end -1 it counts up.
        count = if (end != -1L && start > end) current - 1 else current + 1
        schedule(unit.toMillis(period))
    }
}
