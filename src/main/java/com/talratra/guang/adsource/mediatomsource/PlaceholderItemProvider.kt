/*
 * Item provider for view type 6 whose convert binds nothing, so each such row shows the
 * placeholder layout unchanged.
 */
package com.talratra.guang.adsource.mediatomsource

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jiujiuquwan.wzkj.R

/** 首页头部列表的占位条目（类型 6）：一块空白，不上报曝光 */
class PlaceholderItemProvider : BaseGameItemProvider() {

    override fun convert(helper: BaseViewHolder, item: BaseItem2) {
    }

    override val itemViewType: Int get() = 6
    override val layoutId: Int get() = R.layout.item_game_list_placeholder
}
