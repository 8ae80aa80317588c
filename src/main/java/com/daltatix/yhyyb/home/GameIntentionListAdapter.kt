/*
 * Binds each SelectableItem to a grid cell: loads the wrapped item's picture, shows its name, and
 * shows or hides the selection overlay and check icon according to the selected flag.
 */
package com.daltatix.yhyyb.home

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemGameIntentionBinding
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.talratra.guang.adsource.mediatomsource.SelectableItem

/**
 * @description 游戏意向列表适配器。
 */
class GameIntentionListAdapter :
    BaseQuickAdapter<SelectableItem, BaseViewHolder>(R.layout.item_game_intention) {

    override fun convert(holder: BaseViewHolder, item: SelectableItem) {
        val binding = ItemGameIntentionBinding.bind(holder.itemView).apply {
            loadImage(ivGame, item.item.pictureUrl)
            tvGame.text = item.item.name
            // Both branches set visibility because holders are recycled; otherwise a cell reused
            // from a selected item could keep its overlay.
            if (item.selected) {
                vSelected.visibility = View.VISIBLE
                ivSelected.visibility = View.VISIBLE
            } else {
                vSelected.visibility = View.GONE
                ivSelected.visibility = View.GONE
            }
        }
    }
}
