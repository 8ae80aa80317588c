/*
 * Shows the search screen's idle state: search history and a four-column grid of hot-search
 * products. It reads and writes the ViewModel owned by the activity, so history taps and deletions
 * reach the same state the activity observes. The history view is driven by the history LiveData
 * and the grid by the search-info LiveData. After both observers are set up, it asks the ViewModel
 * to load history and search info.
 */
package com.daltatix.yhyyb.home.outside_jump.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.biz.base.page.AbstractFragment
import com.daltatix.yhyyb.databinding.PageOutsideGameSearchRecommendBinding
import com.daltatix.yhyyb.home.search.GameSearchAllDeleteDialog
import com.daltatix.yhyyb.home.search.GameSearchHistoryView
import com.daltatix.yhyyb.utils.WanUtil
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.ProductInfo

class OutsideGameSearchRecommendFragment : AbstractFragment<PageOutsideGameSearchRecommendBinding>() {

    private val searchViewModel: OutsideGameSearchViewModel by lazy {
        // requireActivity() ties this to the activity's ViewModel store, sharing state with
        // OutsideGameSearchActivity. The property is lazy, so it must first be read after attach.
        ViewModelProvider(requireActivity()).get(OutsideGameSearchViewModel::class.java)
    }
    private val hotSearchAdapter by lazy {
        OutsideGameHotSearchAdapter()
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PageOutsideGameSearchRecommendBinding {
        return PageOutsideGameSearchRecommendBinding.inflate(inflater, container, false)
    }

    override fun initData() {}

    override fun initView() {
        binding.rvGameList.layoutManager = GridLayoutManager(context, 4)
        binding.rvGameList.adapter = hotSearchAdapter
        // Lets the grid take part in nested scrolling with its parent instead of scrolling on its
        // own.
        binding.rvGameList.isNestedScrollingEnabled = true

        /**
         * 点击热搜推荐项
         */
        hotSearchAdapter.setOnItemClickListener { adapter, view, position ->
            val product = adapter.data.getOrNull(position) as? ProductInfo ?: return@setOnItemClickListener
            // Opens the order page with the product's periodId. Nothing is opened if the fragment
            // has lost its context.
            context?.let { WanUtil.openOrderPage(it,"",product.periodId,"") }

            /*发送埋点事件*/
            EventTracker
                .EventBuilder("")
                .putString("", "")
                .putString("", "")
                .putString("", product.prdId)
                .putString("", product.productName)
                .putInt("", product.periodNum)
                .putLong("", product.iconPictureId)
                .putString("", product.iconPictureName)
                .send()
        }
        binding.searchHistoryView.listener = object : GameSearchHistoryView.ItemActionListener {

            /**
             * 点击历史搜索项
             */
            override fun onItemClick(index: Int, keyword: String) {
                searchViewModel.historySearch(keyword)
            }

            /**
             * 删除搜索项
             */
            override fun onItemDelete(index: Int, keyword: String) {
                searchViewModel.deleteHistory(keyword)
            }

            /**
             * 删除全部搜索
             */
            override fun onClearAll() {
                // deleteAllHistory is passed to the dialog as its callback instead of being called
                // directly here.
                GameSearchAllDeleteDialog.Companion.show(
                    requireContext()
                ) {
                    searchViewModel.deleteAllHistory()
                }
            }
        }
        // When the list becomes empty, edit mode is switched off along with hiding, so the view
        // does not come back later in edit mode. The list is passed on in both cases.
        searchViewModel.gameSearchHistoryLiveData.observe(this) { list ->
            if (list.isNotEmpty()) {
                binding.searchHistoryView.visibility = View.VISIBLE
            } else {
                binding.searchHistoryView.visibility = View.GONE
                binding.searchHistoryView.switchEditMode(false)
            }
            binding.searchHistoryView.refreshHistoryItem(list)
        }
        searchViewModel.gameSearchInfoLiveData.observe(this) {
            // The products are copied into a fresh ArrayList, so the adapter does not hold the
            // list kept in the LiveData's value.
            hotSearchAdapter.setNewInstance(ArrayList<ProductInfo>().apply { addAll(it.productList) })
        }
        // Called after the observers are registered, so the loaded history and search info reach
        // the views.
        searchViewModel.refreshHistory()
        searchViewModel.requestSearchInfo()
    }
}
