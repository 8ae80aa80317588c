/*
 * Binds MediaSourceItem rows into search-result cards, with paging support from LoadMoreModule.
 * Type 5 takes its icon, name, description, rating and button label from item.game. Type 6 takes
 * the same fields from item.item. Any other case resets the card.
 */
package com.daltatix.yhyyb.home.joint_search

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemJointGameSearchResultListBinding
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.chad.library.adapter.base.module.LoadMoreModule
import com.talratra.guang.adsource.mediatomsource.MediaSourceItem
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/**
 * 搜索结果列表适配器
 */
class JointGameSearchListAdapter: BaseQuickAdapter<MediaSourceItem, BaseViewHolder>(R.layout.item_joint_game_search_result_list), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: MediaSourceItem) {
        // bind attaches to the already inflated, possibly recycled item view.
        val binding = ItemJointGameSearchResultListBinding.bind(holder.itemView)
        val productInfo = item.game
        val sourceInfo = item.item
        // A branch is chosen only when the type matches and the matching object is non-null. A
        // type-5 item with a null game falls to the reset branch.
        if(item.type == 5 && productInfo != null) {
            loadImage(binding.ivGameIcon, productInfo.displayIconUrl, placeHolder = R.drawable.bg_f4f4f4_c8)
            binding.tvGameName.text = productInfo.productName
            binding.tvGameSubTitle.text = productInfo.simpleDesc
            binding.gameScoreRatingBar.updateScore(productInfo.star, productInfo.starScore)
            binding.tvGo.text = StringDecoder.decode("")
        } else if(item.type == 6 && sourceInfo != null) {
            loadImage(binding.ivGameIcon, sourceInfo.iconUrl, placeHolder = R.drawable.bg_f4f4f4_c8)
            binding.tvGameName.text = sourceInfo.productName
            binding.tvGameSubTitle.text = sourceInfo.simpleDesc
            binding.gameScoreRatingBar.updateScore(sourceInfo.star, sourceInfo.starScore)
            binding.tvGo.text = StringDecoder.decode("")
        } else {
            //类型不匹配或数据为空时，将卡片置于默认状态
            loadImage(binding.ivGameIcon, "", placeHolder = R.drawable.bg_f4f4f4_c8)
            // Every field is overwritten so that a recycled holder shows no data left over from
            // its previous item.
            binding.tvGameName.text = ""
            binding.tvGameSubTitle.text = ""
            binding.gameScoreRatingBar.updateScore(0.0, "")
            binding.tvGo.text = ""
        }
    }
}
