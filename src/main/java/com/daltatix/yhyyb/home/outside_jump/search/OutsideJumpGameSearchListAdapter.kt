/*
 * Binds each ProductInfo search result to a list row showing icon, name, short description, income
 * text and star rating. LoadMoreModule lets the screen append further pages as the view model
 * reports hasMore.
 */
package com.daltatix.yhyyb.home.outside_jump.search

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemOutsideGameSearchResultListBinding
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.chad.library.adapter.base.module.LoadMoreModule
import com.talratra.guang.adsource.mediatomsource.ProductInfo
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class OutsideJumpGameSearchListAdapter : BaseQuickAdapter<ProductInfo, BaseViewHolder>(R.layout.item_outside_game_search_result_list), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ProductInfo) {
        // The binding is built afresh from the row view on each bind rather than kept in the
        // holder.
        val binding = ItemOutsideGameSearchResultListBinding.bind(holder.itemView)

        loadImage(binding.ivGameIcon, item.iconUrl, placeHolder = R.drawable.bg_f4f4f4_c8)
        binding.tvGameName.text = item.productName
        binding.tvGameSubTitle.text = item.simpleDesc
        // The income string is followed by text obtained from StringDecoder.
        binding.tvMoney.text = item.incomeStr + StringDecoder.decode("")
        binding.gameScoreRatingBar.updateScore(item.star, item.starScore)
    }
}
