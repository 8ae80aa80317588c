/*
 * Shows a paged list of game classifications with a search bar, a rotating hot-keyword banner and
 * several guild entry points and overlays. Data arrives from an activity-scoped
 * OutsideJumpGameViewModel through LiveData observers registered in initView; lazyInitData starts
 * the classify-list and guild-config requests. The classify-list observer builds the tabs and
 * pages, then requests search info and the user's guild. The classifyVOList field and
 * currentClassifyId are shared by the tab listener, the list rebuild and EventBus handlers, which
 * are registered in onCreateView and unregistered in onDestroyView.
 */
package com.daltatix.yhyyb.home.outside_jump

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.biz.base.page.ViewPagerLazyFragment
import com.blankj.utilcode.util.ClickUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutOutsideJumpGameTabItem2Binding
import com.daltatix.yhyyb.databinding.LayoutOutsideJumpGameTabItemBinding
import com.daltatix.yhyyb.databinding.PageOutsideJumpGameBinding
import com.daltatix.yhyyb.home.game_list_v2.SearchGameHotKeyBanner
import com.daltatix.yhyyb.home.outside_jump.guilds.GuildsApplyAuditResultView
import com.daltatix.yhyyb.home.outside_jump.guilds.GuildsExplanationsTipsDialog
import com.daltatix.yhyyb.home.outside_jump.guilds.GuildsFloatingActionButton
import com.daltatix.yhyyb.home.outside_jump.guilds.GuildsGuideView
import com.daltatix.yhyyb.home.outside_jump.guilds.GuildsJoinTipsDialog
import com.daltatix.yhyyb.home.outside_jump.guilds.GuildsRecommendView
import com.daltatix.yhyyb.home.outside_jump.guilds.search.OutsideGameGuildsSearchActivity
import com.daltatix.yhyyb.home.outside_jump.search.OutsideGameSearchActivity
import com.daltatix.yhyyb.utils.WanUtil
import com.daltatix.yhyyb.views.ViewPagerFragmentAdapter
import com.talratra.guang.adsource.mediatomsource.ActivityEntranceRefreshEvent
import com.talratra.guang.adsource.mediatomsource.AdStyleConfig
import com.talratra.guang.adsource.mediatomsource.ClassifyIdHolder
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.RefHolder
import com.talratra.guang.adsource.mediatomsource.AppLifecycleHelper
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.ToastUtil
import org.greenrobot.eventbus.EventBus
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import org.greenrobot.eventbus.Subscribe

/**
 * Tab pages are loaded lazily through the base class, so network requests start in lazyInitData
 * rather than when the view is created.
 */
class OutsideJumpGameFragment : ViewPagerLazyFragment<PageOutsideJumpGameBinding>() {

    /**
     * Scoped to the host activity, so its state, such as mineGuildsInfo, outlives this fragment's
     * view; the first access must happen while the fragment is attached, since requireActivity
     * throws otherwise.
     */
    private val outsideJumpGameViewModel by lazy {
        ViewModelProvider(requireActivity()).get(OutsideJumpGameViewModel::class.java)
    }
    private val outsideJumpGameRecentlyPlayAdapter by lazy {
        OutsideJumpGameRecentlyPlayAdapter()
    }

    private val outsideJumpGameClassificationAdapter by lazy {
        OutsideJumpGameClassificationAdapter()
    }

    /**
     * Holds one OutsideJumpGameListFragment per classification; the list is replaced each time the
     * classify list is emitted.
     */
    private val vpAdapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    private val searchHotKeyBanner: SearchGameHotKeyBanner by lazy {
        SearchGameHotKeyBanner()
    }

    /**
     * Null until a tab is selected or a ClassifyIdHolder event arrives; read when the pager is
     * rebuilt to reopen the same classification.
     */
    private var currentClassifyId: Long? = null

    /**
     * Copy of the most recent classify list; a tab position indexes into it, so it must stay in
     * step with the pager pages.
     */
    private val classifyVOList: MutableList<AdStyleConfig> = mutableListOf()

    /**
     * Passed to the search screen; set from the first hot keyword and then from whichever banner
     * page is showing.
     */
    private var currentBannerHotKeyword: String = ""

    /**
     * Non-null only while the recommendation overlay is on screen; set back to null by its
     * onDismiss callback.
     */
    private var guildsRecommendView: GuildsRecommendView? = null

    /**
     * Position of the tab whose classification id is -2, or -1 when no such tab has been built;
     * updateTab uses it to choose the tab layout.
     */
    private var fastestMakePosition: Int = -1

    /**
     * Returns quietly when detached; bgSearch is the shared element, so the search screen animates
     * out of the search bar.
     */
    private fun go2Search() {
        val ctx = context ?: return
        val opt = ActivityOptionsCompat.makeSceneTransitionAnimation(
            requireActivity(),
            binding.bgSearch,
            StringDecoder.decode(""),
        )
        OutsideGameSearchActivity.start(ctx, currentBannerHotKeyword, opt.toBundle())
    }

    /**
     * The description is empty when guildsConfigInfo has not loaded yet; "join" opens guild search
     * directly, while "create" first goes through the permission check.
     */
    private fun showGuildsExplanationsTips() {
        val ctx = context ?: return
        val text = outsideJumpGameViewModel.guildsConfigInfo?.description.orEmpty()
        GuildsExplanationsTipsDialog.show(ctx, text, object : GuildsExplanationsTipsDialog.TipsCallback {
            override fun onJoinClick() {
                OutsideGameGuildsSearchActivity.start(ctx, null)
            }

            override fun onCreateClick() {
                showGuildsJoinTips()
            }
        })
    }

    /**
     * The answer comes back asynchronously on allowCreateGuildsLiveData or
     * disAllowCreateGuildsLiveData, handled in initView.
     */
    private fun showGuildsJoinTips() {
        outsideJumpGameViewModel.guildsAllowCreate()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSecondaryResume() {
        super.onSecondaryResume()
        // Tells the ViewModel whether the recommendation overlay is showing, so the refresh can
        // take that into account.
        outsideJumpGameViewModel.requestMineGuildsOnSecondaryResume(guildsRecommendView != null)
    }

    override fun lazyInitData() {
        super.lazyInitData()
        // The loading state stays until the classify-list observer replaces it with content or an
        // empty message.
        binding.statusLayout.showLoading()
        outsideJumpGameViewModel.requestClassifyList()
        outsideJumpGameViewModel.requestGuildsConfig()
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PageOutsideJumpGameBinding {
        // Inflated without attaching; the container is only used for layout parameters.
        return PageOutsideJumpGameBinding.inflate(inflater, container, false)
    }

    /**
     * Observers use viewLifecycleOwner, so they are removed when the view is destroyed and
     * registered again for a new view.
     */
    override fun initView() {
        binding.apply {
            tbClassification.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    updateTab(tab, true)
                    // A tab can be selected while the mediator attaches, before classifyVOList is
                    // refreshed at the end of the observer, so the list may be empty or stale
                    // here; the range check keeps the index valid.
                    if (classifyVOList.isNotEmpty() && tab.position >= 0 && tab.position < classifyVOList.size) {
                        val bean = classifyVOList[tab.position]
                        currentClassifyId = bean.id
                        updateHeader(bean)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    updateTab(tab, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })

            // Keeps one neighbouring page on each side alive.
            vp2Classification.offscreenPageLimit = 1
            vp2Classification.adapter = vpAdapter
            // Debounced; it does nothing until mineGuildsInfo has loaded.
            ClickUtils.applySingleDebouncing(ivMineGuilds) {
                val ctx = context ?: return@applySingleDebouncing
                outsideJumpGameViewModel.mineGuildsInfo?.also {
                    WanUtil.openTimedPage(ctx, StringDecoder.decode(""), it.id)
                    EventTracker.EventBuilder(StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .send()
                }
            }

            guildsFloatingActionButton.callback = object : GuildsFloatingActionButton.SubItemCallback {
                override fun onSubItem1Selected() {
                    showGuildsJoinTips()
                }

                override fun onSubItem2Selected() {
                    val ctx = context ?: return
                    OutsideGameGuildsSearchActivity.start(ctx, null)
                }

                override fun onSubItem3Selected() {
                    showGuildsExplanationsTips()
                }
            }

            ClickUtils.applySingleDebouncing(bgSearch) {
                go2Search()
            }
            // Auto-scrolls vertically every 3000 ms with swiping disabled; a tap opens search with
            // the keyword that is showing. The host must be a FragmentActivity, and a null context
            // throws.
            searchBanner
                .addBannerLifecycleObserver(context as FragmentActivity? ?: throw NullPointerException(StringDecoder.decode("")))
                .setAdapter(searchHotKeyBanner)
                .setOrientation(Banner.VERTICAL)
                .setLoopTime(3000)
                .setUserInputEnabled(false)
                .setIntercept(false)
                .setStartPosition(0)
                .setOnBannerListener { _, _ ->
                    go2Search()
                }
                .addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        // Guards against a position that is outside the banner's current data.
                        if (position >= 0 && position < searchHotKeyBanner.itemCount) {
                            val item = searchHotKeyBanner.getData(position)
                            currentBannerHotKeyword = item
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }

                })

            // Uses the first activity entry flagged isTypeTwo; nothing happens if the list, the
            // entry or its link is missing.
            ivPersonRankEnter.setOnClickListener {
                val ctx = context ?: return@setOnClickListener
                AppLifecycleHelper.getInstance().activityList?.acitivityList?.firstOrNull {
                    it.isTypeTwo
                }?.linkUrl?.also {
                    WanUtil.sendPostRequest(ctx, it, StringDecoder.decode(""))
                }
            }

            // Same lookup, but for the isTypeThree entry; the tracking event is sent only when a
            // link was found.
            speedPassEnterView.setOnClickListener {
                val ctx = context ?: return@setOnClickListener
                AppLifecycleHelper.getInstance().activityList?.acitivityList?.firstOrNull {
                    it.isTypeThree
                }?.linkUrl?.also {
                    WanUtil.sendPostRequest(ctx, it, StringDecoder.decode(""))
                    EventTracker.newEvent(StringDecoder.decode("")).putString(StringDecoder.decode(""), StringDecoder.decode("")).putString(StringDecoder.decode(""), StringDecoder.decode("")).send()
                }
            }

            outsideJumpGameRecentlyPlayAdapter.setOnItemClickListener { _, _, _ ->
                val ctx = context ?: return@setOnItemClickListener
                WanUtil.openRewardPage(ctx, StringDecoder.decode(""))
            }

            // The pager moves, without animation, only when setSelected reports true.
            outsideJumpGameClassificationAdapter.setOnItemClickListener { _, _, position ->
                if (this@OutsideJumpGameFragment.outsideJumpGameClassificationAdapter.setSelected(position)) {
                    this.vp2Classification.setCurrentItem(position, false)
                }
            }

            outsideJumpGameViewModel.outsideJumpClassifyListLiveData.observe(viewLifecycleOwner) {
                // A null result counts as empty. This local shadows the field, which is
                // overwritten at the end of the block.
                val classifyVOList = it?.classifyVOList ?: emptyList()
                if (classifyVOList.isNotEmpty()) {
                    binding.statusLayout.showOnlyLastChild()
                    // The tag stores the position, so updateTab can later tell the special tab
                    // apart from ordinary ones.
                    TabLayoutMediator(tbClassification, vp2Classification) { tab: TabLayout.Tab, position: Int ->
                        if (position < classifyVOList.size) {
                            val bean = classifyVOList[position]
                            // The classification with id -2 uses its own tab layout
                            if (bean.id == -2L) {
                                // Remembered so that updateTab binds this tab with the second
                                // layout's binding class.
                                fastestMakePosition = position
                                tab.customView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_outside_jump_game_tab_item_2, null).apply {
                                    tag = position
                                }
                            } else {
                                val itemBinding = LayoutOutsideJumpGameTabItemBinding.bind(
                                    LayoutInflater.from(requireContext()).inflate(R.layout.layout_outside_jump_game_tab_item, null)
                                ).apply {
                                    tvTabItem.text = bean.name
                                }
                                tab.customView = itemBinding.root.apply {
                                    tag = position
                                }
                            }
                            // Marks position 0 as selected when it is created; if setCurrentItem
                            // later opens another page, the selection listener restyles both tabs.
                            updateTab(tab, position == 0)
                        }
                    }.attach()
                    // setFragmentList returns the adapter, so the refresh is chained onto it.
                    vpAdapter.setFragmentList(
                        classifyVOList.map { bean ->
                            OutsideJumpGameListFragment().also {
                                it.classificationBean = bean
                            }
                        }
                    ).notifyDataSetChanged()

                    // Example: with currentClassifyId 7 and ids [0, -2, 7], initPos is 2; if 7 is
                    // absent, indexOfFirst gives -1, takeIf drops it and initPos falls back to 0;
                    // a null id also gives 0.
                    val initPos = currentClassifyId?.let {
                        classifyVOList.indexOfFirst {
                            it.id == currentClassifyId
                        }.takeIf {
                            it >= 0
                        }
                    } ?: 0
                    binding.vp2Classification.setCurrentItem(initPos, false)
                    // Called explicitly because moving to the page that is already current may not
                    // fire a tab selection.
                    this@OutsideJumpGameFragment.updateHeader(classifyVOList[initPos])
                    // Search info and the user's guild are requested only after a non-empty list.
                    this@OutsideJumpGameFragment.outsideJumpGameViewModel.requestSearchInfo()
                    this@OutsideJumpGameFragment.outsideJumpGameViewModel.requestMineGuildsOnLazyInitData(currentClassifyId)
                } else {
                    // No follow-up requests are made for an empty list.
                    binding.statusLayout.showEmptyWithMessage()
                }
                // Replaced in both branches, so an empty result clears the field and turns the tab
                // listener and ClassifyIdHolder handler into no-ops.
                this@OutsideJumpGameFragment.classifyVOList.clear()
                this@OutsideJumpGameFragment.classifyVOList.addAll(classifyVOList)
            }

            outsideJumpGameViewModel.listScrollStateChangeLiveData.observe(viewLifecycleOwner) {
                guildsFloatingActionButton.setState(it)
            }

            // Exactly one of the two is visible: the own-guild icon for a member, the floating
            // button otherwise.
            outsideJumpGameViewModel.mineGuildsInfoLiveData.observe(viewLifecycleOwner) {
                if (it != null) {
                    ivMineGuilds.visibility = View.VISIBLE
                    guildsFloatingActionButton.visibility = View.GONE
                } else {
                    ivMineGuilds.visibility = View.GONE
                    guildsFloatingActionButton.visibility = View.VISIBLE
                }
            }

            outsideJumpGameViewModel.gameSearchInfoLiveData.observe(viewLifecycleOwner) {
                // Keeps the earlier keyword when the new list is empty, although the banner is
                // still emptied below.
                if (it.hotKeywordList.isNotEmpty()) {
                    currentBannerHotKeyword = it.hotKeywordList.firstOrNull()?.keyword.orEmpty()
                }
                this@OutsideJumpGameFragment.binding.searchBanner.setDatas(it.hotKeywordList.map { it.keyword })
            }

            outsideJumpGameViewModel.guildsRecommendListLiveData.observe(viewLifecycleOwner) {
                // Only one overlay exists at a time; while it is showing, further emissions are
                // ignored, and list changes arrive through updateGuildsRecommendLiveData instead.
                if (this@OutsideJumpGameFragment.guildsRecommendView == null) {
                    val ctx = context ?: return@observe
                    this@OutsideJumpGameFragment.guildsRecommendView = GuildsRecommendView(ctx).apply {
                        callback = object : GuildsRecommendView.RecommendListener {
                            override fun onJoinClick(rh: RefHolder) {
                                this@OutsideJumpGameFragment.outsideJumpGameViewModel.guildsJoin(rh, StringDecoder.decode(""))
                            }

                            override fun onItemClick(rh: RefHolder) {
                                WanUtil.openTimedTaskPage(ctx, StringDecoder.decode(""), rh.ref.id)
                            }

                            // Clearing the reference here lets the next emission create a fresh
                            // overlay.
                            override fun onDismiss() {
                                this@OutsideJumpGameFragment.guildsRecommendView = null
                                this@OutsideJumpGameFragment.outsideJumpGameViewModel.guildsRecommendDismiss()
                            }
                        }
                    }
                    guildsRecommendView!!.show(flDialogContainer, it)
                }
            }

            outsideJumpGameViewModel.updateGuildsRecommendLiveData.observe(viewLifecycleOwner) {
                guildsRecommendView?.updateList(it)
            }

            outsideJumpGameViewModel.guildsRecommendDismissLiveData.observe(viewLifecycleOwner) {
                guildsRecommendView?.dismiss()
            }

            outsideJumpGameViewModel.guildsGuideListLiveData.observe(viewLifecycleOwner) {
                // The guide is shown only for a true emission.
                if (it) {
                    val ctx = context ?: return@observe
                    GuildsGuideView(ctx).show(flDialogContainer)
                }
            }

            outsideJumpGameViewModel.guildsEnterResultLiveData.observe(viewLifecycleOwner) {
                val ctx = context
                if (ctx != null) {
                    // A toast is shown for every join result, whatever its code.
                    ToastUtil.showShortToast(ctx, StringDecoder.decode(""))
                }

                // Code 1 refreshes the recommendation list in place; code 0 opens the joined guild
                // and closes the overlay; any other code shows only the toast.
                if (it.joinResult.code == 1) {
                    guildsRecommendView?.updateList(it.recommendList)
                } else if (it.joinResult.code == 0) {
                    val ctx = context
                    if (ctx != null) {
                        WanUtil.openTimedPage(ctx, StringDecoder.decode(""), it.guildsId)
                    }
                    guildsRecommendView?.dismiss()
                }
            }

            outsideJumpGameViewModel.guildsEnterFailedLiveData.observe(viewLifecycleOwner) {
                val ctx = context
                if (ctx != null) {
                    ToastUtil.showShortToast(ctx, StringDecoder.decode("") + it)
                }
            }

            // Primary opens the user's own guild if it has loaded; secondary opens guild search.
            outsideJumpGameViewModel.guildsApplyAuditResultLiveData.observe(viewLifecycleOwner) {
                val ctx = context
                if (ctx != null) {
                    GuildsApplyAuditResultView(ctx).apply {
                        callback = object : GuildsApplyAuditResultView.ResultCallback {
                            override fun onPrimaryClick() {
                                this@OutsideJumpGameFragment.outsideJumpGameViewModel.mineGuildsInfo?.also {
                                    WanUtil.openTimedPage(ctx, StringDecoder.decode(""), it.id)
                                }
                            }

                            override fun onSecondaryClick() {
                                OutsideGameGuildsSearchActivity.start(ctx, null)
                            }
                        }
                    }.show(flDialogContainer, it)
                }
            }

            // Creating a guild is allowed, so the page opens right away.
            outsideJumpGameViewModel.allowCreateGuildsLiveData.observe(viewLifecycleOwner) {
                val ctx = this@OutsideJumpGameFragment.context ?: return@observe
                WanUtil.openMessagePage(ctx, StringDecoder.decode(""))
            }

            // Creating is not allowed; confirming returns the user to the explanations dialog, and
            // cancelling does nothing.
            outsideJumpGameViewModel.disAllowCreateGuildsLiveData.observe(viewLifecycleOwner) {
                val ctx = this@OutsideJumpGameFragment.context ?: return@observe
                GuildsJoinTipsDialog.show(ctx, it, object : GuildsJoinTipsDialog.JoinTipsListener {
                    override fun onConfirm() {
                        showGuildsExplanationsTips()
                    }

                    override fun onCancel() {
                    }
                })
            }

            // A new popup is created for each emission.
            outsideJumpGameViewModel.speedPassPopLiveData.observe(viewLifecycleOwner) {
                val ctx = this@OutsideJumpGameFragment.context ?: return@observe
                SpeedPassPopView(ctx).apply {
                    show(flDialogContainer, it)
                }
            }
        }
    }


    override fun initData() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with the unregister in onDestroyView, because both handlers touch binding, which
        // exists only while the view does; EventBus throws if the same subscriber is registered
        // twice without an unregister in between.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * If the id is in the current list, the pager jumps there and any exception from
     * setCurrentItem is ignored. The id is stored in every case, so a later list rebuild opens
     * that classification.
     */
    @Subscribe
    fun onMessageEvent(event: ClassifyIdHolder) {
        if (classifyVOList.isNotEmpty()) {
            classifyVOList.indexOfFirst {
                it.id == event.classifyId
            }.takeIf {
                it >= 0
            }?.also {
                try {
                    binding.vp2Classification.setCurrentItem(it, false)
                } catch (e: Exception) {
                }
            }
        }
        currentClassifyId = event.classifyId
    }

    /**
     * The special tab is bound with the second binding class and only its indicator is toggled; a
     * view binding cannot bind a view inflated from the other layout, hence the tag check.
     */
    private fun updateTab(tab: TabLayout.Tab, selected: Boolean) {
        val itemView = tab.customView ?: return
        if (fastestMakePosition != -1) {
            val position = itemView.tag as? Int
            if (position != null && position == fastestMakePosition) {
                val itemBinding = LayoutOutsideJumpGameTabItem2Binding.bind(itemView)
                itemBinding.vTabItem.visibility = if (selected) View.VISIBLE else View.INVISIBLE
                return
            }
        }

        val itemBinding = LayoutOutsideJumpGameTabItemBinding.bind(itemView)
        itemBinding.vTabItem.visibility =
            if (selected) View.VISIBLE else View.INVISIBLE
        // Ordinary tabs also switch between bold white text and normal text in another colour.
        itemBinding.tvTabItem.typeface = if (selected) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
        itemBinding.tvTabItem.setTextColor(if (selected) Color.WHITE else Color.parseColor(StringDecoder.decode("")))
    }

    /**
     * Chooses the header gradient by classification id: one pair for 0, one for -2 and one for
     * every other id.
     */
    private fun updateHeader(bean: AdStyleConfig) {
        if (bean.id == 0L) {
            binding.ivHeaderBg.setStartColor(Color.parseColor(StringDecoder.decode("")))
            binding.ivHeaderBg.setEndColor(Color.parseColor(StringDecoder.decode("")))
        } else if (bean.id == -2L) {
            binding.ivHeaderBg.setStartColor(Color.parseColor(StringDecoder.decode("")))
            binding.ivHeaderBg.setEndColor(Color.parseColor(StringDecoder.decode("")))
        } else {
            binding.ivHeaderBg.setStartColor(Color.parseColor(StringDecoder.decode("")))
            binding.ivHeaderBg.setEndColor(Color.parseColor(StringDecoder.decode("")))
        }
    }

    /**
     * Returns early if the activity list is null. The speed-pass entry is shown only when an
     * isTypeThree entry exists. The person-rank icon is updated only when there is no such entry,
     * and is then visible only if an isTypeTwo entry exists; otherwise its visibility stays as it
     * was.
     */
    @Subscribe
    fun onMessageEvent(event: ActivityEntranceRefreshEvent) {
        val activityIcon =
            AppLifecycleHelper.getInstance().activityList ?: return
        if (activityIcon.acitivityList.firstOrNull {
                it.isTypeThree
            }.also {
                if (it == null) {
                    binding.speedPassEnterView.hide()
                } else {
                    binding.speedPassEnterView.show()
                }
            } == null) {
            if (activityIcon.acitivityList.firstOrNull {
                    it.isTypeTwo
                } != null) {
                binding.ivPersonRankEnter.visibility = View.VISIBLE
            } else {
                binding.ivPersonRankEnter.visibility = View.GONE
            }
        }
    }
}
