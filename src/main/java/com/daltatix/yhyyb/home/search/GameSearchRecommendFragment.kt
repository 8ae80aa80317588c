/*
 * Builds the search landing page with history, hot keywords and a recommended games list, all
 * driven by a GameSearchViewModel scoped to the activity, so other fragments of that activity
 * share the instance. initView wires listeners and observers and then asks the view model for
 * history and search info. The observers fill the views when that data arrives. Taps go to the
 * view model or to the game SDK. Game taps and each received recommendation also send tracking
 * events.
 */
package com.daltatix.yhyyb.home.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.biz.base.page.AbstractFragment
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.PageGameSearchRecommendBinding
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class GameSearchRecommendFragment : AbstractFragment<PageGameSearchRecommendBinding>() {

    /**
     * Fetched lazily from the activity, so it must not be touched before the fragment is attached.
     */
    private val searchViewModel by lazy {
        ViewModelProvider(requireActivity())[GameSearchViewModel::class.java]
    }

    private val recommendAdapter by lazy {
        GameSearchRecommendAdapter()
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageGameSearchRecommendBinding {
        return PageGameSearchRecommendBinding.inflate(inflater, container, false)
    }

    override fun initData() {

    }

    override fun initView() {
        // Row direction with wrapping lets game items flow left to right and wrap onto further
        // lines, aligned to the start.
        binding.rvGameList.layoutManager = FlexboxLayoutManager(requireContext()).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
        }

        binding.rvGameList.adapter = recommendAdapter
        binding.rvGameList.isNestedScrollingEnabled = true

        recommendAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data.getOrNull(position) as? GameV2Bean?: return@setOnItemClickListener
            GameSdkWrapper.getInstance().openGame(bean.prdId, bean.productName)
            EventTracker.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), bean.prdId)
                .putString(StringDecoder.decode(""), bean.productName)
                .putInt(StringDecoder.decode(""), bean.iconPictureId)
                .putString(StringDecoder.decode(""), bean.iconPictureName)
                .send()
        }

        binding.searchHistoryView.listener = object : GameSearchHistoryView.ItemActionListener {
            override fun onItemClick(position: Int, keyword: String) {
                searchViewModel.historySearch(keyword)
            }

            override fun onItemDelete(position: Int, keyword: String) {
                searchViewModel.deleteHistory(keyword)
            }

            override fun onClearAll() {
                // History is deleted only from the dialog's callback, after the user confirms.
                GameSearchAllDeleteDialog.show(requireContext()) {
                    searchViewModel.deleteAllHistory()
                }
            }
        }

        binding.searchHotView.listener = object  : GameSearchHotView.OnKeywordClickListener{
            override fun onKeywordClick(index: Int, keyword: String) {
                searchViewModel.hotSearch(keyword)
            }
        }

        // When the history becomes empty, edit mode is also switched off so it is not still on the
        // next time the view appears; the items are refreshed in both cases.
        searchViewModel.gameSearchHistoryLiveData.observe(this) {
            if (it.isNotEmpty()) {
                binding.searchHistoryView.visibility = View.VISIBLE
            } else {
                binding.searchHistoryView.visibility = View.GONE
                binding.searchHistoryView.switchEditMode(false)
            }
            binding.searchHistoryView.refreshHistoryItem(it)
        }
        searchViewModel.gameSearchInfoLiveData.observe(this) {
            // toMutableList gives refreshHotItem the MutableList it requires.
            binding.searchHotView.refreshHotItem(it.hotKeywordList.toMutableList())
            val tempList = arrayListOf<GameV2Bean>()
            // The products go into a new ArrayList so the adapter holds its own list rather than
            // it.productList.
            tempList.addAll(it.productList)
            recommendAdapter.setNewInstance(tempList)
            // One event is sent per product each time search info arrives, so a repeated request
            // sends them all again.
            it.productList.forEach { item ->
                EventTracker.EventBuilder(StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), item.productName)
                    .putString(StringDecoder.decode(""), item.prdId)
                    .putString(StringDecoder.decode(""), item.productName)
                    .putInt(StringDecoder.decode(""), item.iconPictureId)
                    .putString(StringDecoder.decode(""), item.iconPictureName)
                    .send()
            }

        }
        // Both requests start only after the listeners and observers are in place.
        searchViewModel.refreshHistory()
        searchViewModel.requestSearchInfo()
    }

}
