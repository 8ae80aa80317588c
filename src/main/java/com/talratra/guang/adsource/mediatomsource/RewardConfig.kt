/*
 * A serializable reward that may carry a decimal amount, a red bag, both or neither; absent fields
 * decode to their defaults.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class RewardConfig(
    val amount: Amount? = null,
    val redBag: RedBag? = null,
) {
    companion object

    @Serializable
    data class Amount(
        val amount: Double = 0.0,
    ) {
        companion object
    }

    @Serializable
    data class RedBag(
        val amount: Int = 0,
        val redBagName: String = "",
        val tag: String = "",
    ) {
        companion object
    }
}
