/*
 * A serializable banner record in which missing fields take their defaults, and the two flags test
 * whether type is 1 or 2.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class AdBanner(
    val id: Long = -1,
    val picUrl: String = "",
    val linkUrl: String = "",
    val type: Int = 0
) {
    val isTypeTwo: Boolean
        get() = type == 2

    val isTypeOne: Boolean
        get() = type == 1
}
