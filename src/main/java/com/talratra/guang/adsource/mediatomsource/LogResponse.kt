package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

/** 任务记录分页接口的应答：本页的记录、当前页与总页数 */
@Serializable
class LogResponse(
    val recordList: List<ProductInfo> = emptyList(),
    val currentPage: Int = 0,
    val pageCount: Int = 0,
)
