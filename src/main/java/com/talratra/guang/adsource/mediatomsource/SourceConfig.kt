/*
 * Serializable pairing of a page response with a label, both with defaults.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class SourceConfig(
    val config: PageResponse = PageResponse(),
    val label: String = ""
)
