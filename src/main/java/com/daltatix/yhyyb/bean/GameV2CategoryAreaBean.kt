/*
 * Describes one category area: its name, an optional short description, and the games it lists.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

import com.talratra.guang.adsource.mediatomsource.StringDecoder

@Keep
data class GameV2CategoryAreaBean(
    val id: Int = 0,
    val name: String = "",
    val productList: List<GameV2Bean> = emptyList(),
    val simpleDesc: String = "",
    val viewMoreGameSwitch: Boolean = false
) {
    /**
     * Joins name and simpleDesc with the result of StringDecoder.decode, or returns the name alone
     * when there is no description.
     */
    fun title() = if (simpleDesc.isNotEmpty()) "$name${StringDecoder.decode("")}$simpleDesc" else name
}
