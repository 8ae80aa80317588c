/*
 * Serializable request body carrying a list of StatusResponse entries, empty by default.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class ApplyInfoRequest(
    val applyInfoList: List<StatusResponse> = listOf(),
)
