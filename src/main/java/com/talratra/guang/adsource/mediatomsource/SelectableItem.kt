/*
 * Pairs a ClassifyItem2 with a mutable selection flag that starts false.
 */
package com.talratra.guang.adsource.mediatomsource

data class SelectableItem(
    val item: ClassifyItem2,
    var selected: Boolean = false
)
