/*
 * Binds each ProductInfo2 in the reset confirmation popup to a row showing its icon, loaded from
 * iconUrl, and its productName. Rows have no click handling or selection state.
 */
package com.daltatix.yhyyb.game.bussiness.activity.reset

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessItemDialogGameResetBinding
import com.talratra.guang.adsource.mediatomsource.ProductInfo2
import com.talratra.guang.adsource.mediatomsource.loadImage

/**
 * 游戏重置弹窗的游戏列表适配器
 */
internal class GameResetDialogListAdapter : BaseQuickAdapter<ProductInfo2, BaseViewHolder>(R.layout.wan_game_business_item_dialog_game_reset) {

    override fun convert(holder: BaseViewHolder, item: ProductInfo2) {
        // Binds to the item view that is already inflated, so no layout is created on each bind.
        val binding = WanGameBusinessItemDialogGameResetBinding.bind(holder.itemView)
        loadImage(binding.ivGameIcon, item.iconUrl)
        binding.tvGameName.text = item.productName
    }

}
