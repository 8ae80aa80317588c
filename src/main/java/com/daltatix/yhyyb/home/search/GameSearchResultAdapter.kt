/*
 * Binds search results as a multi-type list. Type 0 rows show a game with its icon, name, rating,
 * description, play count and red-packet income. Type 1 rows are dividers with nothing to bind.
 * LoadMoreModule is mixed in so the list can load more pages.
 */
package com.daltatix.yhyyb.home.search

import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemGameSearchResultListBinding
import com.talratra.guang.adsource.mediatomsource.BaseListItem
import com.talratra.guang.adsource.mediatomsource.GameItem4
import com.chad.library.adapter.base.module.LoadMoreModule
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.loadImage

class GameSearchResultAdapter : BaseMultiItemQuickAdapter<BaseListItem, BaseViewHolder>(), LoadMoreModule {

    // Item type 0: game entry, 1: divider
    init {
        addItemType(0, R.layout.item_game_search_result_list)
        addItemType(1, R.layout.item_game_classification_list_divider)
    }

    override fun convert(holder: BaseViewHolder, item: BaseListItem) {
        // Divider rows have a static layout, so binding stops here.
        if (holder.itemViewType == 1) {
            return
        }
        // A type 0 row whose item is not a GameItem4 is left unbound and keeps whatever the
        // recycled view showed.
        val bean = (item as? GameItem4 ?: return)
        val binding = ItemGameSearchResultListBinding.bind(holder.itemView)

        loadImage(binding.ivGameIcon, bean.bean.displayIconUrl, placeHolder = R.drawable.bg_f4f4f4_c14)
        binding.tvGameName.text = bean.bean.productName
        binding.gameScoreRatingBar.updateScore(bean.bean.star, bean.bean.starScore)
        binding.tvGameSubTitle.text = bean.bean.simpleDesc
        binding.tvGamePlayNum.text = "${bean.bean.formatInPlayNumber()}${StringDecoder.decode("")}"
        // When any audit switch is on, both red-packet views are hidden and the income text is not
        // set. The else branch makes them visible again for recycled rows.
        if (SettingsStore.getInstance().isAnyAuditSwitchOn()) {
            binding.ivRedPacket.visibility = View.GONE
            binding.tvGameRedPacket.visibility = View.GONE
        } else {
            binding.ivRedPacket.visibility = View.VISIBLE
            binding.tvGameRedPacket.visibility = View.VISIBLE
            binding.tvGameRedPacket.text = "${bean.bean.displayIncome}${StringDecoder.decode("")}"
        }
    }
}
