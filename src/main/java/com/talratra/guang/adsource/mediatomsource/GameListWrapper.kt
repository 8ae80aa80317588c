/*
 * Wraps a GameV2Bean list as a BaseItem2, type defaulting to 0.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.bean.GameV2Bean

data class GameListWrapper(
    override val type: Int = 0,
    val data: List<GameV2Bean> = emptyList()
) : BaseItem2()
