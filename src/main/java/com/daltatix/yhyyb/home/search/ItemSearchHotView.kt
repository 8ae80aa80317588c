/*
 * Shows one hot search keyword, with an optional tag image, as a custom ConstraintLayout that
 * inflates item_search_hot into itself. Assigning bean writes the keyword into tvHistory and loads
 * the tag from its URL. The view keeps no state beyond the binding and the last bean.
 */
package com.daltatix.yhyyb.home.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2SearchInfoBean
import com.daltatix.yhyyb.databinding.ItemSearchHotBinding
import com.talratra.guang.adsource.mediatomsource.loadImage

class ItemSearchHotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ItemSearchHotBinding

    init {
        // Passing this as the root attaches the inflated layout as children of this view, so
        // binding to the returned view finds the children under it.
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_hot, this)
        binding = ItemSearchHotBinding.bind(view)
    }

    var bean: GameV2SearchInfoBean.HotKeyword? = null
        set(value) {
            // A null bean leaves the keyword and tag already on screen as they are, and only
            // clears the stored field.
            value?.let {
                binding.tvHistory.text = value.keyword
                // When tagUrl is empty, no load starts, so ivTag keeps whatever image it showed
                // before.
                if (value.tagUrl.isNotEmpty()) {
                    loadImage(binding.ivTag, value.tagUrl)
                }
            }
            field = value
        }
}
