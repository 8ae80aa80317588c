/*
 * Binds a list with two row types: type 0 fills a game row from a GameItem's bean, and type 1 is a
 * "more" row that needs no data. Each item's view type picks one of the two layouts registered in
 * init. LoadMoreModule adds the library's load-more support to this adapter.
 */
package com.daltatix.yhyyb.home.classification

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemGameListV2ClassifyBinding
import com.talratra.guang.adsource.mediatomsource.BaseItem
import com.talratra.guang.adsource.mediatomsource.GameItem
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.chad.library.adapter.base.module.LoadMoreModule
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class GameClassificationListAdapter : BaseMultiItemQuickAdapter<BaseItem, BaseViewHolder>(null),
    LoadMoreModule {

    init {
        // Only types 0 and 1 have layouts registered here. convert treats any type other than 1 as
        // a game row.
        addItemType(0, R.layout.item_game_list_v2_classify)
        addItemType(1, R.layout.item_game_classification_list_more)
    }

    override fun convert(holder: BaseViewHolder, item: BaseItem) {
        when (holder.itemViewType) {
            1 -> {
                // The load-more row has nothing to bind.
            }

            else -> {
                // An item that is not a GameItem is skipped, so a recycled view keeps whatever it
                // showed before.
                val gameItem = item as? GameItem ?: return
                val binding = ItemGameListV2ClassifyBinding.bind(holder.itemView)
                binding.ivGameIcon.let { ivIcon ->
                    loadImage(
                        ivIcon,
                        gameItem.gameBean.displayIconUrl,
                        placeHolder = R.drawable.bg_f4f4f4_c8,
                    )
                }
                binding.tvGameName.text = gameItem.gameBean.productName
                binding.gameScoreRatingBar.updateScore(
                    gameItem.gameBean.star,
                    gameItem.gameBean.starScore
                )
                binding.tvGameSubTitle.text = gameItem.gameBean.simpleDesc
                // The formatted play count is followed by a decoded suffix.
                binding.tvGamePlayNum.text =
                    gameItem.gameBean.formatInPlayNumberV2() + StringDecoder.decode("")
                binding.tvMoney.text =
                    "" + gameItem.gameBean.displayIncomeV2 + ""
                // The tag appears only when both its text and its color are non-empty. A color
                // string that Color.parseColor cannot read throws IllegalArgumentException out of
                // convert.
                if (gameItem.gameBean.cornerContent.isNotEmpty() && gameItem.gameBean.cornerBackColor.isNotEmpty()) {
                    binding.cdTag.visibility = View.VISIBLE
                    binding.cdTag.setCardBackgroundColor(Color.parseColor(gameItem.gameBean.cornerBackColor))
                    binding.tvTag.text = gameItem.gameBean.cornerContent
                } else {
                    // The tag must be hidden explicitly, because a recycled row may still show the
                    // tag from an earlier item.
                    binding.cdTag.visibility = View.GONE
                }
            }
        }
    }
}
