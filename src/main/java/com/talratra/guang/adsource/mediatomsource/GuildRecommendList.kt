/*
 * Serializable list of GuildInfo2 entries plus an integer needRecommend flag that defaults to
 * zero.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class GuildRecommendList constructor(
    val guildList: List<GuildInfo2> = listOf(),
    val needRecommend: Int = 0,
)
