/*
 * Wraps a GameV2Bean as a list item with a type (default 1) and an item type (default 0); any type
 * other than 1 or 2 makes both checks false.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.bean.GameV2Bean

data class GameItem(val gameBean: GameV2Bean, val type: Int = 1, override val itemType: Int = 0) :
    BaseItem() {

    fun isTypeTwo(): Boolean = type == 2

    fun isTypeOne(): Boolean = type == 1
}
