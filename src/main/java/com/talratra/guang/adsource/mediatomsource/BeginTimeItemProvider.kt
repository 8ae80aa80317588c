/*
 * Shows a BeginTimeData item's begin-time text in a list row of view type 5, writing only that
 * text into the row's binding.
 */
package com.talratra.guang.adsource.mediatomsource

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jiujiuquwan.wzkj.R
import com.daltatix.yhyyb.databinding.ItemOutsideJumpGameListBeginTimeBinding

class BeginTimeItemProvider : BaseBannerItemBinder() {

    override val layoutId: Int get() = R.layout.dk

    override val itemViewType: Int get() = 5

    override fun convert(helper: BaseViewHolder, item: BannerMultiItem) {
        // Items of another view type or class return early, so the recycled row keeps whatever it
        // showed before.
        val data = if (item.type == itemViewType && item is BeginTimeData) item else null
        data ?: return
        val binding = ItemOutsideJumpGameListBeginTimeBinding.bind(helper.itemView)
        binding.tvBeginTime.text = data.beginTimeStr
    }
}
