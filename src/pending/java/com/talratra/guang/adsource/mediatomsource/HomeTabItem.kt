package com.talratra.guang.adsource.mediatomsource

import androidx.fragment.app.Fragment

/**
 * A page of HomeActivity with its bottom tab: icons for selected / unselected / dark bar, text colours for
 * unselected / selected / dark bar, the tab name and its id (used for tracking and switching by id).
 */
class HomeTabItem(
    @JvmField val fragment: Fragment,
    selectedIcon: Int,
    icon: Int,
    darkIcon: Int,
    unselectedColor: Int,
    selectedColor: Int,
    darkColor: Int,
    name: String,
    @JvmField val tabId: String,
) : TabItem, TabStyle {

    /** The raised tab (outside-jump games). */
    @JvmField
    var highlighted: Boolean = false

    /** Selecting this tab turns the bar and status bar dark (short videos). */
    @JvmField
    var darkStyle: Boolean = false

    override val isCompact: Boolean get() = highlighted
    override val isHighlighted: Boolean get() = darkStyle

    override val iconSelected: Int = darkIcon
    override val iconFocused: Int = selectedIcon
    override val iconNormal: Int = icon
    override val label: String? = name
    override val textColorSelected: Int = darkColor
    override val textColorFocused: Int = selectedColor
    override val textColorNormal: Int = unselectedColor
}
