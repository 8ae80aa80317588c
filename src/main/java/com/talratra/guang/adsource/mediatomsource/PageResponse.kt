/*
 * Serializable page of ProductInfo records; every field has a default, so absent keys decode to
 * zero or an empty list.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class PageResponse(
    // 当前页码
    val current: Int = 0,

    // 每页记录数
    val size: Int = 0,

    // 总记录数
    val total: Int = 0,

    // 总页数
    val pages: Int = 0,

    // 数据记录列表
    val records: List<ProductInfo> = emptyList()
)
