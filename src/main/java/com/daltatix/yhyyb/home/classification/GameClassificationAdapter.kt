/*
 * Lists game categories as rows, where the chosen row gets a coloured background and bold text.
 * Tapping a row moves the selected flag to that item, redraws the list, and reports the item and
 * its position through OnItemClickCallback.
 */
package com.daltatix.yhyyb.home.classification

import android.graphics.Color
import android.graphics.Typeface
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2ClassificationBean
import com.daltatix.yhyyb.databinding.ItemGameClassificationBinding
import com.talratra.guang.adsource.mediatomsource.SelectableClassification
import com.talratra.guang.adsource.mediatomsource.StringDecoder

internal class GameClassificationAdapter(
    private val callback: OnItemClickCallback
) :
    BaseQuickAdapter<SelectableClassification, BaseViewHolder>(R.layout.item_game_classification) {


    override fun convert(holder: BaseViewHolder, item: SelectableClassification) {
        val bind = ItemGameClassificationBinding.bind(holder.itemView)
        bind.tvName.text = item.classificationBean.name
        // Captured when the row is bound and passed to the callback on click.
        val layoutPosition = holder.layoutPosition
        if (item.isSelected) {
            bind.root.setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
            bind.tvName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            bind.root.setBackgroundColor(Color.WHITE)
            bind.tvName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }

        bind.root.setOnClickListener {
            // Clears the first previously selected item, so when at most one was selected before,
            // exactly one row is selected after the tap; notifyDataSetChanged then rebinds every
            // row so both rows repaint.
            data.find { it.isSelected }?.isSelected = false
            item.isSelected = true
            notifyDataSetChanged()
            callback.onItemSelected(layoutPosition,item.classificationBean)
        }
    }

    interface OnItemClickCallback {
        fun onItemSelected(position:Int, bean: GameV2ClassificationBean)
    }
}
