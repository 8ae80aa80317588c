/*
 * Serializable wrapper for AdSourceConfig tabs; tabList becomes empty when the input omits it.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class TabList(
    val tabList: List<AdSourceConfig> = listOf()
)
