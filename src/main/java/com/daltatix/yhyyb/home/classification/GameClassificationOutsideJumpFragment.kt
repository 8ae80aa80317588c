/*
 * Shows one classification's games as a lazily created pager page, with a withdraw header above
 * the list. All data goes through the GameMoreOutsideJumpViewModel returned by getInstance(this).
 * initData, pull-to-refresh, load-more and onResume ask it to refresh, and the LiveData observers
 * set up in initView fill the list, update the header amount or open the detail dialog. Tapping a
 * row requests its detail, while tvGo either launches the installed app or requests the detail
 * with a second argument of true. An exposure listener reports each game seen, is reset on every
 * refresh, and all events record whether the page sits on the home page.
 */
package com.daltatix.yhyyb.home.classification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.biz.base.page.ViewPagerLazyFragment
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.header.MaterialHeader
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.bean.GameV2ClassificationBean
import com.daltatix.yhyyb.databinding.PageGameListV2MoreOutsideJumpBinding
import com.daltatix.yhyyb.home.game_list_v2.more.GameListMoreOutsideHeaderView
import com.daltatix.yhyyb.home.game_list_v2.more.GameListMoreOutsideJumpAdapter
import com.daltatix.yhyyb.home.game_list_v2.more.GameMoreOutsideJumpViewModel
import com.daltatix.yhyyb.home.game_list_v2.more.OutsideJumpDetailDialog
import com.daltatix.yhyyb.home.withdraw.RedPacketWithdrawDialogFragment
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.talratra.guang.adsource.mediatomsource.AdLauncher
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/**
 * Selects which of two source values every tracked event below carries.
 */
class GameClassificationOutsideJumpFragment(
    // 是否为首页，用于区分埋点来源
    private val isHomePage: Boolean = true,
) :
    ViewPagerLazyFragment<PageGameListV2MoreOutsideJumpBinding>() {

    // 分类Bean信息
    var classificationBean: GameV2ClassificationBean? = null

    /**
     * Built once in initialHeaderView and added to the adapter as its header, and later updated
     * with the withdraw card amount.
     */
    private var headerView: GameListMoreOutsideHeaderView? = null

    /**
     * Makes initData add the header only on its first run; a later run would otherwise stack a
     * second header.
     */
    private var isCreate = false

    private val adapter by lazy {
        GameListMoreOutsideJumpAdapter()
    }

    /**
     * Exposure is keyed by the item's prdId, so the listener can tell items apart by that id.
     */
    private val onItemExposureListener = object : ItemExposureOnScrollListener<String>() {
        override fun dataSize(): Int {
            return adapter.data.size
        }

        override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
            // Any position outside the current data yields false with no key, so nothing is marked
            // for it.
            return if (position in adapter.data.indices) {
                Pair(true, adapter.data[position].prdId)
            } else {
                Pair(false, null)
            }
        }

        override fun onMarkItemExposure(position: Int, markKeyword: String) {
            LogUtil.log(StringDecoder.decode(""), "${StringDecoder.decode("")}${classificationBean?.name ?: ""}，${position}${StringDecoder.decode("")}$markKeyword")
            // The range is checked again before the item is read, because this callback only gets
            // a position.
            if (position in adapter.data.indices) {
                val gameV2Bean = adapter.data[position]
                EventTracker.EventBuilder(StringDecoder.decode(""))
                    .putString(
                        StringDecoder.decode(""),
                        if (isHomePage) StringDecoder.decode("") else StringDecoder.decode("")
                    )
                    .putString(StringDecoder.decode(""), classificationBean?.name ?: "")
                    .putString(StringDecoder.decode(""), gameV2Bean.productName)
                    .putString(StringDecoder.decode(""), gameV2Bean.prdId)
                    .putString(StringDecoder.decode(""), gameV2Bean.productName)
                    .send()
            }
        }
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): PageGameListV2MoreOutsideJumpBinding {
        return PageGameListV2MoreOutsideJumpBinding.inflate(inflater, container, false)
    }

    /**
     * Returns when the fragment has no context; when the dialog's callback runs, it asks the view
     * model to refresh the area again.
     */
    private fun ballRedPacketWithdraw() {
        val context = context ?: return
        RedPacketWithdrawDialogFragment.showRedPacketWithdrawDialog(context,
            "", "", false, 0.00,
            "",
            "", context.toString()) {
            val viewModel = GameMoreOutsideJumpViewModel.getInstance(this)
            viewModel.refreshGoodGameQuickBuckArea()
        }
    }

    /**
     * Passes true from refreshData and false from the load-more listener.
     */
    private fun fetchData(isRefresh: Boolean) {
        val viewModel = GameMoreOutsideJumpViewModel.getInstance(this)
        viewModel.refreshGoodGameQuickBuckArea(isRefresh)
    }

    private fun initialHeaderView() {
        // The null check makes the requireContext call below unable to throw.
        context ?: return
        headerView = GameListMoreOutsideHeaderView(requireContext()).apply {
            callback = object : GameListMoreOutsideHeaderView.Callback2 {
                override fun onWithdrawClick() {
                    ballRedPacketWithdraw()
                }
            }
        }.also {
            adapter.addHeaderView(it)
        }
    }

    /**
     * The exposure state is reset before fetching, so items already reported are reported again
     * once the list reloads.
     */
    private fun refreshData() {
        onItemExposureListener.reset()
        fetchData(true)
    }

    override fun initData() {
        if (!isCreate) {
            initialHeaderView()
            isCreate = true
        }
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
        val viewModel = GameMoreOutsideJumpViewModel.getInstance(this)
        // A response with current == 1 counts as a fresh list: it updates the header amount, ends
        // the refresh animation and replaces the data. Any other page is appended; for example,
        // page 2 with 10 records adds 10 rows after the existing ones.
        viewModel.getGoodGameQuickBuckLiveData().observe(viewLifecycleOwner) {
            val recordList = ArrayList<GameV2Bean>()
            recordList.addAll(it.bean.productPage.records)
            if (it.bean.productPage.current == 1) {
                headerView?.updateMoney(it.bean.withdrawCardAmount)
                binding.srlGameList.finishRefresh()
                adapter.setNewInstance(recordList)
            } else {
                adapter.addData(recordList)
            }
            // hasMore decides whether the footer waits for the next page or shows the end state.
            if (it.hasMore) {
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                adapter.loadMoreModule.loadMoreEnd()
            }
            // Re-checks exposure after each data change, so rows that have just become visible are
            // counted.
            onItemExposureListener.onUserVisible(binding.rvGameList)
        }
        viewModel.getGoodGameQuickBuckDetailLiveData().observe(viewLifecycleOwner) {
            // getOrThrow raises on a failed result; any exception shows a toast instead of the
            // dialog.
            try {
                val goodGameDetailState = it.getOrThrow()
                OutsideJumpDetailDialog.show(
                    requireContext(),
                    goodGameDetailState.detail
                )
            } catch (e: Exception) {
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
        viewModel.getGoodGameQuickBuckAmountLiveData().observe(viewLifecycleOwner) {
            headerView?.updateMoney(it)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            fetchData(false)
        }

        // Taps on the same view within 800 ms are ignored. Detail is requested only when
        // classificationBean is set, yet the click event is sent in both cases.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (!DebouncingUtils.isValid(view, 800L)) {
                return@setOnItemClickListener
            }
            // A row that is not a GameV2Bean ends the handler silently.
            val gameV2Bean = adapter.data[position] as? GameV2Bean ?: return@setOnItemClickListener
            if (classificationBean != null) {
                viewModel.requestGoodGameQuickDetail(gameV2Bean.prdId)
            }
            EventTracker.EventBuilder(StringDecoder.decode(""))
                .putString(
                    StringDecoder.decode(""),
                    if (isHomePage) StringDecoder.decode("") else StringDecoder.decode("")
                )
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), gameV2Bean.prdId)
                .putString(StringDecoder.decode(""), gameV2Bean.productName)
                .send()
        }

        // Only tvGo is registered, so the child-click listener below fires for that view alone.
        adapter.addChildClickViewIds(R.id.tvGo)

        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (!DebouncingUtils.isValid(view, 800L)) {
                return@setOnItemChildClickListener
            }
            val gameV2Bean = adapter.data[position] as? GameV2Bean ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.tvGo -> {
                    val appInstalled =
                        AdLauncher.isAppInstalled(gameV2Bean.packageName)
                    // An installed app is launched straight away; otherwise the detail is
                    // requested with the extra flag set to true.
                    if (appInstalled) {
                        AdLauncher.launchAppAsync(gameV2Bean.packageName)
                    } else {
                        viewModel.requestGoodGameQuickDetail(
                            gameV2Bean.prdId,
                            true,
                        )
                    }
                    // Three states are reported: not activated and not installed, installed, and
                    // activated but not installed.
                    val state = if (!gameV2Bean.isActivate && !appInstalled) {
                        StringDecoder.decode("")
                    } else if (appInstalled) {
                        StringDecoder.decode("")
                    } else {
                        StringDecoder.decode("")
                    }
                    EventTracker.EventBuilder(StringDecoder.decode(""))
                        .putString(
                            StringDecoder.decode(""),
                            if (isHomePage) StringDecoder.decode("") else StringDecoder.decode("")
                        )
                        .putString(StringDecoder.decode(""), state)
                        .putString(StringDecoder.decode(""), gameV2Bean.prdId)
                        .putString(StringDecoder.decode(""), gameV2Bean.productName)
                        .send()
                }

                else -> Unit
            }
        }
    }

    /**
     * Each resume re-reports visible items and refreshes the area, so the data is refetched after
     * returning from a launched app or dialog.
     */
    override fun onResume() {
        super.onResume()
        recordShowEvent()
        refreshGoodGameQuickBuckArea()
    }

    fun recordShowEvent() {
        // Both public methods return early until the view exists, so callers may invoke them at
        // any point in the lifecycle.
        view ?: return
        binding ?: return
        onItemExposureListener.onUserVisible(binding.rvGameList)
    }

    /**
     * Calls the view model's refresh without an argument, like the withdraw callback, and unlike
     * fetchData, which passes isRefresh.
     */
    fun refreshGoodGameQuickBuckArea() {
        view ?: return
        binding ?: return
        val viewModel = GameMoreOutsideJumpViewModel.getInstance(this)
        viewModel.refreshGoodGameQuickBuckArea()
    }
}
