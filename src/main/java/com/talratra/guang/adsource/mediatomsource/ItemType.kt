package com.talratra.guang.adsource.mediatomsource

/**
 * Carries just an item type for BaseItem lists, defaulting to 1.
 */
data class ItemType(
    override val itemType: Int = 1
) : BaseItem()
