/*
 * Shows one category's paged game list in a RecyclerView, asking OutsideJumpGameListViewModel for
 * pages and rendering what it posts to its LiveData. classificationBean must be set before
 * initView and initData run, because its id picks the request category, the background, the
 * preload distance and how the load-more cursor is built. A refresh resets exposure tracking,
 * shows the loading state and requests from the start, while load-more sends a cursor taken from
 * the current data. The LiveData observer either replaces or appends items, then drives the empty
 * state and the load-more state. Scroll-based exposure and item clicks both unwrap the same three
 * wrapper types into game info and send tracking events.
 */
package com.daltatix.yhyyb.home.outside_jump

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biz.base.page.ViewPagerLazyFragment
import com.blankj.utilcode.util.DebouncingUtils
import com.scwang.smart.refresh.header.MaterialHeader
import com.daltatix.yhyyb.databinding.PageOutsideJumpGameListBinding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.daltatix.yhyyb.utils.WanUtil
import com.talratra.guang.adsource.mediatomsource.AdStyleConfig
import com.talratra.guang.adsource.mediatomsource.BannerMultiItem
import com.talratra.guang.adsource.mediatomsource.BeginTimeData
import com.talratra.guang.adsource.mediatomsource.CardItem
import com.talratra.guang.adsource.mediatomsource.CountedConfig
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.FastestMakeImgProvider
import com.talratra.guang.adsource.mediatomsource.GameBannerItem
import com.talratra.guang.adsource.mediatomsource.GameCardItemProvider
import com.talratra.guang.adsource.mediatomsource.GameItemProvider
import com.talratra.guang.adsource.mediatomsource.BeginTimeItemProvider
import com.talratra.guang.adsource.mediatomsource.GameListTodayProvider
import com.talratra.guang.adsource.mediatomsource.GameRatingItemProvider
import com.talratra.guang.adsource.mediatomsource.GuildTournamentBannerItem
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TypedPayload

class OutsideJumpGameListFragment : ViewPagerLazyFragment<PageOutsideJumpGameListBinding>() {
    //<editor-fold defaultstate="collapsed" desc="Property">
    var classificationBean: AdStyleConfig? = null

    /**
     * Scoped to the hosting activity rather than this fragment, so the instance outlives each
     * page; this fragment only forwards list scroll states to it.
     */
    private val outsideJumpGameViewModel: OutsideJumpGameViewModel by lazy {
        ViewModelProvider(requireActivity()).get(OutsideJumpGameViewModel::class.java)
    }

    /**
     * Created empty; its item providers and load-more listener are attached in initView, so they
     * must be set up before data arrives.
     */
    private val outsideJumpGameListAdapter: OutsideJumpGameListAdapter by lazy {
        OutsideJumpGameListAdapter()
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Function">
    private val onItemExposureListener:ItemExposureOnScrollListener<String> = object : ItemExposureOnScrollListener<String>() {
        // Gives the exposure listener the current item count, so positions it checks stay within
        // the adapter's data.
        override fun dataSize(): Int {
            return outsideJumpGameListAdapter.data.size
        }

        // Decides whether a position counts for exposure and which key marks it.
        override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
            outsideJumpGameListAdapter.data.getOrNull(position) ?: return false to null

            // Only TypedPayload, CardItem and GameBannerItem rows are tracked, keyed by product
            // id; any other row, such as a BeginTimeData row, yields false to null.
            return when (val bannerItem = outsideJumpGameListAdapter.data.getOrNull(position)) {
                is TypedPayload -> true to bannerItem.payload.prdId
                is CardItem -> true to bannerItem.card.prdId
                is GameBannerItem -> true to bannerItem.bean.prdId
                else -> false to null
            }
        }

        // Re-reads the row at the reported position and unwraps its game info, returning quietly
        // if the row is gone or is not a game wrapper.
        override fun onMarkItemExposure(position: Int, markKeyword: String) {
            LogUtil.log(StringDecoder.decode(""), "${StringDecoder.decode("")}$position${StringDecoder.decode("")}$markKeyword")
            val bannerItem = outsideJumpGameListAdapter.data.getOrNull(position) ?: return
            val gameInfo = when (bannerItem) {
                is TypedPayload -> bannerItem.payload
                is CardItem -> bannerItem.card
                is GameBannerItem -> bannerItem.bean
                else -> null
            } ?: return

            EventTracker.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), gameInfo.prdId)
                .putString(StringDecoder.decode(""), gameInfo.productName)
                .putString(StringDecoder.decode(""), classificationBean?.name ?: "")
                .putInt(StringDecoder.decode(""), gameInfo.periodNum)
                .putLong(StringDecoder.decode(""), gameInfo.iconPictureId)
                .putString(StringDecoder.decode(""), gameInfo.iconPictureName)
                .send()
        }
    }

    /**
     * Does nothing when classificationBean is null, so no request goes out and the loading state
     * set by refreshData stays up.
     */
    private fun fetchData(isRefresh: Boolean) {
        classificationBean?.let {
            OutsideJumpGameListViewModel.get(this).requestHotRecommendArea(
                it.id,
                isRefresh,
                when {
                    // Only category id 0 uses a cursor on load-more; for example id 3 always sends
                    // an empty cursor, and so does any refresh.
                    it.id != 0L -> ""
                    isRefresh -> ""
                    else -> {
                        // Cursor comes from the last item of type 5
                        outsideJumpGameListAdapter.data.findLast { item ->
                            item.itemType == 5
                        }.let { limitedTimeItem -> (limitedTimeItem as? BeginTimeData)?.beginTimeStr }
                            ?: ""
                    }
                }
            )
        }
    }

    /**
     * Clears recorded exposures before the new first page replaces the list, so items of the new
     * list can be reported again.
     */
    private fun refreshData() {
        binding.statusLayout.showLoading()
        onItemExposureListener.reset()
        fetchData(true)

    }

    override fun initData() {
        refreshData()
    }

    override fun initView() {
        // 设置recycle View
        binding.rvGame.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGame.adapter = outsideJumpGameListAdapter
        // Exposure tracking is driven by scrolling; the observer and onResume also trigger it for
        // items already on screen.
        binding.rvGame.addOnScrollListener(onItemExposureListener)
        binding.rvGame.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Passes every scroll state change through to the activity-scoped view model.
                outsideJumpGameViewModel.onListScrollStateChange(newState)
            }
        })

        // 刷新控件
        binding.swipeRefreshLayout.setRefreshHeader(MaterialHeader(requireContext()))
        // Pull-to-refresh, the empty-state retry and initData all go through refreshData, so every
        // full reload resets exposure and shows loading the same way.
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshData()
        }

        // 空状态重试
        binding.statusLayout.setEmptyRetryListener {
            refreshData()
        }

        // 全套背景颜色
        if (classificationBean?.id == -2L) {
            binding.bgGradientView.visibility = View.VISIBLE
            binding.bgGradientView.setStartColor(Color.parseColor(StringDecoder.decode("")))
            binding.bgGradientView.setEndColor(Color.parseColor(StringDecoder.decode("")))
        } else {
            binding.bgGradientView.visibility = View.GONE
        }

        // app列表的adapter的设置
        outsideJumpGameListAdapter.apply {
            // One provider per row type; the adapter picks a provider by each item's type when
            // binding.
            addItemProvider(GuildTournamentBannerItem())
            addItemProvider(GameListTodayProvider())
            addItemProvider(BeginTimeItemProvider())
            addItemProvider(FastestMakeImgProvider())
            addItemProvider(GameItemProvider())
            addItemProvider(GameCardItemProvider())
            addItemProvider(GameRatingItemProvider())


            // With 0, load-more starts only when the last row is reached; with 2 it starts two
            // rows before the end.
            loadMoreModule.preLoadNumber =
                if (classificationBean?.id == -2L) {
                    0
                } else {
                    2
                }
            loadMoreModule.setOnLoadMoreListener {
                fetchData(false)
            }
            setOnItemClickListener { _, view, position ->
                if (!DebouncingUtils.isValid(view, 800)) {
                    return@setOnItemClickListener
                }
                // Rows that are not BannerMultiItem are ignored.
                val multiItem = data[position] as? BannerMultiItem ?: return@setOnItemClickListener
                when (multiItem) {
                    is TypedPayload, is CardItem, is GameBannerItem -> {
                        val gameInfo = when (multiItem) {
                            is TypedPayload -> multiItem.payload
                            is CardItem -> multiItem.card
                            is GameBannerItem -> multiItem.bean
                            else -> null
                        } ?: return@setOnItemClickListener

                        // The category name goes both to the order page and into the click event.
                        val productName = classificationBean?.name ?: ""
                        this@OutsideJumpGameListFragment.context?.let {
                            // Context is null once the fragment is detached, in which case the
                            // page is not opened but the event below is still sent.
                            WanUtil.openOrderPage(it, StringDecoder.decode(""), gameInfo.periodId, productName)
                        }

                        EventTracker.EventBuilder(StringDecoder.decode(""))
                            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                            .putString(StringDecoder.decode(""), gameInfo.prdId)
                            .putString(StringDecoder.decode(""), gameInfo.productName)
                            .putString(StringDecoder.decode(""), productName)
                            .putInt(StringDecoder.decode(""), gameInfo.periodNum)
                            .putLong(StringDecoder.decode(""), gameInfo.iconPictureId)
                            .putString(StringDecoder.decode(""), gameInfo.iconPictureName)
                            .send()
                    }
                    is CountedConfig -> {  // 点击更多按钮
                        // CountedConfig is the "more" row and opens the full list screen instead
                        // of a single game.
                        this@OutsideJumpGameListFragment.context?.let {
                            OutsideJumpGameActiveNewMoreActivity.launch(it)
                        }
                    }
                    else -> {}

                }
            }

        }
        
        // viewModel监听的部分
        OutsideJumpGameListViewModel.get(this).outsideJumpGameListLiveData.observe(viewLifecycleOwner) {
            // 刷新部分
            if (it.isRefresh) {
                // Ends the pull-to-refresh animation, then replaces the whole list with the first
                // page.
                binding.swipeRefreshLayout.finishRefresh()
                outsideJumpGameListAdapter.setNewInstance(it.items.toMutableList())

                if (it.items.isEmpty()) {
                    // An empty first page shows the empty state, whose retry listener calls
                    // refreshData.
                    binding.statusLayout.showEmptyWithMessage()
                } else {
                    binding.statusLayout.showOnlyLastChild()
                }
            } else {
                // 加载更多的时候
                outsideJumpGameListAdapter.addData(it.items)
            }

            // 加载更多状态机
            if (it.hasMore) {
                // loadMoreComplete allows further load-more calls; loadMoreEnd stops them until
                // the next refresh resets the list.
                outsideJumpGameListAdapter.loadMoreModule.loadMoreComplete()
            } else {
                outsideJumpGameListAdapter.loadMoreModule.loadMoreEnd()
            }

            // Re-checks visible rows after each delivery, since new data can appear without any
            // scroll.
            onItemExposureListener.onUserVisible(binding.rvGame)
        }
    }

    override fun onResume() {
        super.onResume()

        // 列表已经可见时 通知曝光打点
        onItemExposureListener.onUserVisible(binding.rvGame)
    }

    //</editor-fold>
    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?) = PageOutsideJumpGameListBinding.inflate(inflater, container, false)
}
