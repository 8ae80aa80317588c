package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

/** 外跳游戏分类列表的分页应答：本页的游戏、当前页与总页数 */
@Serializable
class GameRecordPage(
    val recordList: List<ProductInfo> = emptyList(),
    val currentPage: Int = 0,
    val pageCount: Int = 0,
)
