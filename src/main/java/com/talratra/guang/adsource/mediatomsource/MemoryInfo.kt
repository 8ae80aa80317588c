/*
 * Holds memory figures: process heap sizes in kilobytes, and system-wide total, available and
 * threshold memory in bytes.
 */
package com.talratra.guang.adsource.mediatomsource

data class MemoryInfo(
    val totalPssKb: Int,
    val javaHeapKb: Int,
    val nativeHeapKb: Int,
    val otherHeapKb: Int,
    val systemTotalMemB: Long,
    val systemAvailMemB: Long,
    val systemThresholdB: Long,
    val systemLowMemory: Boolean,
)
