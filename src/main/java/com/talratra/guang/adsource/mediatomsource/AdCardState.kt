/*
 * Pairs an AdStyleConfig with a mutable flag that starts false.
 */
package com.talratra.guang.adsource.mediatomsource

data class AdCardState(
    val target: AdStyleConfig,
    var enabled: Boolean = false
)
