/*
 * Pairs a ClassifyItem2 with a mutable selected flag that starts off.
 */
package com.talratra.guang.adsource.mediatomsource

data class SelectableItem2(
    val item: ClassifyItem2,
    var selected: Boolean = false,
)
