/*
 * Shows classification tabs in which the item with its enabled flag set counts as selected. The
 * selected tab is drawn with a white background and a bold title, and the others are transparent
 * with a normal title.
 */
package com.daltatix.yhyyb.home.outside_jump

import android.graphics.Color
import android.graphics.Typeface
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemOutsideGameClassificationBinding
import com.talratra.guang.adsource.mediatomsource.AdCardState

class OutsideJumpGameClassificationAdapter :
    BaseQuickAdapter<AdCardState, BaseViewHolder>(R.layout.item_outside_game_classification) {

    /**
     * Positions out of range return false and change nothing. Otherwise the first enabled item is
     * cleared, the target is enabled and all rows are redrawn, so a single selection remains as
     * long as no more than one item was enabled before.
     */
    fun setSelected(position: Int): Boolean {
        if (position < 0 || position >= data.size) {
            return false
        }
        val lastSelected = data.firstOrNull { it.enabled }
        lastSelected?.enabled = false

        data[position].enabled = true
        notifyDataSetChanged()
        return true
    }

    override fun convert(holder: BaseViewHolder, item: AdCardState) {
        val binding = ItemOutsideGameClassificationBinding.bind(holder.itemView)
        binding.tvTitle.text = item.target.name
        if (item.enabled) {
            binding.root.setBackgroundColor(Color.WHITE)
            binding.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        } else {
            binding.root.setBackgroundColor(Color.TRANSPARENT)
            binding.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
    }
}
