/*
 * Binds one recently played outside-jump product per row: its icon, with a placeholder while
 * loading, and its name. Each bind creates the view binding again from the item view.
 */
package com.daltatix.yhyyb.home.outside_jump

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemGameListV2RecentlyPlay2Binding
import com.talratra.guang.adsource.mediatomsource.ProductInfo
import com.talratra.guang.adsource.mediatomsource.loadImage

/** 外跳游戏页“最近玩过”的条目：图标与名称 */
class OutsideJumpGameRecentlyPlayAdapter :
    BaseQuickAdapter<ProductInfo, BaseViewHolder>(R.layout.item_game_list_v2_recently_play_2) {

    override fun convert(holder: BaseViewHolder, item: ProductInfo) {
        val binding = ItemGameListV2RecentlyPlay2Binding.bind(holder.itemView)
        loadImage(binding.ivGameLogo, item.iconUrl, placeHolder = R.drawable.bg_f4f4f4_c8)
        binding.tvGameName.text = item.productName
    }
}
