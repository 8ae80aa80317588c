/*
 * A list item whose type defaults to 1. getType and toString both report that value.
 */
package com.talratra.guang.adsource.mediatomsource

data class ItemType2(override val itemType: Int = 1) : BaseItem3() {

    override fun getType(): Int {
        return itemType;
    }

    override fun toString(): String {
        return "${StringDecoder.decode("")}${getType()})"
    }

}
