/*
 * Serializable group of products with a title and button text; any field missing from input takes
 * its default.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class ProductGroup(
    val button: String = "",
    val productList: List<ProductInfo> = emptyList(),
    val title: String = ""
)
