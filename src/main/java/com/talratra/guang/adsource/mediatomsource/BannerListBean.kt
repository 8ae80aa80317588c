/*
 * Serializable holder for a bannerList of AdBanner entries, which is empty when the key is absent.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class BannerListBean(val bannerList: List<AdBanner> = emptyList())
