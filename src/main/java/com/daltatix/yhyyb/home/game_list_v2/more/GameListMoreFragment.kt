/*
 * Shows one category's games as a paged list with pull-to-refresh and load-more. It also reports
 * item exposures and clicks to the event tracker. A refresh or load-more calls fetchData, which
 * asks GameMoreListViewModel for a page of categoryBean. The view model's gameListLiveData then
 * either replaces the adapter data (first page) or appends to it, sets the load-more state and
 * re-checks which rows are visible for exposure. categoryBean must be set before initData runs, or
 * nothing is requested.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.biz.base.page.AbstractFragment
import com.blankj.utilcode.util.DebouncingUtils
import com.scwang.smart.refresh.header.MaterialHeader
import com.daltatix.yhyyb.bean.GameV2CategoryBean
import com.daltatix.yhyyb.databinding.PageGameListV2MoreListBinding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.GameItem3
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/**
 * 首页-更多-游戏列表
 */
class GameListMoreFragment : AbstractFragment<PageGameListV2MoreListBinding>() {

    /**
     * While null, fetchData returns without requesting anything, the exposure log shows type -1
     * and events get a blank category name.
     */
    var categoryBean: GameV2CategoryBean? = null

    /**
     * Lazily created and held by the fragment, so it outlives the view; onDestroyView empties it
     * so a new view does not show stale rows.
     */
    private val adapter by lazy {
        GameListMoreListAdapter()
    }

    /**
     * Keyed by the game's prdId: only GameItem3 rows can be marked, and reset() is called on every
     * refresh before the first page is requested.
     */
    private val onItemExposureListener = object :
        ItemExposureOnScrollListener<String>() {
        override fun dataSize(): Int {
            return adapter.data.size
        }

        override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
            // Positions past the end of the data, and rows of any other item type, are never
            // marked.
            val value = adapter.data.getOrNull(position)
            if (value == null) {
                return Pair(false, null)
            }
            val item = value as? GameItem3
            if (item == null) {
                return Pair(false, null)
            }
            return Pair(true, item.bean.prdId)
        }

        override fun onMarkItemExposure(position: Int, markKeyword: String) {
            LogUtil.log(
                StringDecoder.decode(""),
                "${StringDecoder.decode("")}${categoryBean?.type ?: -1}，$position${StringDecoder.decode("")}$markKeyword"
            )
            // The row is read again by position, because only the position and keyword reach this
            // callback.
            val value = adapter.data.getOrNull(position)
            if (value == null) {
                return
            }
            val item = value as? GameItem3
            if (item == null) {
                return
            }
            val categoryName = categoryBean?.name ?: ""
            // Type-2 items get a decoded suffix on the category name; the click handler applies
            // the same rule so both events carry matching names.
            val realCategoryName = if (item.isType2()) {
                categoryName + StringDecoder.decode("")
            } else {
                categoryName
            }
            EventTracker.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), realCategoryName)
                .putString(StringDecoder.decode(""), item.bean.productName)
                .putString(StringDecoder.decode(""), item.bean.prdId)
                .putString(StringDecoder.decode(""), item.bean.productName)
                .putInt(StringDecoder.decode(""), item.bean.iconPictureId)
                .putString(StringDecoder.decode(""), item.bean.iconPictureName)
                .send()
        }
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageGameListV2MoreListBinding {
        return PageGameListV2MoreListBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        binding.rvGameList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGameList.adapter = adapter
        binding.rvGameList.addOnScrollListener(onItemExposureListener)
        binding.srlGameList.setRefreshHeader(MaterialHeader(requireContext()))
        binding.srlGameList.setOnRefreshListener {
            refreshData()
        }
        // normalFirst marks the first page of a refresh: it stops the refresh header and replaces
        // the list, and any other page is appended. hasMore picks loadMoreComplete (more can load)
        // or loadMoreEnd (no more). Exposure runs again afterwards because new rows may already be
        // on screen without any scroll.
        GameMoreListViewModel.getInstance(this)
            .gameListLiveData.observe(this) { uiState ->
                if (uiState.normalFirst) {
                    binding.srlGameList.finishRefresh()
                    adapter.setNewInstance(uiState.items.toMutableList())
                } else {
                    adapter.addData(uiState.items)
                }
                if (uiState.hasMore) {
                    adapter.loadMoreModule.loadMoreComplete()
                } else {
                    adapter.loadMoreModule.loadMoreEnd()
                }
                this@GameListMoreFragment.onItemExposureListener.onUserVisible(binding.rvGameList)
            }
        // Load-more always asks for the next page, not a refresh.
        adapter.loadMoreModule.setOnLoadMoreListener {
            fetchData(false)
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            if (!DebouncingUtils.isValid(view, 800)) {
                return@setOnItemClickListener
            }
            // Uses the adapter passed to the lambda, which shadows the field; rows that are not
            // GameItem3 ignore clicks.
            val value = adapter.data[position]
            val item = value as? GameItem3
            if (item == null) {
                return@setOnItemClickListener
            }
            val bean = item.bean
            // The game is opened before the click event is built and sent.
            GameSdkWrapper.getInstance().openGame(bean.prdId, bean.productName)
            val categoryName = categoryBean?.name ?: ""
            val realCategoryName = if (item.isType2()) {
                categoryName + StringDecoder.decode("")
            } else {
                categoryName
            }
            EventTracker.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), realCategoryName)
                .putString(StringDecoder.decode(""), bean.prdId)
                .putString(StringDecoder.decode(""), bean.productName)
                .putInt(StringDecoder.decode(""), bean.iconPictureId)
                .putString(StringDecoder.decode(""), bean.iconPictureName)
                .send()
        }
    }

    private fun refreshData() {
        // Clearing exposure marks first lets the reloaded rows be reported again.
        onItemExposureListener.reset()
        fetchData(true)
    }

    private fun fetchData(isRefresh: Boolean) {
        val bean = categoryBean
        if (bean == null) {
            return
        }
        // The view model is looked up from this fragment on each call, the same way the observer
        // in initView gets it.
        GameMoreListViewModel.getInstance(this).requestGameList(bean, isRefresh)
    }

    override fun initData() {
        // The first page is loaded as a refresh, so its result replaces the list.
        refreshData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter.setNewInstance(mutableListOf())
    }

    /**
     * 由外部调用，视图已创建时上报列表当前可见项的曝光
     */
    fun recordShowEvent() {
        // Called from outside the fragment, possibly before the view exists; both guards skip
        // exposure in that case.
        if (view == null) {
            return
        }
        if (binding == null) {
            return
        }
        onItemExposureListener.onUserVisible(binding.rvGameList)
    }
}
