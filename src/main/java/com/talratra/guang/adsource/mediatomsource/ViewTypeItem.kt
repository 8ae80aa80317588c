/*
 * Banner multi-item whose view type is its type property, 6 by default.
 */
package com.talratra.guang.adsource.mediatomsource

data class ViewTypeItem(
    override val type: Int = 6
) : BannerMultiItem() {
    override fun getViewType(): Int = type
}
