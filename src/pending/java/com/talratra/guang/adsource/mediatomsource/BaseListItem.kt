package com.talratra.guang.adsource.mediatomsource

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 游戏搜索结果列表（GameSearchResultAdapter）的多类型条目：子类给出 [itemType]
 */
abstract class BaseListItem : MultiItemEntity
