/*
 * Serializable picture entry with a show flag and an image URL, both defaulted when missing.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class PicBean(
    // 是否显示
    val show: Int = 0,
    val picUrl: String = "",
) {
    /**
     * Only the value 1 means shown; the default 0 or any other number means hidden.
     */
    fun isShow(): Boolean {
        return show == 1
    }
}
