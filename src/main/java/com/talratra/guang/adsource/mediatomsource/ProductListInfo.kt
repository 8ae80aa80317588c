package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

/**
 * 产品
 * */
@Serializable
data class ProductListInfo(
    val beginTimeStr: String = "",
    val productList: List<ProductInfo> = emptyList()
)
