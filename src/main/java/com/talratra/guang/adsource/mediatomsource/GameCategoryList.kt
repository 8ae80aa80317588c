/*
 * Serializable holder for an ordered list of media source items.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class GameCategoryList(
    val items: List<MediaSourceItem>
)
