package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

/**
 * 热搜词和商品列表结果
 */
@Serializable
data class HotSearchResult(
    val hotKeywordList: List<HotKeyword> = emptyList(),
    val productList: List<ProductInfo> = emptyList(),
) {
    /**
     * 热搜词
     */
    @Serializable
    data class HotKeyword(
        val id: Int = -1,
        val keyword: String = "",
        val tagUrl: String = "",
    )
}
