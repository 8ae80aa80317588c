/*
 * Wraps one ActivityListBean as a BannerMultiItem whose type defaults to 3.
 */
package com.talratra.guang.adsource.mediatomsource

data class CardWrapper(
    override val type: Int = 3,
    val payload: ActivityListBean
) : BannerMultiItem()
