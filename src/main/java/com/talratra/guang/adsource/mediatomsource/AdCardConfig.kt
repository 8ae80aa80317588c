/*
 * List item of type 12 that carries a BannerListBean config.
 */
package com.talratra.guang.adsource.mediatomsource

data class AdCardConfig(
    override val type: Int = 12,
    val config: BannerListBean
) : BaseItem2()
