package com.talratra.guang.adsource.mediatomsource

/**
 * Groups MediaSourceItem entries under one view type, which getViewType returns unchanged.
 */
data class MultiItem(
    override val type: Int = 1,
    val data: List<MediaSourceItem> = emptyList()
) : BaseItem2() {

    override fun getViewType(): Int {
        return type
    }

}
