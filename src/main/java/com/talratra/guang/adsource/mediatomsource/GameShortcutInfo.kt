/*
 * Holds shortcut data for a game; only nextTaskReward4Shortcut can change after construction.
 */
package com.talratra.guang.adsource.mediatomsource

data class GameShortcutInfo(
    val iconUrl: String = "",
    val name: String = jg2.a(""),
    val gameId: String = "",
    var nextTaskReward4Shortcut: String = "",
)
