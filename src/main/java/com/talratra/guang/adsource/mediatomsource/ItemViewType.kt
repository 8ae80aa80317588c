/*
 * List item compared by value, with itemType defaulting to 1.
 */
package com.talratra.guang.adsource.mediatomsource

data class ItemViewType(override val itemType: Int = 1) :
    BaseListItem()
