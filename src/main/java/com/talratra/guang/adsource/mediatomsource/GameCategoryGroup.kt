package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.bean.GameV2CategoryBean

/**
 * 分类组
 */
data class GameCategoryGroup(
    override val itemType: Int = 6,
    val data: List<GameV2CategoryBean> = listOf(),
) : BaseItem2()
