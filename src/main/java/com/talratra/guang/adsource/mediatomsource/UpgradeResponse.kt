/*
 * Serializable upgrade response whose fields all have defaults, so kotlinx.serialization accepts
 * JSON that omits any of them.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class UpgradeResponse(val code: Int = 1, val info: UpgradeInfo? = null) {
    @Serializable
    data class UpgradeInfo(
        val upgradeContent: String = "",
        val url: String = "",
        val versionCode: Int = 0,
        val versionCodeStr: String = ""
    )
}
