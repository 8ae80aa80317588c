/*
 * Banner list item holding product list info, with its item type defaulting to 4.
 */
package com.talratra.guang.adsource.mediatomsource

data class CountedConfig(
    override val type: Int = 4,
    val options: ProductListInfo,
) : BannerMultiItem()
