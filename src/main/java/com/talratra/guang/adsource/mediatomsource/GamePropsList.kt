package com.talratra.guang.adsource.mediatomsource

/**
 * 游戏道具列表数据类
 * 用于存储游戏中可用的道具列表信息
 * @property gamePropsPos 游戏道具列表，默认为空列表
 */
data class GamePropsList(
    val gamePropsPos: List<CacheEntry> = emptyList()
) : BaseData(2)
