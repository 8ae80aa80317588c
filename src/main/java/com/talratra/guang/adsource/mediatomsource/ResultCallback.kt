/*
 * A single-method callback that reports an API call's outcome, payload, result code and message.
 */
package com.talratra.guang.adsource.mediatomsource

/** 接口结果回调：是否成功、数据、结果码、说明 */
fun interface ResultCallback<T> {
    fun onResult(success: Boolean, data: T?, code: String?, msg: String?)
}
