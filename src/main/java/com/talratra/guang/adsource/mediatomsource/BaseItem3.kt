/*
 * Gives "more games" items a view type of -1 unless a subclass overrides getType or itemType.
 */
package com.talratra.guang.adsource.mediatomsource

import com.chad.library.adapter.base.entity.MultiItemEntity

/** “更多游戏”列表的多类型条目：子类给出 [itemType] 或 [getType] */
abstract class BaseItem3 : MultiItemEntity {
    open fun getType(): Int = -1

    override val itemType: Int
        get() = getType()
}
