/*
 * Interval states: ACTIVE while ticking, PAUSE after pause, IDLE at first, after cancel and after
 * finish.
 */
package com.biz.base.utils.interval

/** 计时器状态 */
enum class IntervalStatus {
    STATE_ACTIVE,
    STATE_IDLE,
    STATE_PAUSE
}
