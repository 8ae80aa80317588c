/*
 * Binds ResetItem rows for the reset page, showing the game's icon and name plus one of two
 * mipmaps chosen by isChecked. Implementing LoadMoreModule supplies the loadMoreModule the
 * activity uses for paging.
 */
package com.daltatix.yhyyb.game.bussiness.activity.reset

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessItemGameResetBinding
import com.chad.library.adapter.base.module.LoadMoreModule
import com.talratra.guang.adsource.mediatomsource.loadImage

internal class GameResetListAdapter : BaseQuickAdapter<GameResetViewModel.ResetItem, BaseViewHolder>(R.layout.wan_game_business_item_game_reset), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: GameResetViewModel.ResetItem) {
        val binding = WanGameBusinessItemGameResetBinding.bind(holder.itemView)
        loadImage(binding.ivGameIcon, item.resetGame.iconUrl)
        binding.tvGameName.text = item.resetGame.productName
        // The image is picked on each bind, so a change to isChecked shows only after the activity
        // calls notifyItemChanged or notifyDataSetChanged.
        binding.ivSelected.setImageResource(
            if (item.isChecked) R.mipmap.wan_game_business_img_reset_2
            else R.mipmap.wan_game_business_img_reset_1
        )
    }

}
