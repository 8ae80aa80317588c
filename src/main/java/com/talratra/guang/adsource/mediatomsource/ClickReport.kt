/*
 * Serializable record of one click event's tab, trigger, game, source, view and button, each
 * defaulting to empty text.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class ClickReport(
    val switchTab: String = "",
    val trigger: String = "",
    val gameAppId: String = "",
    val gameName: String = "",
    val from: String = "",
    val view: String = "",
    val button: String = "",
)
