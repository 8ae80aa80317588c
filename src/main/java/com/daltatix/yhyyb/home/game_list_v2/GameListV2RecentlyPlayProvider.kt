/*
 * Renders the horizontal recently-played strip of the home list and supports a delete mode that a
 * long press toggles. The provider keeps one RecentlyPlayListAdapter and one exposure listener for
 * its whole life, so every view-type-0 row it binds shares them. deleteMode lives on the provider
 * and is copied into the adapter on each bind. A tap goes to RecentlyPlayListener as an open, or
 * in delete mode as a removal after a confirmation prompt, and exposure reports each visible game.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biz.base.utils.showPrompt
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.ItemGameListV2RecentlyPlay2Binding
import com.daltatix.yhyyb.databinding.ItemGameListV2RecentlyPlayBinding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.talratra.guang.adsource.mediatomsource.BaseGameItemProvider
import com.talratra.guang.adsource.mediatomsource.BaseItem2
import com.talratra.guang.adsource.mediatomsource.GameListWrapper
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.loadImage

class GameListV2RecentlyPlayProvider(private val listener: RecentlyPlayListener) :
    BaseGameItemProvider() {


    /**
     * Click handling and the adapter both use this flag. A long press flips it, and it is kept
     * across rebinds.
     */
    private var deleteMode = false

    override val itemViewType: Int get() = 0

    override val layoutId: Int get() = R.layout.item_game_list_v2_recently_play

    /**
     * This rebinding hook re-checks exposure on the strip without reloading its data.
     */
    override fun convert2(helper: BaseViewHolder, item: BaseItem2) {
        super.convert2(helper, item)
        LogUtil.log(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        )
        val binding = ItemGameListV2RecentlyPlayBinding.bind(helper.itemView)
        exposureListener.onUserVisible(binding.rvRecentlyPlay)
    }

    /**
     * Only GameListWrapper rows of type 0 are bound, and wrapper.data becomes the adapter's list.
     */
    override fun convert(helper: BaseViewHolder, item: BaseItem2) {
        val wrapper = (item as? GameListWrapper)?.takeIf { it.type == itemViewType }
            ?: return
        val binding = ItemGameListV2RecentlyPlayBinding.bind(helper.itemView)
        binding.rvRecentlyPlay.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )
        binding.rvRecentlyPlay.adapter = gameListAdapter
        // Copies the provider's flag into the adapter so the delete icons match the current mode
        // after a rebind.
        gameListAdapter.deleteMode = deleteMode
        gameListAdapter.setOnItemClickListener { adapter, view, position ->
            if (!DebouncingUtils.isValid(view, 800)) {
                return@setOnItemClickListener
            }
            val itemInfo =
                adapter.data[position] as? GameV2Bean ?: return@setOnItemClickListener
            // deleteMode is the provider's field, read at tap time, so it reflects any long press
            // made after this bind.
            if (deleteMode) {
                // The confirm callback passes the position captured at tap time; the removal
                // itself is left to the listener.
                context.showPrompt(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    confirmCallback = {
                        listener.onItemRemove(position, itemInfo)
                    },
                )
            } else {
                listener.onItemClick(position, itemInfo)
            }
        }

        gameListAdapter.setOnItemLongClickListener { adapter, view, position ->
            deleteMode = !deleteMode
            // Redraws every row so its delete icon follows the new mode. Returning true consumes
            // the long press.
            gameListAdapter.updateDeleteMode(deleteMode)
            true
        }

        // The listener is detached, reset and reattached so that only one copy is attached and
        // past exposure is cleared before the new data arrives.
        binding.rvRecentlyPlay.removeOnScrollListener(exposureListener)
        exposureListener.reset()
        binding.rvRecentlyPlay.addOnScrollListener(exposureListener)
        // Clearing first and then setting a fresh copy keeps the wrapper's list separate from the
        // adapter's list.
        gameListAdapter.setNewInstance(mutableListOf())
        gameListAdapter.setNewInstance(mutableListOf<GameV2Bean>().also {
            it.addAll(wrapper.data)
        })
        exposureListener.onUserVisible(binding.rvRecentlyPlay)
    }

    /**
     * Created on first use and reused for every bind of this provider.
     */
    private val gameListAdapter by lazy {
        RecentlyPlayListAdapter()
    }

    /**
     * Built when the provider is constructed, but it reads gameListAdapter only inside its
     * callbacks. Positions are bounds-checked against the current data, and prdId is the key used
     * to mark an item.
     */
    private val exposureListener = object : ItemExposureOnScrollListener<String>() {
        override fun dataSize(): Int = gameListAdapter.data.size

        override fun onItemExposure(pos: Int) {
            super.onItemExposure(pos)
            if (pos >= 0 && pos < gameListAdapter.data.size) {
                listener.onItemExposed(gameListAdapter.data[pos] as GameV2Bean)
            }
        }

        override fun shouldMarkExposure(pos: Int): Pair<Boolean, String?> {
            return if (pos >= 0 && pos < gameListAdapter.data.size) {
                true to (gameListAdapter.data[pos] as GameV2Bean).prdId
            } else
                false to null
        }

        override fun onMarkItemExposure(pos: Int, markKeyword: String) {
        }
    }

    class RecentlyPlayListAdapter() :
        BaseQuickAdapter<GameV2Bean, BaseViewHolder>(R.layout.item_game_list_v2_recently_play_2) {

        var deleteMode: Boolean = false
            set(value) {
                field = value
            }

        /**
         * notifyDataSetChanged reruns convert for the visible rows, so each ivDelete follows the
         * new flag.
         */
        fun updateDeleteMode(deleteMode: Boolean) {
            this.deleteMode = deleteMode
            notifyDataSetChanged()
        }

        override fun convert(helper: BaseViewHolder, item: GameV2Bean) {
            val binding = ItemGameListV2RecentlyPlay2Binding.bind(helper.itemView)
            loadImage(binding.ivGameLogo, item.displayIconUrl, placeHolder = R.drawable.bg_f4f4f4_c8)
            binding.tvGameName.text = item.productName
            binding.ivDelete.visibility = if (deleteMode) View.VISIBLE else View.GONE
        }
    }

    /**
     * onItemExposed receives only the game, not its position, unlike the other two callbacks.
     */
    interface RecentlyPlayListener {
        fun onItemClick(position: Int, item: GameV2Bean)
        fun onItemExposed(item: GameV2Bean)
        fun onItemRemove(position: Int, item: GameV2Bean)
    }
}
