/*
 * Shows one game category as a paged list that supports pull-to-refresh and load-more, and reports
 * exposure and click events for its game rows. Refresh, first load and load-more all go through
 * fetchData to the fragment-scoped GameClassificationListViewModel. Its LiveData result either
 * replaces or extends the adapter data, sets the load-more state and re-checks which rows are
 * visible for exposure. Clicking a game row opens it through GameSdkWrapper and sends a click
 * event built from the same game fields.
 */
package com.daltatix.yhyyb.home.classification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.biz.base.page.ViewPagerLazyFragment
import com.blankj.utilcode.util.DebouncingUtils
import com.scwang.smart.refresh.header.MaterialHeader
import com.daltatix.yhyyb.bean.GameV2ClassificationBean
import com.daltatix.yhyyb.databinding.PageGameClassificationListBinding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.talratra.guang.adsource.mediatomsource.BaseItem
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.GameItem
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/**
 * isHomePage picks between two decoded values for the same field in both the exposure and the
 * click event.
 */
class GameClassificationListFragment(private val isHomePage: Boolean = true) : ViewPagerLazyFragment<PageGameClassificationListBinding>() {

    /**
     * The id drives fetchData and the name labels every event; while this is null, fetchData
     * requests nothing and events carry an empty category name.
     */
    var classificationBean: GameV2ClassificationBean? = null
        set(value) {
            field = value
        }

    private val onItemExposureListener = object : ItemExposureOnScrollListener<String>() {
        override fun dataSize(): Int {
            return adapter.data.size
        }

        // Only GameItem rows qualify, keyed by prdId; header rows and out-of-range positions
        // return false with no keyword.
        override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
            val item = adapter.data.getOrNull(position) ?: return false to null
            if (item !is GameItem) {
                return false to null
            }
            val prdId = item.gameBean.prdId
            return true to prdId
        }

        // The item is read again by position, and the method returns quietly if that row is no
        // longer a GameItem.
        override fun onMarkItemExposure(position: Int, markKeyword: String) {
            LogUtil.log(StringDecoder.decode(""), "${StringDecoder.decode("")}${classificationBean?.name ?: ""}，${position}${StringDecoder.decode("")}${markKeyword}")
            val item = adapter.data.getOrNull(position) ?: return
            if (item !is GameItem) {
                return
            }
            var classificationName = classificationBean?.name ?: ""
            // When isTypeTwo is true, a fixed decoded suffix is added to the category name, so
            // these rows are reported apart from the others.
            if (item.isTypeTwo()) {
                classificationName += StringDecoder.decode("")
            }
            EventTracker.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), if (isHomePage) StringDecoder.decode("") else StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), classificationName)
                .putString(StringDecoder.decode(""), item.gameBean.productName)
                .putString(StringDecoder.decode(""), item.gameBean.prdId)
                .putString(StringDecoder.decode(""), item.gameBean.productName)
                .putInt(StringDecoder.decode(""), item.gameBean.iconPictureId)
                .putString(StringDecoder.decode(""), item.gameBean.iconPictureName)
                .send()
        }
    }

    private val adapter: GameClassificationListAdapter by lazy {
        GameClassificationListAdapter()
    }

    /**
     * Each resume re-checks the visible rows, so exposure is reported again after the page comes
     * back into view.
     */
    override fun onResume() {
        super.onResume()
        recordShowEvent()
    }

    /**
     * 用于补发曝光事件。
     * 该函数先确认视图是否存在，然后获取绑定的实例。如果绑定实例存在，
     * 则通过onItemExposureListener的onUserVisible方法记录用户可见性。
     */
    fun recordShowEvent() {
        // Returning before the view exists, or after it is gone, keeps binding from being read
        // without a view.
        if (view == null) {
            return
        }
        val bindingNonNull = binding ?: return
        onItemExposureListener.onUserVisible(bindingNonNull.rvGameList)
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageGameClassificationListBinding {
        return PageGameClassificationListBinding.inflate(inflater, container, false)
    }

    /**
     * The ViewModel is scoped to this fragment, so each category page keeps its own paging state.
     */
    private fun fetchData(isRefresh: Boolean) {
        classificationBean?.let {
            GameClassificationListViewModel.obtain(this).queryProductInfoByCategory(it.id, isRefresh)
        }
    }

    /**
     * 刷新数据：重置曝光监听器并重新获取数据
     */
    private fun refreshData() {
        // 重置曝光监听器的记录
        onItemExposureListener.reset()
        // 以刷新方式重新获取数据
        fetchData(true)
    }

    override fun initData() {
        // An empty list is set first, so the adapter and its load-more module have data to work
        // with before the first result arrives.
        adapter.setNewInstance(mutableListOf())
        refreshData()
    }

    override fun initView() {
        binding.rvGameList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGameList.adapter = adapter
        binding.rvGameList.addOnScrollListener(onItemExposureListener)

        binding.srlGameList.setRefreshHeader(MaterialHeader(requireContext()))
        binding.srlGameList.setOnRefreshListener {
            refreshData()
        }
        // Load-more fires when the list is scrolled to within two items of its end.
        adapter.loadMoreModule.preLoadNumber = 2
        adapter.loadMoreModule.setOnLoadMoreListener {
            fetchData(false)
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            if (!DebouncingUtils.isValid(view, 800)) {
                return@setOnItemClickListener
            }
            val item = adapter.data[position] as? BaseItem
            if (item == null || item !is GameItem) {
                return@setOnItemClickListener
            }

            GameSdkWrapper.getInstance().openGame(item.gameBean.prdId, item.gameBean.productName)
            // The flag is set only after openGame has been called.
            GameSdkWrapper.getInstance().isInitialized = true

            var classificationName = classificationBean?.name ?: ""
            if (item.isTypeTwo()) {
                classificationName += StringDecoder.decode("")
            }
            EventTracker.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), if (isHomePage) StringDecoder.decode("") else StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), classificationName)
                .putString(StringDecoder.decode(""), item.gameBean.prdId)
                .putString(StringDecoder.decode(""), item.gameBean.productName)
                .putInt(StringDecoder.decode(""), item.gameBean.iconPictureId)
                .putString(StringDecoder.decode(""), item.gameBean.iconPictureName)
                .send()
        }
        // A first page replaces the list and ends the refresh animation; any other page is
        // appended.
        GameClassificationListViewModel.obtain(this).classificationListLiveData.observe(this) {
            if (it.isNormalFirst) {
                binding.srlGameList.finishRefresh()
                adapter.setNewInstance(it.list.toMutableList())
            } else {
                adapter.addData(it.list)
            }
            // hasMore stays true when the first phase runs out, so the next load-more goes on into
            // the second phase rather than ending the list.
            if (it.hasMore) {
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                adapter.loadMoreModule.loadMoreEnd()
            }
            // New rows may already be on screen without any scroll, so exposure is checked right
            // after each update.
            onItemExposureListener.onUserVisible(binding.rvGameList)
        }
    }
}
