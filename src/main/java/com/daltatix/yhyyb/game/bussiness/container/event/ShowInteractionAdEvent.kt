/*
 * Wraps a caller-supplied show callback as a queue task and stamps when showing starts. With the
 * stamp, GameEventQueue can drop a showing stuck for 10 seconds or more. The stamp is cleared when
 * the callback reports completion, and that completion is then forwarded.
 */
package com.daltatix.yhyyb.game.bussiness.container.event

import android.app.Activity
import com.talratra.guang.adsource.mediatomsource.AdTask
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class ShowInteractionAdEvent(
    private val context: Activity,
    private val position: String,
    private val onExecute: (activity: Activity, position: String, onComplete: () -> Unit) -> Unit,
) : AdTask() {

    /**
     * A value of 0 means the task has not started or has already finished.
     */
    private var showTimeMillis: Long = 0

    override fun execute(onComplete: () -> Unit) {
        GameLogger.info(StringDecoder.decode(""))
        showTimeMillis = System.currentTimeMillis()
        onExecute(context, position) {
            // The stamp is reset before forwarding, so a finished task never reads as expired.
            showTimeMillis = 0L
            onComplete.invoke()
        }
    }

    /**
     * Not exclusive, so adding one never removes queued tasks by matching.
     */
    override fun isExclusive(): Boolean = false

    /**
     * Any two instances match, whatever their position.
     */
    override fun matches(other: AdTask): Boolean = other is ShowInteractionAdEvent

    override fun describe(): String = StringDecoder.decode("")


    /** 超时时间 10 秒 */
    fun isExpired(): Boolean {
        // 未执行或已完成则返回
        if (showTimeMillis <= 0L) {
            return false
        }

        val currentTime = System.currentTimeMillis()
        // Example: started at 1000, now 11500, diff 10500 is at least 10000, so expired; abs also
        // treats a clock moved back 10 s or more as expired.
        val diffMillis = currentTime - showTimeMillis

        // 超过 10 秒视为超时
        return Math.abs(diffMillis) >= 10000L
    }

}
