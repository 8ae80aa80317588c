/*
 * Wraps a ProductInfo as a banner list entry whose view type defaults to 2.
 */
package com.talratra.guang.adsource.mediatomsource

data class GameBannerItem(
    private val viewType: Int = 2,
    private val item: ProductInfo
): BannerMultiItem() {

    override fun getViewType(): Int {
        return viewType
    }

    val bean: ProductInfo
        get() = item
}
