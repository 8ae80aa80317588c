/*
 * Wraps a GameV2Bean as a list item; itemType defaults to 0.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.bean.GameV2Bean

data class GameItem4(val bean: GameV2Bean, override val itemType: Int = 0): BaseListItem()
