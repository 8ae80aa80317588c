package com.talratra.guang.adsource.mediatomsource

data class CountedConfig(
    override val count: Int = 4,
    val options: ProductListInfo,
) : BannerMultiItem()
