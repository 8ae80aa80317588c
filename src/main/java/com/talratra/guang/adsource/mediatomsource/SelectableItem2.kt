package com.talratra.guang.adsource.mediatomsource

data class SelectableItem2(
    val item: ClassifyItem,
    var selected: Boolean = false,
)
