package com.talratra.guang.adsource.mediatomsource

/** Icons and text colours of a home bottom tab in its three states (HomeBottomTab.updateTab). */
interface TabStyle {
    /** Shown while the selected tab is a dark one (isHighlighted). */
    val iconSelected: Int
    val iconFocused: Int
    val iconNormal: Int
    val label: String?
    val textColorSelected: Int
    val textColorFocused: Int
    val textColorNormal: Int
}
