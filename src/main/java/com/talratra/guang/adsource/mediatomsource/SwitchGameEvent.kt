/*
 * An event value holding a game's app id and name; data-class equality compares both.
 */
package com.talratra.guang.adsource.mediatomsource

data class SwitchGameEvent(
    val gameAppId: String,
    val gameName: String
)
