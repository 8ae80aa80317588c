/*
 * Shows a paged, pull-to-refresh list of games from GameMoreOutsideJumpViewModel, with a header
 * view that shows an amount and opens a withdraw dialog. initView wires the RecyclerView, the
 * refresh header, load-more and the click handlers, and observes three LiveData streams from that
 * view model. initData adds the header only once, then resets exposure tracking and asks for the
 * first page. A page whose current number is 1 replaces the list and anything else is appended,
 * after which exposure is checked again. Item clicks and "go" clicks either request details
 * through the view model or launch an installed app, and each is reported through EventTracker.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.biz.base.page.AbstractFragment
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.header.MaterialHeader
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.bean.GameV2CategoryBean
import com.daltatix.yhyyb.databinding.PageGameListV2MoreOutsideJumpBinding
import com.daltatix.yhyyb.home.withdraw.RedPacketWithdrawDialogFragment
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.talratra.guang.adsource.mediatomsource.AdLauncher
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.StringDecoder

// 展示游戏列表页面
class GameListMoreOutsideJumpFragment : AbstractFragment<PageGameListV2MoreOutsideJumpBinding>() {

    /**
     * Set once by initialHeaderView; it stays null if the context was null then, and the
     * updateMoney calls are skipped.
     */
    private var headerView: GameListMoreOutsideHeaderView? = null

    // 列表条目曝光统计
    private val onItemExposureListener =
        object : ItemExposureOnScrollListener<String>() {

            override fun dataSize(): Int {
                return adapter.data.size
            }

            // The product id is the exposure key for an in-range position; an out-of-range
            // position returns false and null, so nothing is marked.
            override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
                return if (position >= 0 && position < adapter.data.size) {
                    true to adapter.data[position].prdId
                } else false to null
            }

            override fun onMarkItemExposure(position: Int, markKeyword: String) {
                LogUtil.log(
                    StringDecoder.decode(""),
                    "${StringDecoder.decode("")}${categoryBean?.name ?: ""}，$position${StringDecoder.decode("")}$markKeyword"
                )
                // The bounds are checked again before indexing adapter.data, so a position that no
                // longer fits the data cannot throw here.
                if (position >= 0 && position < adapter.data.size) {
                    // show
                    val gameBean = adapter.data[position]
                    EventTracker.EventBuilder(StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), categoryBean?.name ?: "")
                        .putString(StringDecoder.decode(""), gameBean.productName)
                        .putString(StringDecoder.decode(""), gameBean.prdId)
                        .putString(StringDecoder.decode(""), gameBean.productName)
                        .send()
                }
            }
        }

    /**
     * Created on first access, whether that comes from the exposure listener, header setup or
     * initView, so all of them share one adapter.
     */
    private val adapter by lazy { GameListMoreOutsideJumpAdapter() }

    /**
     * Does nothing when the fragment has no context; once the dialog's callback fires, the area is
     * fetched again so the header amount matches the withdrawal.
     */
    private fun ballRedPacketWithdraw() {
        context?.run {
            // 球提现
            RedPacketWithdrawDialogFragment.showRedPacketWithdrawDialog(
                this,
                adPositionId = "",
                userId = "",
                isOpenWechat = false,
                0.0,
                "",
                "",
                toString()
            ) {
                // 红包提现dialog回调后，刷新区域数据
                GameMoreOutsideJumpViewModel.getInstance(this@GameListMoreOutsideJumpFragment)
                    .refreshGoodGameQuickBuckArea()
            }
        }
    }

    /**
     * Set from outside; its name goes into exposure logs and events, and while it is null a plain
     * item click requests no details.
     */
    var categoryBean: GameV2CategoryBean? = null

    /**
     * isRefresh is true when called from refreshData and false when called from load-more.
     */
    private fun fetchData(isRefresh: Boolean) {
        GameMoreOutsideJumpViewModel.getInstance(this@GameListMoreOutsideJumpFragment)
            .refreshGoodGameQuickBuckArea(isRefresh)
    }

    /**
     * Returns early if the view or binding is gone, so a caller can re-run the exposure check on a
     * page that may not be shown.
     */
    fun recordShowEvent() {
        if (view == null) return
        if (binding == null) return
        onItemExposureListener.onUserVisible(binding.rvGameList)
    }

    /**
     * Has the same guards as recordShowEvent and calls the view model without isRefresh, so its
     * default value applies.
     */
    fun refreshGoodGameQuickBuckArea() {
        if (view == null) return
        if (binding == null) return
        GameMoreOutsideJumpViewModel.getInstance(this).refreshGoodGameQuickBuckArea()
    }

    /**
     * The adapter outlives the view, so this flag stops a second header from being added when
     * initData runs again.
     */
    private var isCreate = false

    private fun initialHeaderView() {
        headerView = context?.run {
            val hv = GameListMoreOutsideHeaderView(this)
            hv.callback = object : GameListMoreOutsideHeaderView.Callback2 {
                override fun onWithdrawClick() {
                    ballRedPacketWithdraw()
                }
            }
            adapter.addHeaderView(hv)
            return@run hv
        }
    }

    override fun initData() {
        if (!isCreate) {
            // 初始化头部区域
            initialHeaderView()
            isCreate = true
        }
        refreshData()
    }

    /**
     * Resetting before the fetch lets items that were already seen be reported again after a
     * refresh.
     */
    private fun refreshData() {
        onItemExposureListener.reset()
        fetchData(true)
    }

    override fun initView() {
        binding.rvGameList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGameList.adapter = adapter
        binding.rvGameList.addOnScrollListener(onItemExposureListener)
        // 下拉刷新
        binding.srlGameList.setRefreshHeader(MaterialHeader(requireContext()))
        binding.srlGameList.setOnRefreshListener {
            refreshData()
        }


        val vm = GameMoreOutsideJumpViewModel.getInstance(this)
        // 列表数据回调
        vm.getGoodGameQuickBuckLiveData().observe(viewLifecycleOwner) {
            // For example, current 1 with ten records updates the header amount, stops the refresh
            // spinner and replaces the list, while current 2 appends those ten. The records are
            // copied into a new mutable ArrayList for the adapter.
            val result = it.bean.productPage.records
            val gameList = ArrayList<GameV2Bean>().apply { addAll(result) }
            if (it.bean.productPage.current == 1) {
                // 刷新并替换数据
                headerView?.updateMoney(it.bean.withdrawCardAmount)
                binding.srlGameList.finishRefresh()
                adapter.setNewInstance(gameList)
            } else {
                // 添加数据
                adapter.addData(gameList)
            }
            // When hasMore is false, loadMoreEnd stops further load-more callbacks.
            if (it.hasMore) adapter.loadMoreModule.loadMoreComplete()
            else adapter.loadMoreModule.loadMoreEnd()
            // 重新检测曝光
            onItemExposureListener.onUserVisible(binding.rvGameList)
        }
        vm.getGoodGameQuickBuckDetailLiveData().observe(viewLifecycleOwner) {
            try {
                // getOrThrow throws on a failed result, and the catch turns that failure into a
                // short toast instead of the dialog.
                val value = it.getOrThrow()
                OutsideJumpDetailDialog.show(requireContext(), value.detail)
            } catch (e: Exception) {
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }

        vm.getGoodGameQuickBuckAmountLiveData().observe(viewLifecycleOwner) {
            headerView?.updateMoney(it)
        }

        // auto load more
        adapter.loadMoreModule.setOnLoadMoreListener {
            fetchData(false)
        }

        // itemClick
        adapter.setOnItemClickListener { adapter, view, position ->
            if (!DebouncingUtils.isValid(view, 800L)) return@setOnItemClickListener
            // The safe cast ignores any row that is not a GameV2Bean.
            val gameBean = adapter.data[position] as? GameV2Bean ?: return@setOnItemClickListener
            // 请求数据
            categoryBean?.run {
                vm.requestGoodGameQuickDetail(gameBean.prdId)
            }
            EventTracker.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), gameBean.prdId)
                .putString(StringDecoder.decode(""), gameBean.productName)
                .send()
        }

        adapter.addChildClickViewIds(R.id.tvGo)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (!DebouncingUtils.isValid(view, 800L)) return@setOnItemChildClickListener
            val gameBean = adapter.data[position] as? GameV2Bean ?: return@setOnItemChildClickListener
            if (view.id == R.id.tvGo) {
                // An installed app is launched directly; otherwise details are requested with
                // shouldDownloadDirectly. The event value covers three cases: not activated and
                // not installed, installed, and activated but not installed.
                val isInstalled = AdLauncher.isAppInstalled(gameBean.packageName)
                if (isInstalled) {
                    AdLauncher.launchAppAsync(gameBean.packageName)
                } else {
                    vm.requestGoodGameQuickDetail(gameBean.prdId, shouldDownloadDirectly = true)
                }
                EventTracker.EventBuilder(StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(
                        StringDecoder.decode(""), if (!gameBean.isActivate && !isInstalled) StringDecoder.decode("") else if (isInstalled) StringDecoder.decode("") else StringDecoder.decode("")
                    )
                    .putString(StringDecoder.decode(""), gameBean.prdId)
                    .putString(StringDecoder.decode(""), gameBean.productName)
                    .send()
            }
        }

    }

    /**
     * attachToRoot is false, so the fragment's container attaches the view.
     */
    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PageGameListV2MoreOutsideJumpBinding.inflate(inflater, container, false)
}
