/*
 * Hosts a multi-type game list with load-more support, and reacts to items as they scroll into
 * view. A scroll listener is added when the adapter is attached to a RecyclerView, and reset and
 * removed when it is detached. On each exposure it dispatches by item type, either to
 * ClickCallback or to the item provider's convert2 on the visible holder.
 */
package com.daltatix.yhyyb.home.game_list_v2

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.talratra.guang.adsource.mediatomsource.BaseGameItemProvider
import com.talratra.guang.adsource.mediatomsource.BaseItem2
import com.chad.library.adapter.base.module.LoadMoreModule

class GameListV2Adapter(private val callback: ClickCallback) :
    BaseProviderMultiAdapter<BaseItem2>(), LoadMoreModule {

    private val itemExposureOnScrollListener = object : ItemExposureOnScrollListener<Int>() {
        override fun dataSize(): Int {
            return data.size
        }

        override fun onItemExposure(position: Int) {
            super.onItemExposure(position)
            // Type 6 calls onMoreClicked and type 9 calls onItemClicked with the position, so
            // these callbacks fire when the item is exposed. Type 12 is ignored.
            when (data[position].type) {
                6 -> {
                    callback.onMoreClicked()
                }
                9 -> {
                    callback.onItemClicked(position)
                }
                12 -> {
                    // ignore
                }
                else -> {
                    // For other types, the exposure is dropped silently if the adapter has no
                    // RecyclerView, no holder is bound at that position, or the type's provider is
                    // not a BaseGameItemProvider.
                    val recyclerView = recyclerViewOrNull ?: return
                    val viewHolder =
                        recyclerView.findViewHolderForAdapterPosition(position) as? BaseViewHolder
                            ?: return
                    val provider =
                        getItemProvider(data[position].type) as? BaseGameItemProvider ?: return
                    val baseItem = data.getOrNull(position) ?: return
                    provider.convert2(viewHolder, baseItem)
                }
            }
        }

        override fun shouldMarkExposure(position: Int): Pair<Boolean, Int> {
            // Every position is marked, keyed by its item type, and onMarkItemExposure does
            // nothing with the mark.
            return true to data[position].type
        }

        override fun onMarkItemExposure(position: Int, markKeyword: Int) {}
    }

    override fun getItemType(data: List<BaseItem2>, position: Int): Int {
        // The type returned here also picks the provider looked up by getItemProvider in the
        // exposure handler.
        return data[position].type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(itemExposureOnScrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // The single listener instance is reset before removal and is added again on the next
        // attach.
        itemExposureOnScrollListener.reset()
        recyclerView.removeOnScrollListener(itemExposureOnScrollListener)
    }

    interface ClickCallback {
        fun onItemClicked(position: Int)
        fun onMoreClicked()
    }
}
