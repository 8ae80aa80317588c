/*
 * Serializable guild record holding its game list and member counts.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys still decode; id falls back to -1.
 */
@Serializable
data class GuildInfo2(
    val gameList: List<ProductItem> = emptyList(),
    val headPortrait: String = "",
    val id: Long = -1,
    val maxUserCount: Int = 0,
    val name: String = "",
    val userCount: Int = 0,
    val value: Float = 0f,
    val guildNo: String = ""
)
