/*
 * Serializable guild record whose fields fall back to -1, empty strings or zero when missing from
 * decoded input.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class GuildInfo3(
    val id: Long = -1L,
    val description: String = "",
    val guildNo: String = "",
    val headPortrait: String = "",
    val name: String = "",
    val ownerUserNickname: String = "",
    val userCount: Int = 0
)
