package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class ProductItem(
    val pictureUrl: String = "",
    val prdId: String = "",
    val productName: String = "",
)
