/*
 * Serializable holder of recently played ProductItem entries, empty when absent.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class RecentPlayList(
    val recentPlayVOList: List<ProductItem> = emptyList(),
)
