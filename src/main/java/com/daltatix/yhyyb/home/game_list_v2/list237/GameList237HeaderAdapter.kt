/*
 * Drives a multi-type header list whose row type comes from each item's type field, and reports
 * row exposure while the list scrolls. A single scroll listener is added when the adapter is
 * attached to a RecyclerView and reset and removed when it is detached. When a row is exposed, the
 * listener finds the row's holder and its provider, and calls that provider's convert2 so the
 * provider can report its own exposure.
 */
package com.daltatix.yhyyb.home.game_list_v2.list237

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.talratra.guang.adsource.mediatomsource.BaseGameItemProvider
import com.talratra.guang.adsource.mediatomsource.BaseItem2

class GameList237HeaderAdapter : BaseProviderMultiAdapter<BaseItem2>() {

    /**
     * Every position is marked exposable, keyed by its item type.
     */
    private val itemExposureOnScrollListener = object : ItemExposureOnScrollListener<Int>() {
        override fun shouldMarkExposure(position: Int): Pair<Boolean, Int> {
            return Pair(true, data[position].type)
        }

        // Left empty, so marking an exposure has no effect here.
        override fun onMarkItemExposure(position: Int, markKeyword: Int) {

        }

        override fun dataSize(): Int {
            return data.size
        }

        override fun onItemExposure(position: Int) {
            super.onItemExposure(position)
            val viewType = data[position].type
            // Types 6, 9 and 12 skip the provider-level exposure report.
            if (viewType == 6 || viewType == 9 || viewType == 12) {
                return
            }

            // Each lookup returns quietly when the row is off screen, has no provider of the
            // game-provider kind, or its data is gone. For type 1,
            // GameList237V2BannerProvider.convert2 then reports the current banner page.
            val recyclerView = recyclerViewOrNull ?: return
            val holder = recyclerView.findViewHolderForAdapterPosition(position) as? BaseViewHolder
                    ?: return
            val provider = getItemProvider(viewType) as? BaseGameItemProvider ?: return

            val item = data.getOrNull(position) ?: return
            provider.convert2(holder, item)
        }
    }

    override fun getItemType(data: List<BaseItem2>, position: Int): Int {
        return data[position].type
    }


    /**
     * The listener is one field, so a re-attach adds the same object again after detach has reset
     * it.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(itemExposureOnScrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        itemExposureOnScrollListener.reset()
        recyclerView.removeOnScrollListener(itemExposureOnScrollListener)
    }
}
