/*
 * Serializable winner notice; each field has a default, so absent keys still decode.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class WinnerNotice(
    val amount: Float = 0f,
    val headPortrait: String = "",
    val nickName: String = "",
    val productName: String = ""
)
