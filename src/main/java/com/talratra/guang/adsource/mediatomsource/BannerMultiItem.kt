package com.talratra.guang.adsource.mediatomsource

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 站外跳转游戏列表的多类型条目：子类给出 [type] 或 [getViewType]，
 * 列表按 [itemType] 选择对应的 BaseBannerItemBinder
 */
abstract class BannerMultiItem : MultiItemEntity {
    open val type: Int
        get() = getViewType()

    open fun getViewType(): Int = -1

    override val itemType: Int
        get() = type
}
