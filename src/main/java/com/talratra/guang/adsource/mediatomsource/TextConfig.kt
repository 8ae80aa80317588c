/*
 * Serializable holder for one description string, which is empty by default.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class TextConfig(
    val description: String = ""
)
