/*
 * Serializable product record with ids, names, image links, income text and a rating as both a
 * number and a string; any field missing from input takes its default.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class ProductItem(
    val pictureUrl: String = "",
    val prdId: String = "",
    val productName: String = "",
    val iconUrl: String = "",
    val simpleDesc: String = "",
    val incomeStr: String = "",
    val star: Double = 0.0,
    val starScore: String = "",
)
