package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

/**
 * 分页数据响应。
 *
 * @see MediaSourceItem 记录项类型
 */
@Serializable
internal data class PageDataResponse(
    val data: PageData = PageData()
) {
    /**
     * 分页详情数据，包含当前页信息和记录列表。
     *
     * @property current 当前页码
     * @property size 每页记录数
     * @property total 总记录数
     * @property pages 总页数
     * @property records 当前页的记录列表
     */
    @Serializable
    data class PageData(
        val current: Int = 0,
        val size: Int = 0,
        val total: Int = 0,
        val pages: Int = 0,
        val records: List<MediaSourceItem> = emptyList()
    )
}
