package com.talratra.guang.adsource.mediatomsource

data class ItemType(
    private val itemType: Int = 1
) : BaseItem() {

    override fun getItemType(): Int {
        return itemType
    }
}
