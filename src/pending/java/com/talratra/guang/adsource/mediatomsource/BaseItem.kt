package com.talratra.guang.adsource.mediatomsource

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 游戏分类列表（GameClassificationListAdapter）的多类型条目：子类给出 [itemType]
 */
abstract class BaseItem : MultiItemEntity
