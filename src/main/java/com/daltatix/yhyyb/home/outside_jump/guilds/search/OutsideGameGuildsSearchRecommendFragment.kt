/*
 * Builds the recommend page of the guild search from the activity-scoped
 * OutsideGameGuildsSearchViewModel. It shows a search history strip, a paged list of recommended
 * guilds and an optional image banner. History taps, single deletes and clear-all go to the view
 * model. Its LiveData then updates the strip and the list. Recommend pages are requested in
 * initData and again on each load-more, and each result replaces an empty list or is appended to
 * it.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.biz.base.page.AbstractFragment
import com.daltatix.yhyyb.databinding.PageOutsideGameGuildsSearchRecommendBinding
import com.daltatix.yhyyb.home.search.GameSearchAllDeleteDialog
import com.daltatix.yhyyb.home.search.GameSearchHistoryView
import com.daltatix.yhyyb.utils.WanUtil
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.AppLifecycleHelper
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.loadImage

class OutsideGameGuildsSearchRecommendFragment :
    AbstractFragment<PageOutsideGameGuildsSearchRecommendBinding>() {

    /**
     * Scoped to the hosting activity, so every fragment in that activity using this lookup gets
     * the same view model and LiveData.
     */
    private val searchViewModel: OutsideGameGuildsSearchViewModel by lazy {
        ViewModelProvider(requireActivity())[OutsideGameGuildsSearchViewModel::class.java]
    }

    private val guildsRecommendAdapter by lazy {
        OutsideGameGuildsRecommendAdapter()
    }

    override fun initView() {
        binding.searchHistoryView.listener = object : GameSearchHistoryView.ItemActionListener {
            override fun onItemClick(position: Int, text: String) {
                searchViewModel.historySearch(text)
            }

            override fun onItemDelete(position: Int, text: String) {
                searchViewModel.deleteHistory(text)
            }

            override fun onClearAll() {
                GameSearchAllDeleteDialog.show(
                    requireContext()
                ) {
                    searchViewModel.deleteAllHistory()
                }
            }
        }

        binding.rvRecommendGuilds.adapter = guildsRecommendAdapter
        binding.rvRecommendGuilds.layoutManager = LinearLayoutManager(requireContext())
        // Each load-more asks for another recommend page, which arrives through
        // guildRecommendListLiveData below.
        guildsRecommendAdapter.loadMoreModule.setOnLoadMoreListener {
            searchViewModel.guildsRecommendList()
        }

        // 监听游戏搜索历史变化
        searchViewModel.gameSearchHistoryLiveData.observe(this) {
            // Empty history hides the strip and turns edit mode off; either way the items are
            // refreshed afterwards.
            if (it.isNotEmpty()) {
                binding.searchHistoryView.visibility = View.VISIBLE
            } else {
                binding.searchHistoryView.visibility = View.GONE
                binding.searchHistoryView.switchEditMode(false)
            }

            binding.searchHistoryView.refreshHistoryItem(it)
        }

        // 监听推荐游戏公会数据
        searchViewModel.guildRecommendListLiveData.observe(this) {
            // An empty adapter takes the page as a new mutable list; otherwise the page is
            // appended, e.g. 10 rows plus a page of 10 gives 20.
            if (guildsRecommendAdapter.data.isEmpty()) {
                guildsRecommendAdapter.setNewInstance(it.items.toMutableList())
            } else {
                guildsRecommendAdapter.addData(it.items)
            }

            // loadMoreComplete lets the next scroll to the end fire the listener again, while
            // loadMoreEnd stops paging once hasMore is false.
            if (it.hasMore) {
                guildsRecommendAdapter.loadMoreModule.loadMoreComplete()
            } else {
                guildsRecommendAdapter. loadMoreModule.loadMoreEnd()
            }
        }

        // The banner uses the first entry flagged isTypeOne, and is hidden when the holder is null
        // or no entry matches.
        AppLifecycleHelper.getInstance().activityList?.let {
            val guildsAd = it.acitivityList.firstOrNull { guilds -> guilds.isTypeOne } ?: run {
                binding.itemGameImg.visibility = View.GONE
                // The early return yields Unit from let, so the null fallback below does not run
                // as well; the image is already hidden here.
                return@let
            }

            // The image stays hidden when the fragment is not attached
            context?.let { _ ->
                loadImage(binding.itemGameImg, guildsAd.pictureUrl)
                // Context is checked again at click time because the click can come after the
                // fragment detaches; the tap posts to the entry's linkUrl and then records a
                // tracking event.
                binding.itemGameImg.setOnClickListener {
                    context?.let { clickContext ->
                        WanUtil.sendPostRequest(clickContext, guildsAd.linkUrl, StringDecoder.decode(""))
                        EventTracker.EventBuilder(StringDecoder.decode(""))
                            .put(StringDecoder.decode(""), StringDecoder.decode(""))
                            .put(StringDecoder.decode(""), StringDecoder.decode(""))
                            .track()
                    }
                }
            }
        } ?: run {
            binding.itemGameImg.visibility = View.GONE
        }

        // Loads the stored history so the history observer above can fill the strip.
        searchViewModel.refreshHistory()
    }

    override fun initData() {
        // Requests the first recommend page, and the load-more listener requests the later ones.
        searchViewModel.guildsRecommendList()
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = PageOutsideGameGuildsSearchRecommendBinding.inflate(inflater, container, false)
}
