package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.bean.GameV2Bean

/**
 * 游戏列表具体游戏 Item
 *
 * @param gameV2Bean             [com.daltatix.yhyyb.bean.GameV2Bean]（游戏信息）
 */
data class GameListItem2(
    override val type: Int = 9,
    val gameV2Bean: GameV2Bean
) : BaseItem2()
