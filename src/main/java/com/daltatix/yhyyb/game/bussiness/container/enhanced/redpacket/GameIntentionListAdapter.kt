/*
 * Binds each selectable game entry in a list row, showing its picture and name and toggling a
 * selection overlay from the item's `selected` flag.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import com.talratra.guang.adsource.mediatomsource.loadImage
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogItemGameIntentionBinding
import com.talratra.guang.adsource.mediatomsource.SelectableItem2

class GameIntentionListAdapter :
    BaseQuickAdapter<SelectableItem2, BaseViewHolder>(R.layout.wan_game_business_dialog_item_game_intention) {

    /**
     * A new binding is created on every bind, so the row's state comes entirely from `item`.
     */
    override fun convert(holder: BaseViewHolder, item: SelectableItem2) {
        val binding = WanGameBusinessDialogItemGameIntentionBinding.bind(holder.itemView)
        loadImage(binding.ivGame, item.item.pictureUrl)
        binding.tvGame.text = item.item.name
        // Both branches set both views, so a recycled row never keeps the overlay from the item it
        // showed before.
        if (item.selected) {
            binding.vSelected.visibility = View.VISIBLE
            binding.ivSelected.visibility = View.VISIBLE
        } else {
            binding.vSelected.visibility = View.GONE
            binding.ivSelected.visibility = View.GONE
        }

    }

}
