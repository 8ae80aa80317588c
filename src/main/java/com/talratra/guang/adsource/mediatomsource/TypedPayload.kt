/*
 * List item that wraps a ProductInfo and reports type 0 by default.
 */
package com.talratra.guang.adsource.mediatomsource

data class TypedPayload(
    override val type: Int = 0,
    val payload: ProductInfo,
) : BannerMultiItem()
