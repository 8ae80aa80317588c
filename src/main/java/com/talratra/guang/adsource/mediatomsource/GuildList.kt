/*
 * Serializable holder for a guild list, left empty when the field is absent.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class GuildList(val guildList: List<GuildInfo3> = emptyList())
