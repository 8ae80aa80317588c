/*
 * Shows the paged game search results from the activity-scoped GameSearchViewModel in a list. The
 * first page replaces the list and switches the status layout to the empty state or to the
 * content. Later pages are appended, and hasMore marks the load-more footer as complete or ended.
 * Scrolling to the end of the list asks the view model for the next page. Tapping a GameItem4 row
 * opens that game through the SDK wrapper and sends a tracking event.
 */
package com.daltatix.yhyyb.home.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.biz.base.page.AbstractFragment
import com.blankj.utilcode.util.ToastUtils
import com.daltatix.yhyyb.databinding.PageGameSearchResultBinding
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.GameItem4
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class GameSearchResultFragment : AbstractFragment<PageGameSearchResultBinding>() {

    /**
     * Scoped to the activity, so every fragment of that activity that asks for this class gets the
     * same instance and sees the same results.
     */
    private val searchViewModel by lazy {
        ViewModelProvider(requireActivity())[GameSearchViewModel::class.java]
    }

    private val adapter by lazy {
        GameSearchResultAdapter()
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageGameSearchResultBinding {
        return PageGameSearchResultBinding.inflate(inflater, container, false)
    }

    override fun initData() {

    }

    override fun initView() {
        binding.rvGameList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGameList.adapter = adapter
        // continueSearch reuses the keyword, type and next page that the view model already
        // stores, so the listener passes nothing.
        adapter.loadMoreModule.setOnLoadMoreListener {
            searchViewModel.continueSearch()
        }
        // Rows that are not GameItem4 are ignored. For a game row, the product id and name go both
        // to openGame and into the event.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data.getOrNull(position) as? GameItem4 ?: return@setOnItemClickListener
            GameSdkWrapper.getInstance().openGame(item.bean.prdId, item.bean.productName)
            val decode = StringDecoder.decode("")
            EventTracker.EventBuilder(decode)
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), item.bean.prdId)
                .putString(StringDecoder.decode(""), item.bean.productName)
                .send()
        }
        // Retrying from the empty state does not search again; it only shows a short toast after a
        // 500 ms delay.
        binding.statusLayout.setEmptyRetryListener { view ->
            binding.statusLayout.postDelayed({
                ToastUtils.showShort(StringDecoder.decode(""))
            }, 500L)
        }

        // Bound to the fragment's lifecycle, so results are delivered only while it is started.
        // For example, a first page with no items shows the empty message, and a second page with
        // 10 items appends them.
        searchViewModel.gameSearchResultLiveData.observe(this) {
            if (it.firstPage) {
                adapter.setNewInstance(it.items.toMutableList())
                if (it.items.isEmpty()) {
                    binding.statusLayout.showEmptyWithMessage()
                } else {
                    binding.statusLayout.showOnlyLastChild()
                }
            } else {
                adapter.addData(it.items)
            }
            // loadMoreEnd stops the footer from firing the load-more listener again until a new
            // first page arrives.
            if (it.hasMore) {
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                adapter.loadMoreModule.loadMoreEnd()
            }
        }
        // Any emitted value shows the loading state. The result observer then replaces it, but
        // only when a first page arrives.
        searchViewModel.gameSearchLoadingLiveData.observe(this) {
            binding.statusLayout.showLoading()
        }
    }
}
