/*
 * A banner list entry holding one ProductInfo card; type defaults to 1.
 */
package com.talratra.guang.adsource.mediatomsource

data class CardItem(override val type: Int = 1, val card: ProductInfo) : BannerMultiItem()
