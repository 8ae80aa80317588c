/*
 * Multi-type list adapter with load-more support that takes each row's view type from the item's
 * own itemType.
 */
package com.daltatix.yhyyb.home.outside_jump

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.talratra.guang.adsource.mediatomsource.BannerMultiItem
import com.chad.library.adapter.base.module.LoadMoreModule

class OutsideJumpGameListAdapter : BaseProviderMultiAdapter<BannerMultiItem>(), LoadMoreModule {
    override fun getItemType(data: List<BannerMultiItem>, position: Int): Int {
        return data[position].itemType
    }
}
