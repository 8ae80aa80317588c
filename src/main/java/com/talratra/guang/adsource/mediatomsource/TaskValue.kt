/*
 * Immutable holder for a single task value kept as a string.
 */
package com.talratra.guang.adsource.mediatomsource

data class TaskValue(
    val taskValue: String,
)
