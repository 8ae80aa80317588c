/*
 * Shows game categories as tabs over a ViewPager2, with one fragment page per category loaded
 * through GameListMoreVM. initView wires the pager adapter, the tab mediator and the tab selection
 * listener, then observes categoryLiveData. initData sends the request, and each list the LiveData
 * emits goes to refreshCategoryInfo. That method rebuilds the pages and tabs, jumps to the
 * category type passed to start, and sends a display event. updateTab switches tab styling, and
 * page display or refresh calls run on tab selection and on every resume after the first.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.biz.base.page.AbstractActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2CategoryBean
import com.daltatix.yhyyb.databinding.LayoutGameListV2TabItemBinding
import com.daltatix.yhyyb.databinding.PageGameListV2MoreBinding
import com.daltatix.yhyyb.views.ViewPagerFragmentAdapter
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class GameListMoreActivity : AbstractActivity<PageGameListV2MoreBinding>() {

    /**
     * Assigned in initView; refreshCategoryInfo detaches and reattaches it, so a category list
     * arriving before initView would hit an uninitialized lateinit and throw.
     */
    private lateinit var mediator: TabLayoutMediator
    /**
     * Lets onResume skip the first resume, so the page refresh runs only when the user comes back
     * to this screen.
     */
    private var isFirstResume = true
    private val adapter by lazy {
        ViewPagerFragmentAdapter(this)
    }
    /**
     * Holds the latest category list; the mediator's tab callback reads names from it by position,
     * so it is refilled before the mediator is reattached.
     */
    private var tabs: MutableList<GameV2CategoryBean> = mutableListOf()
    private val gameListMoreVM: GameListMoreVM by lazy {
        ViewModelProvider(this).get(GameListMoreVM::class.java)
    }

    companion object {

        /**
         * The category type extra is read back in refreshCategoryInfo to preselect a tab, and
         * source and detail are only reported in the display event.
         */
        fun start(context: Context, categoryType: Int, source: String, detail: String) {
            val intent = Intent(context, GameListMoreActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), source)
            intent.putExtra(StringDecoder.decode(""), detail)
            intent.putExtra(StringDecoder.decode(""), categoryType)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageGameListV2MoreBinding {
        return PageGameListV2MoreBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        requestCategory()
    }

    override fun initView() {
        binding.vpCategory.adapter = adapter
        // Keeps two pages on each side of the current one alive, so nearby categories are not
        // rebuilt on every swipe.
        binding.vpCategory.offscreenPageLimit = 2
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.statusLayout.setEmptyRetryListener {
            requestCategory()
        }
        //初始化分类tab
        mediator = TabLayoutMediator(binding.tbCategory, binding.vpCategory) { tab, position ->
            if (position < tabs.size) {
                // Positions at or beyond tabs.size get no custom view; position 0 starts in the
                // selected style because the pager opens on its first page.
                val tabView: View =
                    LayoutInflater.from(this).inflate(R.layout.layout_game_list_v2_tab_item, null)
                val tabItem = LayoutGameListV2TabItemBinding.bind(tabView)
                tabItem.tvTabItem.text = tabs[position].name
                // The tag records the tab's position in its view.
                tabView.tag = position
                tab.customView = tabView
                updateTab(tab, position == 0)
            }
        }
        binding.tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTab(tab, true)
                // Fires after the restyle so each switch to a category reports that page.
                showTabEvent()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTab(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        gameListMoreVM.categoryLiveData.observe(this) {
            refreshCategoryInfo(it)
        }
    }

    /**
     * 刷新分类信息*/
    private fun refreshCategoryInfo(tabs: List<GameV2CategoryBean>) {
        // Copies into the field rather than keeping the passed list, because the mediator callback
        // reads this.tabs.
        this.tabs.clear()
        this.tabs.addAll(tabs)
        if (tabs.isEmpty()) {
            binding.statusLayout.showEmptyWithMessage()
        } else {
            binding.statusLayout.showOnlyLastChild()
        }
        // The mediator is detached before the fragment list is swapped and attached after it, so
        // the tabs are rebuilt from the new list rather than left over from the old one.
        mediator.detach()
        adapter.setFragmentList(tabs.map {
            // Categories with type 10 get the outside-jump fragment; every other type gets the
            // plain list fragment.
            if (it.type == 10) {
                GameListMoreOutsideJumpFragment().apply {
                    categoryBean = it
                }
            } else {
                GameListMoreFragment().apply {
                    categoryBean = it
                }
            }
        }).notifyDataSetChanged()
        mediator.attach()

        //自动定位分类tab
        val dataType = intent.getIntExtra(StringDecoder.decode(""), -1)
        // Takes the first category whose type matches the extra, with -1 when the extra is
        // missing. For types [3, 10, 5] and extra 5, findTypePos is 2, the pager jumps there
        // without animation, and that tab's name is reported.
        var findTypePos = -1
        for ((index, gameV2CategoryBean) in this.tabs.withIndex()) {
            if (gameV2CategoryBean.type == dataType) {
                findTypePos = index
                break
            }
        }
        // With no match the pager stays where it is and an empty category name is sent.
        val showCategoryName = if (findTypePos >= 0) {
            binding.vpCategory.setCurrentItem(findTypePos, false)
            this.tabs[findTypePos].name
        } else ""
        val source = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        val detailSource = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        /*展示事件*/
        EventTracker.EventBuilder(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), source)
            .putString(StringDecoder.decode(""), showCategoryName)
            .apply {
                // The detail field is added only when the caller passed a non-empty detail.
                if (detailSource.isNotEmpty()) {
                    putString(StringDecoder.decode(""), detailSource)
                }
            }.send()
    }

    private fun requestCategory() {
        // The status layout stays in its loading state until categoryLiveData emits and
        // refreshCategoryInfo shows either the empty view or the content.
        binding.statusLayout.showLoading()
        gameListMoreVM.requestCategory()
    }

    /**
     * 当切换到某个页面时显示页面展示事件*/
    private fun showTabEvent() {
        try {
            // Returns early when the current index is past the adapter's count; for example, with
            // no categories loaded, index 0 against a count of 0.
            if (binding.vpCategory.currentItem >= adapter.itemCount) return
            when (val fragment = adapter.createFragment(binding.vpCategory.currentItem)) {
                is GameListMoreFragment -> {
                    fragment.recordShowEvent()
                }
                is GameListMoreOutsideJumpFragment -> {
                    fragment.recordShowEvent()
                    fragment.refreshGoodGameQuickBuckArea()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Selected tabs show the indicator with 18sp bold text in one color. Unselected tabs hide it
     * with INVISIBLE, which keeps its space, and use 16sp normal text in the other color.
     */
    private fun updateTab(tab: TabLayout.Tab, select: Boolean) {
        tab.customView?.let {
            val tabItem = LayoutGameListV2TabItemBinding.bind(it)
            tabItem.vTabItem.visibility = if (select) View.VISIBLE else View.INVISIBLE
            tabItem.tvTabItem.let {
                it.textSize = if (select) 18f else 16f
                it.typeface = Typeface.defaultFromStyle(if (select) Typeface.BOLD else Typeface.NORMAL)
                it.setTextColor(
                    Color.parseColor(
                        if (select) {
                            StringDecoder.decode("")
                        } else {
                            StringDecoder.decode("")
                        }
                    )
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows creation, when the pages have only just been requested, so it
        // is skipped.
        if (isFirstResume) {
            isFirstResume = false
            return
        }
        try {
            // Same bounds guard as showTabEvent; only outside-jump pages are refreshed on resume.
            if (binding.vpCategory.currentItem >= adapter.itemCount) return
            when (val fragment = adapter.createFragment(binding.vpCategory.currentItem)) {
                is GameListMoreOutsideJumpFragment -> {
                    //页面恢复时刷新当前分类页面
                    fragment.refreshGoodGameQuickBuckArea()
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
