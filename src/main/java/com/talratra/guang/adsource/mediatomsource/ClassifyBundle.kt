/*
 * Serializable payload that pairs ad style configs with winner notices, both empty by default.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class ClassifyBundle(
    val classifyVOList: List<AdStyleConfig> = emptyList(),
    val userRandomInfo: List<WinnerNotice> = emptyList()
)
