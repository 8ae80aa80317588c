package com.talratra.guang.adsource.mediatomsource

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 首页游戏列表的多类型条目：子类给出 [type] 或 [getViewType]，
 * 列表按 [type] 选择对应的 BaseGameItemProvider
 */
abstract class BaseItem2 : MultiItemEntity {
    open val type: Int
        get() = getViewType()

    open fun getViewType(): Int = -1

    override val itemType: Int
        get() = type
}
