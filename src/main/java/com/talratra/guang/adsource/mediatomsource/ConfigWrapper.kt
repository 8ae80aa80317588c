/*
 * Serializable wrapper that holds one PageResponse under the property config.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class ConfigWrapper(
    val config: PageResponse = PageResponse()
)
