/*
 * Binds up to four game categories from a GameCategoryGroup into fixed slots of one item layout.
 * Each filled slot gets a circle-cropped image, the category name and a click handler. The handler
 * reports the slot index and category to the supplied listener, then records the click with the
 * analytics helper. Items of any other type are left unbound.
 */
package com.talratra.guang.adsource.mediatomsource

import android.widget.ImageView

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jiujiuquwan.wzkj.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.bean.GameV2CategoryBean
import com.daltatix.yhyyb.databinding.ItemGameListV2ClassificationBinding

class GameClassificationProvider(private val listener: OnGameClickListener) :
    BaseItemProvider<BaseItem2>() {

    /**
     * It shares its name with the top-level loadImage, so the call below is fully qualified; an
     * unqualified call would resolve to this private method and recurse. Every image gets a
     * circle-crop transform.
     */
    private fun loadImage(url: String, imageView: ImageView) {
        com.talratra.guang.adsource.mediatomsource.loadImage(
            imageView,
            url,
            RequestOptions().transform(CircleCrop()),
            0,
            R.drawable.du
        )
    }

    override fun convert(holder: BaseViewHolder, item: BaseItem2) {
        // The is-check also smart-casts item, which makes item.data reachable below.
        if (item.itemType != itemViewType || item !is GameCategoryGroup) return
        val binding = ItemGameListV2ClassificationBinding.bind(holder.itemView)
        // The index chooses the slot, with 0 to 3 mapped to views 1 to 4; a fifth or later
        // category is ignored, and when there are fewer than four, this call leaves the remaining
        // slots untouched.
        item.data.forEachIndexed { index, category ->
            when (index) {
                0 -> {
                    loadImage(category.imgUrl, binding.ivGame1)
                    binding.tvGame1.text = category.name
                    binding.cdGame1.setOnClickListener {
                        // The reported position is the 0-based index into item.data, so a tap on
                        // the third slot reports 2.
                        listener.onGameClick(index, category)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
                1 -> {
                    loadImage(category.imgUrl, binding.ivGame2)
                    binding.tvGame2.text = category.name
                    binding.cdGame2.setOnClickListener {
                        listener.onGameClick(index, category)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
                2 -> {
                    loadImage(category.imgUrl, binding.ivGame3)
                    binding.tvGame3.text = category.name
                    binding.cdGame3.setOnClickListener {
                        listener.onGameClick(index, category)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
                3 -> {
                    loadImage(category.imgUrl, binding.ivGame4)
                    binding.tvGame4.text = category.name
                    binding.cdGame4.setOnClickListener {
                        listener.onGameClick(index, category)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
            }
        }

    }

    override val itemViewType: Int
        get() = 6

    override val layoutId: Int
        get() = R.layout.cg

    /**
     * Gets the 0-based slot index and the category that was tapped.
     */
    interface OnGameClickListener {
        fun onGameClick(position: Int, category: GameV2CategoryBean)
    }
}
