package com.talratra.guang.adsource.mediatomsource

/** A tab of the home bottom bar as HomeBottomTabView lays it out. */
interface TabItem {
    /** Drawn in the raised style (bigger icon over a round background). */
    val isCompact: Boolean

    /** When selected, the whole bar switches to its dark look. */
    val isHighlighted: Boolean
}
