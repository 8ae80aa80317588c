/*
 * Search data with hot keywords (each an id, keyword and tag URL) and GameV2Bean products; both
 * lists default to empty.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

@Keep
data class GameV2SearchInfoBean(
    val hotKeywordList: List<HotKeyword> = listOf(),
    val productList: List<GameV2Bean> = listOf()
) {
    @Keep
    data class HotKeyword(
        val id: Int = -1,
        val keyword: String = "",
        val tagUrl: String = ""
    )
}
