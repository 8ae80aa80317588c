package com.daltatix.yhyyb.home.outside_jump

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.talratra.guang.adsource.mediatomsource.BannerMultiItem
import com.talratra.guang.adsource.mediatomsource.jm

class OutsideJumpGameListAdapter : BaseProviderMultiAdapter<BannerMultiItem>(), jm {
    override fun getItemType(data: List<BannerMultiItem>, position: Int): Int {
        return data[position].itemType
    }
}
