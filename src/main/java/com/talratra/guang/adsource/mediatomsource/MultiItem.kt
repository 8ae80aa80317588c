package com.talratra.guang.adsource.mediatomsource

data class MultiItem(
    private val type: Int = 1,
    val data: List<MediaSourceItem> = emptyList()
) : BaseItem2() {

    override fun getType(): Int {
        return type
    }

}
