/*
 * Wraps a game bean as a list item; its game type defaults to 1 and is tested by isType1 and
 * isType2.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.bean.GameV2Bean

data class GameItem3(
    val bean: GameV2Bean,
    @get:JvmName("getGameItemType") val type: Int = 1,
    override val itemType: Int = 0
) : BaseItem3() {
    fun isType2(): Boolean = type == 2

    fun isType1(): Boolean = type == 1
}
