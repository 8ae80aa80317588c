/*
 * Shows hot search keywords as item views inside a flow layout and reports taps to an optional
 * listener. The layout is inflated into this view and bound once in init. Each refreshHotItem call
 * rebuilds every child from the list it is given.
 */
package com.daltatix.yhyyb.home.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2SearchInfoBean
import com.daltatix.yhyyb.databinding.LayoutGameSearchHotBinding

class GameSearchHotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutGameSearchHotBinding

   /**
    * Read at tap time rather than when items are built, so setting it after refreshHotItem still
    * takes effect.
    */
   var listener: OnKeywordClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_game_search_hot, this)
        binding = LayoutGameSearchHotBinding.bind(this)
    }

    fun refreshHotItem(keywords: MutableList<GameV2SearchInfoBean.HotKeyword>) {
        // Cleared first so a refresh replaces the old keywords instead of appending to them.
        binding.flowLayout.removeAllViews()
        for ((index, keyword) in keywords.iterator().withIndex()) {
            val itemView = ItemSearchHotView(context)
            itemView.bean = keyword
            ClickUtils.applySingleDebouncing(itemView) {
                // The index is the keyword's position in the passed list, so tapping the third
                // keyword reports 2.
                listener?.onKeywordClick(index, keyword.keyword)
            }
            binding.flowLayout.addView(itemView)
        }
    }

    interface OnKeywordClickListener {
        fun onKeywordClick(index: Int, keyword: String)
    }

}
