package com.talratra.guang.adsource.mediatomsource

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jiujiuquwan.wzkj.R
import com.daltatix.yhyyb.databinding.ItemOutsideJumpGameListBeginTimeBinding

class BeginTimeItemProvider : BaseBannerItemBinder() {

    override fun layoutId() = R.layout.dk

    override fun itemType() = 5

    override fun convert(helper: BaseViewHolder, item: BannerMultiItem) {
        val data = if (item.type == itemType() && item is BeginTimeData) item else null
        data ?: return
        val binding = ItemOutsideJumpGameListBeginTimeBinding.bind(helper.itemView)
        binding.tvBeginTime.text = data.beginTimeStr
    }
}
