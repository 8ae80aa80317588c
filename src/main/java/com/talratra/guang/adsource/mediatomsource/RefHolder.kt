/*
 * Pairs a GuildInfo2 reference with a mutable count that starts at 2.
 */
package com.talratra.guang.adsource.mediatomsource

data class RefHolder(
    val ref: GuildInfo2,
    var count: Int = 2
)
