/*
 * Groups logging, test-mode and debug-mode flags, each off by default.
 */
package com.talratra.guang.adsource.mediatomsource

data class DebugConfig(
    val enableLog: Boolean = false,
    val isTestMode: Boolean = false,
    val isDebugMode: Boolean = false,
)
