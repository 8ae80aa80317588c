package com.talratra.guang.adsource.mediatomsource

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * “更多游戏”列表（GameListMoreListAdapter）的多类型条目：子类给出 [itemType]，[getType] 默认同 [itemType]
 */
abstract class BaseItem3 : MultiItemEntity {
    open fun getType(): Int = itemType
}
