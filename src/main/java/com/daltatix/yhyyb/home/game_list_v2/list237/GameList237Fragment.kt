/*
 * Builds a home game-list screen with a header list of recent plays, banners, outside-jump
 * products and placeholders, stacked above a two-column feed list, a collapsing app bar with
 * anchor tabs and a rotating search hot-keyword banner. initView sets up layout managers,
 * decorations, item providers and listeners, then calls gameListInitial. initData observes the
 * activity-scoped GameListV2ViewModel and HomeVm and pushes their results into the two adapters,
 * the tab mediator and the entry views. Every provider callback goes through onItemClick,
 * onItemExposure or onMoreClick, which open pages and send EventTracker events. The shared
 * itemExposure set suppresses repeat exposure events until the next header update clears it.
 */
package com.daltatix.yhyyb.home.game_list_v2.list237

import android.animation.ArgbEvaluator
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biz.base.page.AbstractFragment
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ConvertUtils
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.daltatix.yhyyb.R
import com.blankj.utilcode.util.AppUtils
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.bean.GameV2CategoryAreaBean
import com.daltatix.yhyyb.databinding.PageGameList237V2Binding
import com.daltatix.yhyyb.home.AppUpdateDialog
import com.daltatix.yhyyb.home.EmbedGameV2Dialog
import com.daltatix.yhyyb.home.HomeDialogPopManager
import com.daltatix.yhyyb.home.HomeVm
import com.daltatix.yhyyb.home.TestFragment
import com.daltatix.yhyyb.home.classification.GameClassificationActivity
import com.daltatix.yhyyb.home.game_list_v2.GameListV2Adapter
import com.daltatix.yhyyb.home.game_list_v2.GameListV2ClassificationItemProvider
import com.daltatix.yhyyb.home.game_list_v2.GameListV2RecentlyPlayProvider
import com.daltatix.yhyyb.home.game_list_v2.GameListV2Style1Provider
import com.daltatix.yhyyb.home.game_list_v2.GameListV2Style3Provider
import com.daltatix.yhyyb.home.game_list_v2.GameListV2ViewModel
import com.daltatix.yhyyb.home.game_list_v2.SearchGameHotKeyBanner
import com.daltatix.yhyyb.home.game_list_v2.more.GameListMoreActivity
import com.daltatix.yhyyb.home.joint_search.JointGameSearchActivity
import com.daltatix.yhyyb.utils.WanUtil
import com.daltatix.yhyyb.views.OffsetLinearLayoutManager
import com.talratra.guang.adsource.mediatomsource.AppContext
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.GameCategoryGroup
import com.talratra.guang.adsource.mediatomsource.GameListItem2
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper
import kotlinx.coroutines.Job
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.MediaSourceItem
import com.talratra.guang.adsource.mediatomsource.MultiItem
import com.talratra.guang.adsource.mediatomsource.PlaceholderItemProvider
import com.talratra.guang.adsource.mediatomsource.ProductInfo
import com.talratra.guang.adsource.mediatomsource.StaggeredGameClickListener
import com.talratra.guang.adsource.mediatomsource.StaggeredGameItem
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.talratra.guang.adsource.mediatomsource.showShortToast
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import kotlin.math.abs

/**
 * The header adapter holds item types 0 (recent play), banner, outside-jump and placeholder; the
 * feed adapter holds style, classification and staggered game cards. The integer type passed to
 * the tracking helpers selects the label in modular and the picture fields, and it forms part of
 * each exposure key.
 */
class GameList237Fragment : AbstractFragment<PageGameList237V2Binding>() {
    /**
     * Holds the last absolute app bar offset. The offset listener uses it to skip repeated
     * callbacks, and a banner change uses it to repaint the toolbar at the current scroll
     * position.
     */
    private var appBarLayoutVerticalOffset = 0
    /**
     * Started on ACTION_DOWN on the title image and cancelled on ACTION_UP, so its delayed block
     * only runs if the press lasts the full delay.
     */
    private var gameTitlePressedJob: Job? = null
    /**
     * Created on the first anchor emission and kept afterwards. Later emissions release the
     * existing mediator and give it new tabs rather than building a new one.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * 是否是审核模式
     */
    private val isAppStoreAuditMode by lazy {
        // Evaluated once on first access and cached, so later SettingsStore changes do not affect
        // it. It is false with no option or when the installed version code is below openVersion;
        // for example, local 120 against openVersion 125 gives false.
        val repeatClickOpt = SettingsStore.getInstance().repeatClickOpt
        if (repeatClickOpt == null) {
            false
        } else {
            val openVersion = repeatClickOpt.openVersion
            val localVersion = AppUtils.getAppVersionCode()
            if (localVersion < openVersion) {
                false
            } else {
                // At or above the open version, the option must be enabled and its channel text
                // must be "*" or contain the current channel.
                repeatClickOpt.enable && (repeatClickOpt.channelNos == "*" || repeatClickOpt.channelNos.contains(
                    AppContext.getChannel()
                ))
            }
        }
    }

    // 信息流列表
    internal val gameListV2Adapter: GameListV2Adapter by lazy {
        // The adapter takes a callback for the category-list "more" action and for item clicks
        // reported by index.
        GameListV2Adapter(object : GameListV2Adapter.ClickCallback {
            override fun onMoreClicked() {
                // Uses the first GameCategoryGroup in the feed and does nothing if the feed has
                // none.
                val firstOrNull =
                    gameListV2Adapter.data.firstOrNull { it is GameCategoryGroup } as? GameCategoryGroup
                        ?: return
                // 曝光分类列表
                val exposureKey = ExposureKey(6, "")
                if (itemExposure.contains(exposureKey)) {
                    return
                }
                val modular = modular(6)
                // Sends one event per category entry, each tagged with the type-6 label from
                // modular.
                firstOrNull.data.forEach {
                    EventTracker.EventBuilder(StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), modular)
                        .putString(StringDecoder.decode(""), it.name)
                        .putString(StringDecoder.decode(""), it.name)
                        .send()
                }
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode(""))
                itemExposure.add(exposureKey)
            }

            // Ignores empty lists, indices out of range and items that are not GameListItem2. A
            // matching item is recorded as a type-9 exposure of its game bean.
            override fun onItemClicked(index: Int) {
                val items = gameListV2Adapter.data
                if (items.isEmpty()) {
                    return
                }
                val item = items.getOrNull(index) ?: return
                if (item !is GameListItem2) {
                    return
                }
                onItemExposure(9, index, item.gameV2Bean)
            }

        })
    }

    // 信息流顶部 banner
    private val gameList237HeaderAdapter by lazy { GameList237HeaderAdapter() }

    /**
     * Makes sure the cold-start call in afterRefreshGameList runs only after the first header
     * load.
     */
    private var mIsFirstLoad = true
    /**
     * Stays at -1 until a position is stored, and a pull-to-refresh resets it to -1. The feed
     * decoration reads its value and parity to choose grid margins.
     */
    internal var firstMoreGameRecommendPos = -1

    /**
     * Gives the scroll distance in pixels over which the toolbar fades from the banner color to
     * white. It falls back to a converted 20dp when no context is attached.
     */
    private val toolbarGradientH by lazy {
        context?.resources?.getDimensionPixelSize(R.dimen.wan_dp_20) ?: ConvertUtils.dp2px(20f)
    }
    /**
     * Holds the color parsed from the currently selected banner. It starts as white until a banner
     * is shown.
     */
    private var startColor = Color.WHITE
    private val gameListV2ViewModel: GameListV2ViewModel by lazy {
        // Scoped to the hosting activity, so other fragments in the same activity see the same
        // ViewModel instance.
        ViewModelProvider(requireActivity())[GameListV2ViewModel::class.java]
    }

    /**
     * Holds the keys of items already reported as exposed. It is cleared each time new header data
     * arrives, so a refresh reports items again.
     */
    internal val itemExposure = HashSet<ExposureKey>()

    private val searchHotKeyBanner by lazy { SearchGameHotKeyBanner() }

    /**
     * Holds the keyword shown in the search banner, which goSearch passes to the search page. It
     * stays empty until search info or a banner page supplies one.
     */
    private var currentBannerHotKeyword = ""

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageGameList237V2Binding {
        return PageGameList237V2Binding.inflate(inflater, container, false)
    }

    /**
     * Returns early when detached. On the first call only, it passes the cold-start flag and a
     * string from the fragment arguments to HomeVm.coldStartBallV2.
     */
    private fun afterRefreshGameList() {
        if (activity == null) {
            return
        }
        val vm = HomeVm.get(activity)
        // 仅第一次
        if (mIsFirstLoad) {
            val isColdStart = arguments?.getBoolean(StringDecoder.decode(""), false) ?: false
            vm.coldStartBallV2(isColdStart, arguments?.getString(StringDecoder.decode("")))
            mIsFirstLoad = false
        }
    }

    // 顶部 banner 选中时更新标题栏颜色
    private fun onSelectBanner2UpdateToolbarColor(item: MediaSourceItem) {
        // item.color must be a string that Color.parseColor accepts. The new start color is
        // applied at the current offset so the toolbar stays consistent mid-scroll.
        startColor = Color.parseColor(item.color)
        updateToolbarColor(appBarLayoutVerticalOffset)
        binding.bgGradientView2.setStartColor(startColor)
    }

   /**
    * Converts a scroll offset into a fade progress against toolbarGradientH. For example, with h =
    * 60 and an offset of 30, progress is 0.5, both gradient and title alpha are 0.5, and the
    * background is halfway between startColor and white.
    */
   private fun updateToolbarColor(scrollOffset: Int) {
        val searchColor = Color.parseColor(StringDecoder.decode(""))
       val h = toolbarGradientH
       // When the height is zero, returns without changing any colors.
       if (h == 0) {
           return
       }
        val progress = scrollOffset.toFloat() / h
        // Past the full fade distance, the toolbar is shown fully collapsed: the second gradient
        // is hidden, the title image is opaque, the background is white and the search box
        // switches to searchColor.
        if (progress > 1f) {
            binding.bgGradientView2.alpha = 0f
            binding.gameTitleImg2.alpha = 1f
            binding.bgGradientView.setBackgroundColor(Color.WHITE)
            binding.bgSearch.setColor(searchColor)
        } else {
            binding.bgGradientView2.alpha = 1 - progress
            binding.gameTitleImg2.alpha = progress
            // ArgbEvaluator blends each channel of startColor toward white in proportion to
            // progress. It falls back to white if the result is not an Int.
            val color = ArgbEvaluator().evaluate(progress, startColor, Color.WHITE) as? Int ?: Color.WHITE
            binding.bgGradientView.setBackgroundColor(color)
            binding.bgSearch.setColor(Color.WHITE)
        }
    }

    /**
     * Registers every observer this screen uses, then sends one page event. Each observer is tied
     * to the fragment lifecycle through observe(this).
     */
    override fun initData() {
        SettingsStore.getInstance().refresh()
        // Each header emission resets exposure tracking, ends the pull-refresh animation and
        // replaces the header list. It then derives the toolbar color from the first media item of
        // the first MultiItem and reports that item as exposed at position 0.
        gameListV2ViewModel.gameList237HeaderLiveData.observe(this) {
            itemExposure.clear()
            binding.swipeRefreshLayout.finishRefresh()
            gameList237HeaderAdapter.setList(it)
            val item = gameList237HeaderAdapter.data.firstOrNull { it is MultiItem } as? MultiItem
            val mediaItem = item?.data?.getOrNull(0)
            if (mediaItem != null) {
                onSelectBanner2UpdateToolbarColor(mediaItem)

                onBannerItemExposure(0, mediaItem)
            }
            afterRefreshGameList()
            // Search hot keywords are fetched only outside audit mode, which is also when the
            // search views are visible.
            if (!isAppStoreAuditMode) {
                gameListV2ViewModel.requestSearchInfo()
            }
            // An empty header list shows the empty state, whose retry listener triggers a new
            // refresh. A non-empty list shows the content.
            if (it.isNotEmpty()) {
                binding.statusLayout.showOnlyLastChild()
            } else {
                binding.statusLayout.showEmptyWithMessage()
            }
        }
        gameListV2ViewModel.gameList237AnchorLiveData.observe(this) {
            // When a mediator exists, `also` returns it, so the elvis branch is skipped and the
            // mediator is only released. When none exists yet, a new one is built over the tab
            // layout, feed list and app bar and stored.
            tabLayoutMediator?.also { it2 -> it2.release() } ?: TabLayoutMediator(
                requireContext(),
                binding.tabLayout,
                binding.gameRecyclerView,
                binding.appBarLayout
            ).also { it3 -> tabLayoutMediator = it3 }
            tabLayoutMediator?.setTabs(it)
        }
        gameListV2ViewModel.gameList237FeedLiveData.observe(this) {
            // A refresh replaces the feed and a page load appends to it. hasMore then either
            // re-arms load-more or marks the end so the listener stops firing.
            if (it.isRefresh) {
                gameListV2Adapter.setList(it.items)
            } else {
                gameListV2Adapter.addData(it.items)
            }
            if (it.hasMore) {
                gameListV2Adapter.loadMoreModule.loadMoreComplete()
            } else {
                gameListV2Adapter.loadMoreModule.loadMoreEnd()
            }
        }
        // The collection suspends while the fragment is below STARTED. receiveAsFlow delivers each
        // channel element to a single collector, so each segment index is applied once.
        lifecycleScope.launchWhenStarted {
            // 监听分段滚动，同步选中锚点
            gameListV2ViewModel.gameList237SegmentChannel.receiveAsFlow().collect {
                tabLayoutMediator?.selectIndex(it, isByUser = true)
            }
        }
        // 监听最近游戏变化
        gameListV2ViewModel.refreshRecentPlayLiveData.observe(this) {
            // Replaces the first header item of type 0 with the new recent-play data and redraws
            // only that row. The update is dropped when no such row exists.
            val data = gameList237HeaderAdapter.data
            val index = data.indexOfFirst { it.itemType == 0 }
            if (index < 0) {
                return@observe
            }
            data[index] = it
            gameList237HeaderAdapter.notifyItemChanged(index)
        }
        // 监听版本更新
        gameListV2ViewModel.versionUpgradeLiveData.observe(this) {
            // A code above 1 shows the update dialog and defers the refresh until the user skips.
            // Otherwise the list is refreshed at once, and both paths also trigger
            // gameIntentionRequest.
            if (it != null && it.code > 1) {
                AppUpdateDialog.showDialog(requireContext(), it, object : AppUpdateDialog.SkipCallback {
                    override fun onSkip() {
                        gameListV2ViewModel.refreshGameList237()
                        HomeVm.get(requireActivity()).gameIntentionRequest()
                    }
                })
            } else {
                gameListV2ViewModel.refreshGameList237()
                HomeVm.get(requireActivity()).gameIntentionRequest()
            }
        }
        // 监听剩余免广倒计时
        gameListV2ViewModel.updateRemainSkipAdMillisLiveData.observe(this) {
            binding.adFreeTimeTips.show(it)
        }
        gameListV2ViewModel.gameSearchInfoLiveData.observe(this) {
            // The current keyword changes only when the new list is non-empty, so an empty list
            // keeps the previous keyword. The banner data is replaced either way.
            if (it.hotKeywordList.isNotEmpty()) {
                currentBannerHotKeyword = it.hotKeywordList.firstOrNull()?.keyword ?: ""
            }
            searchHotKeyBanner.setDatas(it.hotKeywordList.map { it.keyword })
        }

        // Activity 级 HomeVm 的观察数据
        activity?.also { activity ->
            val vm = HomeVm.get(activity)
            // 嵌入游戏V2二次启动
            vm.embedGameSecondLaunchV2Live.observe(this) {
                // Null emissions are ignored, as is the case where the fragment has lost its
                // activity by the time of delivery.
                if (it == null) {
                    return@observe
                }
                val act = this@GameList237Fragment.activity ?: return@observe
                HomeDialogPopManager.instance
                    .showEmbedGameV2(act, it, object : EmbedGameV2Dialog.ActionCallback {
                        override fun onAction() {

                        }
                    })
            }
            // 嵌入游戏V2视频
            vm.embedGameTiktokVideoLive.observe(this) {
                // Null emissions and a detached fragment are ignored, as in the second-launch
                // observer.
                if (it == null) {
                    return@observe
                }
                val act = this@GameList237Fragment.activity ?: return@observe
                HomeDialogPopManager.instance
                    .showEmbedGameV2Compact(act, it, object : EmbedGameV2Dialog.ActionCallback {
                        override fun onAction() {
                        }
                    })
            }
            // 加速卡按钮入口
            vm.speedPassEnterLive.observe(this) {
                // The emitted value is not used; any emission shows the entry view.
                binding.speedPassEnterView.show()
            }
            // 福利中心入口
            vm.welfareCenterEnterLive.observe(this) {
                // Null emissions leave the welfare entry unchanged.
                if (it == null) {
                    return@observe
                }
                binding.welfareCenterEnterView.show(it)
            }
            vm.gameIntentionRefreshLive.observe(this) {
                // Only a true emission refreshes the list.
                if (it) {
                    gameListV2ViewModel.refreshGameList237()
                }
            }
        }
        // The event always carries its fixed field. The jump URL from the arguments is added only
        // when it is non-empty.
        val jumpToUrl = arguments?.getString(StringDecoder.decode(""), "") ?: ""
        val event = EventTracker.newEvent(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
        if (jumpToUrl.isNotEmpty()) {
            event.putString(StringDecoder.decode(""), jumpToUrl)
        }
        event.send()
    }

     /**
      * Wires the title image gesture, both lists and their decorations, scroll-driven colors,
      * refresh and load-more, the search views and entry buttons. It ends by showing loading and
      * starting the initial fetch.
      */
     override fun initView() {
        // Compares two decoded strings to choose one of two title-image handlers: a long press
        // that starts an intent, or a press-and-hold timer.
        if (StringDecoder.decode("") != StringDecoder.decode("")) {
            binding.gameTitleImg.setOnLongClickListener {
                val intent = Intent(activity, TestFragment::class.java)
                startActivity(intent)
                // Returning false leaves the long click unconsumed.
                false
            }
        } else {
            binding.gameTitleImg.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // After 5000 ms of holding, copies the text of WanUtil.aesEncrypt, applied
                        // to a decoded prefix plus the channel, to the clipboard and shows a
                        // toast. Any exception inside the block is swallowed.
                        gameTitlePressedJob = lifecycleScope.launch {
                            delay(5000L)
                            try {
                                ClipboardUtils.copyText(
                                    WanUtil.aesEncrypt(
                                        StringDecoder.decode("") + AppContext.getChannel(),
                                        StringDecoder.decode(""),
                                        StringDecoder.decode("")
                                    ).toString()
                                )
                                context?.showShortToast(StringDecoder.decode(""))
                            } catch (e: Exception) {
                            }
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        gameTitlePressedJob?.cancel()
                    }
                }
                // Returning false leaves the touch event unconsumed, so other handlers on the view
                // still receive it.
                false
            }
        }

        // 顶部头部列表
        binding.gameRecyclerHeader.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.gameRecyclerHeader.adapter = gameList237HeaderAdapter
        // Uses two spans per row. GameListItem2 cards take one span each and sit two per row,
        // while every other item, and any position past the data, spans the full width.
        binding.gameRecyclerView.layoutManager = OffsetLinearLayoutManager(requireContext(), 2).also {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val data = gameListV2Adapter.data
                    val item = data.getOrNull(position) ?: return 2
                    return if (item is GameListItem2) {
                        1
                    } else {
                        2
                    }
                }
            }
        }
        binding.gameRecyclerView.adapter = gameListV2Adapter
        // 初始化信息流的provider
        initialAdapterProvider()
        // The first header row gets the wan_dp_8 value above it and wan_dp_4 below; every other
        // row gets wan_dp_4 on both sides. It returns early, leaving the offsets unset, when no
        // context is attached.
        binding.gameRecyclerHeader.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val context = context ?: return
                val pos = parent.getChildAdapterPosition(view)
                val paddingVertical = context.resources.getDimensionPixelSize(R.dimen.wan_dp_4)
                val paddingTopVertical = context.resources.getDimensionPixelSize(R.dimen.wan_dp_8)
                outRect.left = 0
                outRect.right = 0
                if (pos == 0) {
                    outRect.top = paddingTopVertical
                    outRect.bottom = paddingVertical
                } else {
                    outRect.top = paddingVertical
                    outRect.bottom = paddingVertical
                }
            }
        })
        // Sets offsets per feed position. A position with no item, such as NO_POSITION (-1), falls
        // through getOrNull to the full-width branch.
        binding.gameRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val context = context ?: return
                val pos = parent.getChildAdapterPosition(view)
                val item = gameListV2Adapter.data.getOrNull(pos)
                val margin4 = context.resources.getDimensionPixelSize(R.dimen.wan_dp_4)
                val margin8 = context.resources.getDimensionPixelSize(R.dimen.wan_dp_8)
                // The parity of firstMoreGameRecommendPos decides which card positions get the
                // wider left margin. With it at 5, which is odd, pos 6 gets left 4 and right 8
                // while pos 7 gets left 8 and right 4. With it at 4, pos 4 gets left 8 and right
                // 4.
                val isMoreGameRecommendInserted = firstMoreGameRecommendPos >= 0
                if (item is GameListItem2) {
                    outRect.top = margin4
                    outRect.bottom = margin4
                    if (isMoreGameRecommendInserted) {
                        if (firstMoreGameRecommendPos % 2 == 0) {
                            if (pos % 2 == 0) {
                                outRect.left = margin8
                                outRect.right = margin4
                            } else {
                                outRect.left = margin4
                                outRect.right = margin8
                            }
                        } else {
                            if (pos % 2 == 0) {
                                outRect.left = margin4
                                outRect.right = margin8
                            } else {
                                outRect.left = margin8
                                outRect.right = margin4
                            }
                        }
                    } else {
                        // 未插入，左右不留边距
                        outRect.left = 0
                        outRect.right = 0
                    }
                } else {
                    // Full-width rows have no side offsets. Position 0 gets the wider top offset,
                    // as in the header list.
                    outRect.left = 0
                    outRect.right = 0
                    if (pos == 0) {
                        outRect.top = margin8
                        outRect.bottom = margin4
                    } else {
                        outRect.top = margin4
                        outRect.bottom = margin4
                    }
                }
            }
        })

        // verticalOffset is zero or negative as the bar collapses, so its absolute value is used.
        // Callbacks that report an unchanged offset are skipped.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val absOffset = abs(verticalOffset)
            if (appBarLayoutVerticalOffset == absOffset) {
                return@OnOffsetChangedListener
            }
            appBarLayoutVerticalOffset = absOffset
            // 计算出滚动的百分比 0~1
            val scrollRange = appBarLayout.totalScrollRange
            // Progress reaches 1 when the bar is fully collapsed, at which point the tab strip
            // gets a solid white background instead of a transparent one.
            val progress = appBarLayoutVerticalOffset.toFloat() / scrollRange.toFloat()
            binding.tabLayout.setBackgroundResource(
                if (progress >= 1f) {
                    R.color.white
                } else {
                    android.R.color.transparent
                }
            )
            // The toolbar gradient is hidden while the bar is fully expanded and shown as soon as
            // it starts to collapse.
            if (appBarLayoutVerticalOffset <= 0) {
                binding.bgGradientView.alpha = 0f
            } else {
                binding.bgGradientView.alpha = 1f
            }
            updateToolbarColor(appBarLayoutVerticalOffset)
        })
        binding.swipeRefreshLayout.setRefreshHeader(ClassicsHeader(requireContext()))
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The insertion marker is cleared before refreshing, so the grid margins fall back to
            // no side offsets until a new position is stored.
            firstMoreGameRecommendPos = -1
            gameListV2ViewModel.refreshGameList237()
        }
        // Asks the load-more module to fire when the list is within one item of its end. Each
        // trigger requests the next feed page, and the feed observer then completes or ends
        // load-more.
        gameListV2Adapter.loadMoreModule.preLoadNumber = 1
        gameListV2Adapter.loadMoreModule.setOnLoadMoreListener {
            // 调用加载更多
            gameListV2ViewModel.loadGameList237()
        }
        // In audit mode the whole search entry (background, icon, divider and keyword banner) is
        // hidden; otherwise it is shown.
        if (isAppStoreAuditMode) {
            binding.bgSearch.visibility = View.GONE
            binding.ivSearch.visibility = View.GONE
            binding.vLine.visibility = View.GONE
            binding.searchBanner.visibility = View.GONE
        } else {
            binding.bgSearch.visibility = View.VISIBLE
            binding.ivSearch.visibility = View.VISIBLE
            binding.vLine.visibility = View.VISIBLE
            binding.searchBanner.visibility = View.VISIBLE
        }
        // Debounced so rapid taps open the search page only once.
        ClickUtils.applySingleDebouncing(binding.bgSearch) {
            goSearch()
        }
        // The cast requires the context to be a FragmentActivity. The banner scrolls vertically
        // every 3000 ms and ignores swipes, and a tap on any page opens search.
        binding.searchBanner
            .addBannerLifecycleObserver(context as FragmentActivity)
            .setAdapter(searchHotKeyBanner)
            .setOrientation(Banner.VERTICAL)
            .setLoopTime(3000)
            .setUserInputEnabled(false)
            .setIntercept(false)
            .setStartPosition(0)
            .setOnBannerListener { data, position ->
                goSearch()
            }
            .addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Ignores positions outside the current data. The `as String` cast relies on
                    // the banner holding the keyword strings passed to setDatas.
                    if (position < 0 || position >= searchHotKeyBanner.itemCount) {
                        return
                    }
                    currentBannerHotKeyword = searchHotKeyBanner.getData(position) as String
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
        // Opens the red-packet page when attached and sends the click event in either case.
        ClickUtils.applySingleDebouncing(binding.speedPassEnterView) {
            activity?.also {
                WanUtil.openRedPacketPage(it, StringDecoder.decode(""))
            }
            EventTracker.newEvent(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .send()
        }
        // A retry shows loading again and requests a full refresh.
        binding.statusLayout.setEmptyRetryListener {
            binding.statusLayout.showLoading()
            gameListV2ViewModel.refreshGameList237()
        }
        // Loading stays visible until the header observer switches to content or to the empty
        // state.
        binding.statusLayout.showLoading()
        gameListV2ViewModel.gameListInitial(requireContext())
    }

    /**
     * Opens the search page with a shared-element transition from the search box, passing the
     * keyword currently shown in the banner.
     */
    private fun goSearch() {
        context?.also {
            val options = ActivityOptionsCompat .makeSceneTransitionAnimation(
                requireActivity(),
                binding.bgSearch,
                StringDecoder.decode("")
            )
            JointGameSearchActivity.start(it, currentBannerHotKeyword, options.toBundle())
        }
    }

    /**
     * 注册每个分段的类型
     */
    private fun initialAdapterProvider() {
        // Header type codes: recent play reports as type 0, game banners as type 1, and
        // outside-jump products as type 11. Removing a recent-play item only asks the ViewModel to
        // delete it by prdId.
        gameList237HeaderAdapter.addItemProvider(
            GameListV2RecentlyPlayProvider(object : GameListV2RecentlyPlayProvider.RecentlyPlayListener {
                override fun onItemRemove(pos: Int, bean: GameV2Bean) {
                    gameListV2ViewModel.deleteRecentlyPlay(bean.prdId)
                }

                override fun onItemClick(pos: Int, bean: GameV2Bean) {
                    this@GameList237Fragment.onItemClick(
                        0,
                        pos,
                        bean,
                    )
                }

                override fun onItemExposed(bean: GameV2Bean) {
                    // The recent-play provider supplies no position, so -1 is passed.
                    val index = -1
                    onItemExposure(0, index, bean)
                }
            })
        )
        gameList237HeaderAdapter.addItemProvider(
            GameList237V2BannerProvider(object : GameList237V2BannerProvider.BannerEventListener {
                override fun onBannerShown(pos: Int, item: MediaSourceItem) {
                    onSelectBanner2UpdateToolbarColor(item)
                }

                override fun onBannerClick(pos: Int, item: MediaSourceItem) {
                    // Banner type 5 opens its game as a type-1 click. Type 6 opens the order page
                    // for its product's periodId and sends a product click event. A missing
                    // payload or any other type does nothing.
                    when (item.type) {
                        5 -> {
                            val game = item.game ?: return
                            onItemClick(
                                1,
                                pos,
                                game
                            )
                        }
                        6 -> {
                            val source = item.item ?: return
                            context?.also {
                                WanUtil.openOrderPage(it, StringDecoder.decode(""), source.periodId, "")
                            }
                            EventTracker.EventBuilder(StringDecoder.decode(""))
                                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                                .putString(StringDecoder.decode(""), modular(1))
                                .putString(StringDecoder.decode(""), source.prdId)
                                .putString(StringDecoder.decode(""), source.productName)
                                .putInt(StringDecoder.decode(""), source.periodNum)
                                .putLong(StringDecoder.decode(""), source.bannerPictureId)
                                .putString(StringDecoder.decode(""), source.bannerPictureName)
                                .send()
                        }
                    }
                }

                // Each banner page change counts as an exposure, deduplicated through
                // itemExposure.
                override fun onBannerPageChanged(pos: Int, item: MediaSourceItem) {
                    onBannerItemExposure(pos, item)
                }
            })
        )
        gameList237HeaderAdapter.addItemProvider(
            GameList237V2OutsideJumpFunPlayProvider(object : GameList237V2OutsideJumpFunPlayProvider.OutsideJumpItemListener {
                override fun onItemClicked(pos: Int, item: ProductInfo) {
                    context?.also {
                        WanUtil.openOrderPage(it, StringDecoder.decode(""), item.periodId, "")
                    }
                    EventTracker.EventBuilder(StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), item.prdId)
                        .putString(StringDecoder.decode(""), item.productName)
                        .putInt(StringDecoder.decode(""), item.periodNum)
                        .putLong(StringDecoder.decode(""), item.posterPictureId)
                        .putString(StringDecoder.decode(""), item.posterPictureName)
                        .send()
                }

                override fun onItemExposed(pos: Int, item: ProductInfo) {
                    // Products are deduplicated by type 11 and prdId, so each product is reported
                    // once between header refreshes.
                    val exposureKey = ExposureKey(11, item.prdId)
                    if (itemExposure.contains(exposureKey)) {
                        return
                    }
                    EventTracker.EventBuilder(StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), modular(11))
                        .putString(StringDecoder.decode(""), item.productName)
                        .putString(StringDecoder.decode(""), item.prdId)
                        .putString(StringDecoder.decode(""), item.productName)
                        .putInt(StringDecoder.decode(""), item.periodNum)
                        .putLong(StringDecoder.decode(""), item.posterPictureId)
                        .putString(StringDecoder.decode(""), item.posterPictureName)
                        .send()
                    itemExposure.add(exposureKey)
                }
            })
        )
        // The placeholder provider is registered last in the header adapter.
        gameList237HeaderAdapter.addItemProvider(PlaceholderItemProvider())

        // The four style providers differ only in type code (2 to 5), which flows into the click
        // label, the exposure key and the "more" page label. For example, type 4 reports banner
        // pictures.
        gameListV2Adapter.addItemProvider(
            GameListV2Style1Provider(object : StaggeredGameClickListener {
                override fun onItemClicked(pos: Int, bean: GameV2Bean) {
                    onItemClick(
                        2,
                        pos,
                        bean,
                    )
                }

                override fun onItemExposed(pos: Int, bean: GameV2Bean) {
                    onItemExposure(2, pos, bean)
                }

                override fun onMoreClicked(pos: Int) {
                    onMoreClick(2, pos)
                }
            })
        )
        gameListV2Adapter.addItemProvider(
            GameList237V2Style2Provider(object : StaggeredGameClickListener {
                override fun onItemClicked(pos: Int, bean: GameV2Bean) {
                    onItemClick(
                        3,
                        pos,
                        bean,
                    )
                }

                override fun onItemExposed(pos: Int, bean: GameV2Bean) {
                    onItemExposure(3, pos, bean)
                }

                override fun onMoreClicked(pos: Int) {
                    onMoreClick(3, pos)
                }
            })
        )
        gameListV2Adapter.addItemProvider(
            GameListV2Style3Provider(object : StaggeredGameClickListener {
                override fun onItemClicked(pos: Int, bean: GameV2Bean) {
                    onItemClick(
                        4,
                        pos,
                        bean,
                    )
                }

                override fun onItemExposed(pos: Int, bean: GameV2Bean) {
                    onItemExposure(4, pos, bean)
                }

                override fun onMoreClicked(pos: Int) {
                    onMoreClick(4, pos)
                }
            })
        )
        gameListV2Adapter.addItemProvider(
            GameList237V2Style4Provider(object : StaggeredGameClickListener {
                override fun onItemClicked(pos: Int, bean: GameV2Bean) {
                    onItemClick(
                        5,
                        pos,
                        bean,
                    )
                }

                override fun onItemExposed(pos: Int, bean: GameV2Bean) {
                    onItemExposure(5, pos, bean)
                }

                override fun onMoreClicked(pos: Int) {
                    onMoreClick(5, pos)
                }
            })
        )
        // Classification callbacks pass type 7 with the category, so modular uses the category
        // name and the exposure key includes the category id.
        gameListV2Adapter.addItemProvider(
            GameListV2ClassificationItemProvider(object : GameListV2ClassificationItemProvider.ClassificationActionListener {
                override fun onItemClick(pos: Int, parent: GameV2Bean, child: GameV2CategoryAreaBean) {
                    onItemClick(7, pos, parent, child)
                }

                override fun onItemExposure(pos: Int, parent: GameV2Bean, child: GameV2CategoryAreaBean) {
                    onItemExposure(7, pos, parent, child)
                }

                override fun onMoreClick(categoryBean: GameV2CategoryAreaBean) {
                    onMoreClick2Classification(categoryBean)
                }
            }
            )
        )
        // Staggered cards report clicks as type 9 using the game-level picture. Their exposure and
        // more callbacks are empty here.
        gameListV2Adapter.addItemProvider(
            StaggeredGameItem(object : StaggeredGameClickListener {
                override fun onItemClicked(pos: Int, bean: GameV2Bean) {
                    // 更多游戏列表: 点击游戏卡片
                    onItemClick(
                        9,
                        pos,
                        bean,
                    )
                }

                override fun onItemExposed(pos: Int, bean: GameV2Bean) {}

                override fun onMoreClicked(pos: Int) {}
            }))
    }

    /**
     * A category name takes priority over the type. Otherwise each known type maps to its own
     * decoded label, and any unlisted type, such as 7 without a category, gets an empty label.
     */
    private fun modular(type: Int, categoryBean: GameV2CategoryAreaBean? = null): String {
        if (categoryBean != null) {
            return categoryBean.name
        }
        return when (type) {
            0 -> StringDecoder.decode("")
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            4 -> StringDecoder.decode("")
            5 -> StringDecoder.decode("")
            6 -> StringDecoder.decode("")
            8 -> StringDecoder.decode("")
            9 -> StringDecoder.decode("")
            11 -> StringDecoder.decode("")
            else -> ""
        }
    }

    /**
     * 顶部 Banner 曝光埋点
     */
    private fun onBannerItemExposure(pos: Int, item: MediaSourceItem) {
        // Banner type 5 delegates to onItemExposure as type 1. Type 6 builds its own key from type
        // 1 and the product prdId and reports the poster picture. Other types, or a missing
        // payload, send nothing.
        when (item.type) {
            5 -> {
                val game = item.game ?: return
                onItemExposure(1, pos, game)
            }
            6 -> {
                val source = item.item ?: return
                val exposureKey = ExposureKey(1, source.prdId)
                if (itemExposure.contains(exposureKey)) {
                    return
                }
                EventTracker.EventBuilder(StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), modular(1))
                    .putString(StringDecoder.decode(""), source.productName)
                    .putString(StringDecoder.decode(""), source.prdId)
                    .putString(StringDecoder.decode(""), source.productName)
                    .putInt(StringDecoder.decode(""), source.periodNum)
                    .putLong(StringDecoder.decode(""), source.posterPictureId)
                    .putString(StringDecoder.decode(""), source.posterPictureName)
                    .send()
                itemExposure.add(exposureKey)
            }
        }
    }

    /**
     * 游戏列表item点击埋点
     */
    private fun onItemClick(type: Int, pos: Int, bean: GameV2Bean, categoryBean: GameV2CategoryAreaBean? = null) {
        // Opens the game through the SDK wrapper and sets it to initialized before the click event
        // is built.
        GameSdkWrapper.getInstance().openGame(bean.prdId, bean.productName)
        GameSdkWrapper.getInstance().setInitialized(true)

        val modular = modular(type, categoryBean)
        // The picture fields reported depend on the type: 1 uses the rotating picture, 4 the
        // banner picture, 9 the game-level picture, and everything else the icon. For example,
        // type 7 reports the icon.
        val pictId = when (type) {
            1 -> bean.rotatingPictureId
            4 -> bean.bannerPictureId
            9 -> bean.gameLevelPictureId
            else -> bean.iconPictureId
        }
        val pictName = when (type) {
            1 -> bean.rotatingPictureName
            4 -> bean.bannerPictureName
            9 -> bean.gameLevelPictureName
            else -> bean.iconPictureName
        }
        EventTracker.EventBuilder(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), modular)
            .putString(StringDecoder.decode(""), bean.prdId)
            .putString(StringDecoder.decode(""), bean.productName)
            .putInt(StringDecoder.decode(""), pictId)
            .putString(StringDecoder.decode(""), pictName)
            .send()
    }

    /**
     * 游戏列表item可见埋点
     */
    private fun onItemExposure(type: Int, pos: Int, gameBean: GameV2Bean, categoryBean: GameV2CategoryAreaBean? = null) {
        // The key combines type, prdId and the optional category id, so the same game can be
        // reported once per module and, for classifications, once per category.
        val exposureKey = ExposureKey(type, gameBean.prdId, categoryBean?.id)
        if (itemExposure.contains(exposureKey)) {
            return
        }
        val modular = modular(type, categoryBean)
        val pictId = when (type) {
            1 -> gameBean.rotatingPictureId
            4 -> gameBean.bannerPictureId
            9 -> gameBean.gameLevelPictureId
            else -> gameBean.iconPictureId
        }
        val pictName = when (type) {
            1 -> gameBean.rotatingPictureName
            4 -> gameBean.bannerPictureName
            9 -> gameBean.gameLevelPictureName
            else -> gameBean.iconPictureName
        }
        EventTracker.EventBuilder(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), modular)
            .putString(StringDecoder.decode(""), gameBean.productName)
            .putString(StringDecoder.decode(""), gameBean.prdId)
            .putString(StringDecoder.decode(""), gameBean.productName)
            .putInt(StringDecoder.decode(""), pictId)
            .putString(StringDecoder.decode(""), pictName)
            .send()
        itemExposure.add(exposureKey)
    }

    /**
     * 游戏分段更多点击埋点
     */
    private fun onMoreClick(type: Int, defaultType: Int) {
        // 先跳再上报
        val modular = modular(type)
        context?.also {
            GameListMoreActivity.start(it, defaultType, StringDecoder.decode(""), modular)
        }
        if (type != 6) {
            EventTracker.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), modular)
                .send()
        }
    }

    /**
     * Opens the classification page for the category's id and name and sends no event; nothing
     * happens without a context.
     */
    private fun onMoreClick2Classification(categoryBean: GameV2CategoryAreaBean) {
        context?.also {
            GameClassificationActivity.launch(it, categoryBean.id, StringDecoder.decode(""), categoryBean.name)
        }
    }

    companion object {
        /**
         * 新建一个实例
         * @param coldStart 是否是冷启动
         * @param url 跳转指定的页面URL
         */
        fun newInstance(coldStart: Boolean, url: String, bayes: String?): GameList237Fragment {
            // Stores the cold-start flag and URL under decoded keys. The third value is written
            // only when it is non-null, so reading it back can return null.
            val fragment = GameList237Fragment()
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

    /**
     * Identifies one exposure for deduplication in itemExposure. categoryType holds a category id
     * and stays null outside classification items.
     */
    data class ExposureKey(
        val type: Int,
        val markKeyWord: String,
        /**
         * 额外的分类id
         */
        val categoryType: Int? = null
    ) {
        override fun equals(other: Any?): Boolean {
            val another = other as? ExposureKey ?: return false
            // When this key has no category, only type and keyword are compared; otherwise the
            // category must match as well.
            return if (categoryType == null) {
                type == another.type && markKeyWord == another.markKeyWord
            } else {
                type == another.type && markKeyWord == another.markKeyWord && categoryType == another.categoryType
            }
        }

        override fun hashCode(): Int {
            // Combines the three fields with weights 961, 31 and 1, and counts a null category as
            // 0. For example, type 2 with keyword hash k and no category gives 1922 + 31k.
            return type * 31 * 31 + markKeyWord.hashCode() * 31 + (categoryType ?: 0)
        }

        override fun toString(): String {
            // Joins type, keyword and category with decoded separators, printing "null" when there
            // is no category.
            return StringDecoder.decode("") + type + StringDecoder.decode("") + markKeyWord +
                StringDecoder.decode("") + categoryType
        }
    }

}
