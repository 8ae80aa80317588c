/*
 * Immutable failure value whose code and message are read through errorCode and errorMessage.
 */
package com.talratra.guang.adsource.mediatomsource

/** 支付失败：错误码与说明 */
class PayError(private val code: Int, private val message: String) {
    fun errorCode(): Int = code

    fun errorMessage(): String = message
}
