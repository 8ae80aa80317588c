/*
 * Serializable pair of an allow flag, defaulting to 0, and a message.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class AllowMessage(
    val allow:Int = 0,
    val msg:String=""
)
