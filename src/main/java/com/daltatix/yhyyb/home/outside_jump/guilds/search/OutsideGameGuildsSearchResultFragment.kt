/*
 * Shows guild search results from the activity-scoped OutsideGameGuildsSearchViewModel. Loading
 * and result LiveData switch a status layout between loading, empty and list states. Tapping a row
 * opens a page for that guild's id. initData does nothing, because this page only reacts to the
 * shared LiveData.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.biz.base.page.AbstractFragment
import com.daltatix.yhyyb.databinding.PageOutsideGameGuildsSearchResultBinding
import com.daltatix.yhyyb.utils.WanUtil
import com.talratra.guang.adsource.mediatomsource.GuildInfo3
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class OutsideGameGuildsSearchResultFragment : AbstractFragment<PageOutsideGameGuildsSearchResultBinding>() {

    private val searchViewModel: OutsideGameGuildsSearchViewModel by lazy {
        ViewModelProvider(requireActivity())[OutsideGameGuildsSearchViewModel::class.java]
    }

    private val searchResultAdapter by lazy {
        OutsideJumpGameGuildsSearchListAdapter()
    }

    override fun initView() {
        binding.rvGameList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGameList.adapter = searchResultAdapter
        // getOrNull and the safe cast ignore taps whose position is out of range or whose item is
        // not a GuildInfo3.
        searchResultAdapter.setOnItemClickListener { adapter, _, position ->
            val game = adapter.data.getOrNull(position) as? GuildInfo3 ?: return@setOnItemClickListener

            context?.let {
                // The page is opened only while a context exists, so a tap after detaching does
                // nothing.
                WanUtil.openTimedTaskPage(it, StringDecoder.decode(""), game.id)
            }
        }

        // 监听游戏搜索结果
        searchViewModel.gameSearchResultLiveData.observe(this) {
            // Each emission replaces the whole list with a copy, and no paging is done on this
            // page.
            searchResultAdapter.setNewInstance(arrayListOf<GuildInfo3>().apply { addAll(it) })
            if (it.isEmpty()) {
                binding.statusLayout.showEmptyWithMessage()
            } else {
                binding.statusLayout.showOnlyLastChild()
            }
        }

        // 监听游戏搜索loading
        searchViewModel.gameSearchLoadingLiveData.observe(this) {
            // The emitted value is ignored, so any emission shows loading until the next result
            // emission shows the list or the empty state.
            binding.statusLayout.showLoading()
        }
    }

    override fun initData() {
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = PageOutsideGameGuildsSearchResultBinding.inflate(inflater, container, false)
}
