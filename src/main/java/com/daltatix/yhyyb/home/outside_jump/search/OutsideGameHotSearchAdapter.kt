/*
 * Binds each hot-search ProductInfo into one grid cell, loading its icon with a placeholder and
 * showing its name and its income with a plus sign, so an incomeStr of "3.5" shows "+3.5".
 */
package com.daltatix.yhyyb.home.outside_jump.search

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemOutsideGameHotSearchBinding
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.talratra.guang.adsource.mediatomsource.ProductInfo

class OutsideGameHotSearchAdapter : BaseQuickAdapter<ProductInfo, BaseViewHolder>(R.layout.item_outside_game_hot_search) {

    override fun convert(holder: BaseViewHolder, product: ProductInfo) {
        // bind() wraps the recycled itemView instead of inflating, so every convert call reuses
        // the holder's existing views.
        val binding = ItemOutsideGameHotSearchBinding.bind(holder.itemView)
        loadImage(binding.ivGameIcon, product.iconUrl, placeHolder = R.drawable.bg_f4f4f4_c8)
        binding.tvGameName.text = product.productName
        binding.tvGameMoney.text = "+${product.incomeStr}"
    }
}
