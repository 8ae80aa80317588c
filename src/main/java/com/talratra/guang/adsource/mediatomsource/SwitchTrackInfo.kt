/*
 * Value holder for three tracking strings: switchTab, trigger and trackFrom.
 */
package com.talratra.guang.adsource.mediatomsource

data class SwitchTrackInfo(
    val switchTab: String,
    val trigger: String,
    val trackFrom: String
)
