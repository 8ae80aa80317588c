/*
 * Binds each ProductItem row of the item_list_embed_game_winning_idea layout by loading the item's
 * pictureUrl into the game image view. No other item field is shown, and this adapter sets no
 * click handling.
 */
package com.daltatix.yhyyb.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemListEmbedGameWinningIdeaBinding
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.talratra.guang.adsource.mediatomsource.ProductItem

/**
 * 得赚想法v2弹窗的游戏列表适配器
 */
class EmbedGameWinningIdeaV2GameAdapter : BaseQuickAdapter<ProductItem, BaseViewHolder>(R.layout.item_list_embed_game_winning_idea) {

    override fun convert(holder: BaseViewHolder, item: ProductItem) {
        val binding = ItemListEmbedGameWinningIdeaBinding.bind(holder.itemView)
        loadImage(binding.ivGame, item.pictureUrl)
    }


}
