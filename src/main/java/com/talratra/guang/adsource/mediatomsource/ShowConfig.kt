/*
 * Serializable display setting whose isShow is true only when show equals 1.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class ShowConfig(
    val type: Int = 0,
    val maxAmount: String,
    val show: Int = 0,
) {
    fun isShow(): Boolean =  show == 1
}
