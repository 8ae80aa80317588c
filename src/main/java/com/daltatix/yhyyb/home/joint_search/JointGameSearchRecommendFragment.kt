/*
 * Builds the search page's default content: a four-column hot-search grid, a wrapping row of
 * recommended games, and the search history strip, all driven by a view model shared with the
 * activity. initView wires layouts, click handlers and LiveData observers first, then asks the
 * view model to load history and both search lists, so each result lands in an adapter that is
 * already attached. Tapping a hot item opens an order page, tapping a recommended game launches
 * it, and both then send a tracking event built from the tapped item's fields.
 */
package com.daltatix.yhyyb.home.joint_search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.biz.base.page.AbstractFragment
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.PageJointGameSearchRecommendBinding
import com.daltatix.yhyyb.home.outside_jump.search.OutsideGameHotSearchAdapter
import com.daltatix.yhyyb.home.search.GameSearchAllDeleteDialog
import com.daltatix.yhyyb.home.search.GameSearchHistoryView
import com.daltatix.yhyyb.home.search.GameSearchRecommendAdapter
import com.daltatix.yhyyb.utils.WanUtil
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper
import com.talratra.guang.adsource.mediatomsource.ProductInfo
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class JointGameSearchRecommendFragment : AbstractFragment<PageJointGameSearchRecommendBinding>() {

    /**
     * Scoped to the activity rather than the fragment, so other screens in the same activity share
     * this instance and its history; lazy creation means it must first be touched after the
     * fragment is attached.
     */
    private val searchViewModel by lazy {
        ViewModelProvider(requireActivity()).get(JointGameSearchViewModel::class.java)
    }

    private val hotSearchAdapter by lazy { OutsideGameHotSearchAdapter() }
    private val recommendAdapter by lazy { GameSearchRecommendAdapter() }

    override fun getBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): PageJointGameSearchRecommendBinding {
        // Passing false keeps the inflated root detached, leaving it to the fragment machinery to
        // add it to the container.
        return PageJointGameSearchRecommendBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun initView() {
        binding.apply {
            // 热搜
            rvOutsideGameList.run {
                // Four columns per row, so hot items appear as a fixed grid.
                layoutManager = GridLayoutManager(this@JointGameSearchRecommendFragment.context, 4)
                adapter = hotSearchAdapter
                isNestedScrollingEnabled = true
            }

            // 推荐
            rvGameList.run {
                // Rows wrap onto new lines and stay left-aligned, so each recommended entry is
                // sized by its own content instead of by a grid cell.
                layoutManager = FlexboxLayoutManager(requireContext()).apply {
                    flexDirection = FlexDirection.ROW
                    flexWrap = FlexWrap.WRAP
                    justifyContent = JustifyContent.FLEX_START
                }
                adapter = recommendAdapter
                isNestedScrollingEnabled = true
            }

            // adapter item 点击事件
            hotSearchAdapter.setOnItemClickListener { adapter, view, position ->
                val data = adapter.data.getOrNull(position) as? ProductInfo ?: return@setOnItemClickListener
                // The order page opens only while a context is available; the event below is sent
                // either way.
                context?.let {
                    WanUtil.openOrderPage(it, StringDecoder.decode(""), data.periodId, "")
                }

                EventTracker.EventBuilder(StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""),StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""),StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""),data.prdId)
                    .putString(StringDecoder.decode(""),data.productName)
                    .putInt(StringDecoder.decode(""),data.periodNum)
                    .putLong(StringDecoder.decode(""),data.iconPictureId)
                    .putString(StringDecoder.decode(""),data.iconPictureName)
                    .send()
            }

            // As with hot items, an out-of-range position or an item that is not a GameV2Bean ends
            // the handler without launching or tracking anything.
            recommendAdapter.setOnItemClickListener { adapter, view, position ->
                val data = adapter.data.getOrNull(position) as? GameV2Bean ?: return@setOnItemClickListener
                GameSdkWrapper.getInstance().openGame(data.prdId, data.productName)

                EventTracker.EventBuilder(StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""),StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""),StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""),data.prdId)
                    .putString(StringDecoder.decode(""),data.productName)
                    .putInt(StringDecoder.decode(""),data.iconPictureId)
                    .putString(StringDecoder.decode(""),data.iconPictureName)
                    .send()
            }

            searchHistoryView.listener = object : GameSearchHistoryView.ItemActionListener {
                override fun onItemClick(position: Int, title: String) {
                    searchViewModel.historySearch(title)
                }

                override fun onItemDelete(position: Int, title: String) {
                    searchViewModel.deleteHistory(title)
                }

                override fun onClearAll() {
                    // Clearing every entry waits for the confirmation dialog; deleteAllHistory
                    // runs only from its callback.
                    GameSearchAllDeleteDialog.show(
                        requireContext()
                    ) {
                        searchViewModel.deleteAllHistory()
                    }
                }
            }

            searchViewModel.gameSearchHistoryLiveData.observe(this@JointGameSearchRecommendFragment) {
                // An empty history hides the strip and also leaves edit mode, so the strip does
                // not come back still in edit mode when new entries arrive.
                if (it.isNotEmpty()) {
                    searchHistoryView.visibility = View.VISIBLE
                } else {
                    searchHistoryView.visibility = View.GONE
                    searchHistoryView.switchEditMode(false)
                }
                // Runs in both branches, so the view's items always match the latest list, even
                // when it is hidden.
                searchHistoryView.refreshHistoryItem(it)
            }
            searchViewModel.outsideGameSearchInfoLiveData.observe(this@JointGameSearchRecommendFragment) {
                // Copies hotList into a fresh ArrayList so the adapter gets its own list instead
                // of the one held by the LiveData value.
                hotSearchAdapter.setNewInstance(ArrayList<ProductInfo>().apply { addAll(it.hotList) })
            }
            searchViewModel.gameSearchInfoLiveData.observe(this@JointGameSearchRecommendFragment) {
                recommendAdapter.setNewInstance(ArrayList<GameV2Bean>().apply { addAll(it.productList) })
            }
        }

        // These loads start only after every observer above is registered, so their results reach
        // adapters that are already in place.
        searchViewModel.refreshHistory()
        searchViewModel.requestSearchInfo()
        searchViewModel.requestOutsideSearchInfo()
    }

    /**
     * Left empty because all setup and loading happen in initView.
     */
    override fun initData() {

    }

}
