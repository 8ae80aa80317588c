/*
 * Serializable record whose defaults let decoding succeed when keys are missing.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class GuildInfo(
    val guildName: String = "",
    val pass: Int = 0
)
