/*
 * Serializable icon with picture and link URLs, whose type code is tested by flag properties.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class ActivityIcon(
    val id: Long = -1,
    val pictureUrl: String = "",
    val linkUrl: String = "",
    val type: Int = 0
) {
    /**
     * The default type 0 matches no flag.
     */
    val isTypeOne: Boolean
        get() = this.type == 1

    val isTypeTwo: Boolean
        get() = this.type == 2

    val isTypeThree: Boolean
        get() = this.type == 3
}
