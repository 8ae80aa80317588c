/*
 * Shows the home game list as a RecyclerView whose adapter is fed section by section from an
 * activity-scoped GameListV2ViewModel. initView registers the three item providers and
 * pull-to-refresh. initData wires up the observers and then starts gameListInitial. The
 * version-upgrade result decides when the first refresh runs: right away, or after the update
 * dialog is skipped. The full list result fills the adapter, and on its first arrival it also
 * triggers the cold-start call on HomeVm using the fragment arguments.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.biz.base.page.AbstractFragment
import com.scwang.smart.refresh.header.MaterialHeader
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.PageGameListV2Binding
import com.daltatix.yhyyb.home.AppUpdateDialog
import com.daltatix.yhyyb.home.HomeVm
import com.daltatix.yhyyb.utils.WanUtil
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper
import com.talratra.guang.adsource.mediatomsource.MediaSourceItem
import com.talratra.guang.adsource.mediatomsource.ProductInfo
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/** 首页游戏列表（非 237 样式）：最近玩过、轮播与外跳游戏区，下拉刷新；点游戏即进入游戏 */
class GameListV2Fragment : AbstractFragment<PageGameListV2Binding>() {

    /**
     * Scoped to the activity rather than the fragment, so the state survives this fragment being
     * recreated and is shared with anything else in that activity.
     */
    private val gameListV2ViewModel: GameListV2ViewModel by lazy {
        ViewModelProvider(requireActivity())[GameListV2ViewModel::class.java]
    }

    private val gameListV2Adapter: GameListV2Adapter by lazy {
        GameListV2Adapter(object : GameListV2Adapter.ClickCallback {
            override fun onItemClicked(position: Int) {
            }

            override fun onMoreClicked() {
            }
        })
    }

    /**
     * Ensures the cold-start call runs only for the first list delivered, not on later refreshes.
     */
    private var mIsFirstLoad = true

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageGameListV2Binding {
        return PageGameListV2Binding.inflate(inflater, container, false)
    }

    override fun initView() {
        binding.gameRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.gameRecyclerView.adapter = gameListV2Adapter
        // Providers are registered before any data arrives. Each one turns clicks on its section
        // into launchGame, removal from recent play, or opening the order page.
        gameListV2Adapter.addItemProvider(
            GameListV2RecentlyPlayProvider(object : GameListV2RecentlyPlayProvider.RecentlyPlayListener {
                override fun onItemClick(position: Int, item: GameV2Bean) {
                    launchGame(item)
                }

                override fun onItemExposed(item: GameV2Bean) {
                }

                // Only the ViewModel is told. The list changes when the ViewModel posts new data.
                override fun onItemRemove(position: Int, item: GameV2Bean) {
                    gameListV2ViewModel.deleteRecentlyPlay(item.prdId)
                }
            })
        )
        gameListV2Adapter.addItemProvider(
            GameListV2BannerProvider(object : GameListV2BannerProvider.BannerActionListener {
                override fun onBannerClick(position: Int, item: MediaSourceItem) {
                    val game = item.game
                    val source = item.item
                    // Type 5 launches the attached game and type 6 opens the order page for the
                    // attached product. Any other type, or a missing payload, does nothing.
                    if (item.type == 5 && game != null) {
                        launchGame(game)
                    } else if (item.type == 6 && source != null) {
                        openOrderPage(source)
                    }
                }

                override fun onBannerExposure(position: Int, item: MediaSourceItem) {
                }

                override fun onBannerSelected(position: Int, newItem: MediaSourceItem) {
                }
            })
        )
        gameListV2Adapter.addItemProvider(
            GameListV2OutsideJumpFunPlayProvider(object : GameListV2OutsideJumpFunPlayProvider.OutsideJumpActionListener {
                override fun onItemExposed(position: Int, item: ProductInfo) {
                }

                override fun onItemClicked(position: Int, item: ProductInfo) {
                    openOrderPage(item)
                }
            })
        )
        binding.swipeRefreshLayout.setRefreshHeader(MaterialHeader(requireContext()))
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The refresh spinner stops in the list observer when data comes back.
            gameListV2ViewModel.refreshGameList()
        }
    }

    override fun initData() {
        // Each delivery stops the refresh animation and replaces the whole adapter list.
        gameListV2ViewModel.gameList237HeaderLiveData.observe(this) {
            binding.swipeRefreshLayout.finishRefresh()
            gameListV2Adapter.setList(it)
            // If the fragment is no longer attached, the cold-start step is skipped and
            // mIsFirstLoad stays true, so the next delivery tries again.
            val activity = activity ?: return@observe
            if (mIsFirstLoad) {
                // Missing arguments count as not a cold start.
                val isColdStart = arguments?.getBoolean(StringDecoder.decode(""), false) ?: false
                HomeVm.get(activity).coldStartBallV2(isColdStart, arguments?.getString(StringDecoder.decode("")))
                mIsFirstLoad = false
            }
        }
        // Swaps in only the section whose type matches the update. If no such section is in the
        // list yet, the update is dropped.
        gameListV2ViewModel.refreshRecentPlayLiveData.observe(this) { wrapper ->
            val index = gameListV2Adapter.data.indexOfFirst { it.type == wrapper.type }
            if (index >= 0) {
                gameListV2Adapter.setData(index, wrapper)
            }
        }
        gameListV2ViewModel.versionUpgradeLiveData.observe(this) {
            // Only a non-null result with code above 1 shows the dialog, and the list then loads
            // only when the user skips. A null result or a code of 0 or 1 loads at once.
            if (it != null && it.code > 1) {
                AppUpdateDialog.showDialog(requireContext(), it, object : AppUpdateDialog.SkipCallback {
                    override fun onSkip() {
                        gameListV2ViewModel.refreshGameList()
                        HomeVm.get(requireActivity()).gameIntentionRequest()
                    }
                })
            } else {
                gameListV2ViewModel.refreshGameList()
                HomeVm.get(requireActivity()).gameIntentionRequest()
            }
        }
        // Called last so every observer is attached before the first values arrive.
        gameListV2ViewModel.gameListInitial(requireContext())
    }

    /**
     * Opens the game through the shared SDK wrapper by product id and name, then marks the wrapper
     * as initialized.
     */
    private fun launchGame(bean: GameV2Bean) {
        GameSdkWrapper.getInstance().openGame(bean.prdId, bean.productName)
        GameSdkWrapper.getInstance().setInitialized(true)
    }

    private fun openOrderPage(product: ProductInfo) {
        context?.also {
            // Does nothing if the fragment has no context at that moment.
            WanUtil.openOrderPage(it, StringDecoder.decode(""), product.periodId, "")
        }
    }

    companion object {
        /**
         * Stores the cold-start flag and url in the arguments. bayes is written only when
         * non-null, so a reader sees it as absent otherwise.
         */
        fun newInstance(coldStart: Boolean, url: String, bayes: String?): GameListV2Fragment {
            val fragment = GameListV2Fragment()
            val bundle = Bundle()
            bundle.putBoolean(StringDecoder.decode(""), coldStart)
            bundle.putString(StringDecoder.decode(""), url)
            if (bayes != null) {
                bundle.putString(StringDecoder.decode(""), bayes)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
