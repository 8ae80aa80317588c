/*
 * Wraps one page of RoomInfo records and its paging counters for kotlinx.serialization decoding.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class PageResponse2(
    val data: PageData = PageData()
) {
    @Serializable
    data class PageData(
        val current: Int = 0,
        val size: Int = 0,
        val total: Int = 0,
        val pages: Int = 0,
        val records: List<RoomInfo> = emptyList(),
    )
}
