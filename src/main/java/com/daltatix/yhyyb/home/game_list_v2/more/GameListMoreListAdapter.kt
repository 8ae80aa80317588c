/*
 * Adapter for the fragment's game list, which chooses a row layout by item type: type 0 is a full
 * game row and type 1 is a category layout that is shown without binding. Implementing
 * LoadMoreModule provides the loadMoreModule the fragment uses for paging.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemGameListV2MoreBinding
import com.talratra.guang.adsource.mediatomsource.BaseItem3
import com.talratra.guang.adsource.mediatomsource.GameItem3
import com.chad.library.adapter.base.module.LoadMoreModule
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.loadImage

/**
 * "更多"-"游戏列表"
 */
class GameListMoreListAdapter : BaseMultiItemQuickAdapter<BaseItem3, BaseViewHolder>(), LoadMoreModule {

    init {
        // 0：普通游戏条目
        addItemType(0, R.layout.item_game_list_v2_more)
        // 1：分类条目，不做数据绑定
        addItemType(
            1,
            R.layout.item_game_classification_list_more
        )
    }

    /**
     * Returns early for type-1 rows and for any item that is not a GameItem3, so such rows keep
     * whatever their layout already holds.
     */
    override fun convert(holder: BaseViewHolder, item: BaseItem3) {
        if (holder.itemViewType == 1) {
            return
        }

        val game = item as? GameItem3
        if (game == null) {
            return
        }

        // A view binding is created for the holder's view on every bind.
        val binding = ItemGameListV2MoreBinding.bind(holder.itemView)
        loadImage(
            binding.ivGameIcon,
            game.bean.displayIconUrl,
            errRes = R.drawable.bg_f4f4f4_c14
        )
        binding.tvGameName.text = game.bean.productName
        // Star count and score are passed together; how they are drawn is up to the rating bar.
        binding.gameScoreRatingBar.updateScore(game.bean.star, game.bean.starScore)
        binding.tvGameSubTitle.text = game.bean.simpleDesc
        // The play count comes formatted from the bean, and a decoded suffix follows both it and
        // the income text.
        binding.tvGamePlayNum.text = game.bean.formatInPlayNumber() + StringDecoder.decode("")
        binding.tvGameRedPacket.text = game.bean.displayIncome + StringDecoder.decode("")
    }

}
