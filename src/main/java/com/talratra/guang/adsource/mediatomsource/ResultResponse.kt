package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

/**
 * Response holding a GuildInfo list, which decodes as empty when the field is absent.
 */
@Serializable
data class ResultResponse(
    val resultList: List<GuildInfo> = emptyList()
)
