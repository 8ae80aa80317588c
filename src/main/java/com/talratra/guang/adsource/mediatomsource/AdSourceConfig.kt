/*
 * Serializable ad source record whose fields default to -1 or empty.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class AdSourceConfig(
    val id: Int = -1,
    val name: String = "",
    val type: Int = -1,
)
