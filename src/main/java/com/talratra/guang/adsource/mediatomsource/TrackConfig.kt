/*
 * Pairs a trigger string with a trackFrom string.
 */
package com.talratra.guang.adsource.mediatomsource

data class TrackConfig(
    val trigger: String,
    val trackFrom: String
)
