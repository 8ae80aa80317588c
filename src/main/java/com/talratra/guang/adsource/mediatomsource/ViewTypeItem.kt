package com.talratra.guang.adsource.mediatomsource

data class ViewTypeItem(
    private val type: Int = 6
) : BannerMultiItem() {
    override fun getViewType(): Int = type
}
