/*
 * Keeps a TabLayout and a vertically scrolling RecyclerView in step, with tab i matching list
 * position i. Tapping a tab collapses the AppBarLayout, smooth-scrolls that position to the top of
 * the list and sends a tracking event. When a scroll by the user comes to rest, the first fully
 * visible row selects the matching tab. Two flags stop the two directions from triggering each
 * other: programmaticSelect blocks the scroll for selections made in code, and scrollPending makes
 * the idle state at the end of a tab-driven scroll skip re-selection. setTabs builds the tabs and
 * registers both listeners; release removes them.
 */
package com.daltatix.yhyyb.home.game_list_v2.list237

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.view.LayoutInflater
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutGameList237V2TabItemBinding
import com.talratra.guang.adsource.mediatomsource.AdSourceConfig
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/**
 * 列表滑动和标签滑动联动帮助类
 * 调用 release() 方法，取消对列表的监听
 */
class TabLayoutMediator(
    private val context: Context,
    private val tabLayout: TabLayout,
    private val recyclerView: RecyclerView,
    private val appBarLayout: AppBarLayout
) {

    // 加载的页签数据
    private val tabs: MutableList<AdSourceConfig> = ArrayList()

    /**
     * 是否正在通过代码选中标签
     */
    private var programmaticSelect = false

    /**
     * 是否正在执行标签频道的滚动动画
     */
    private var scrollPending = false

    /**
     * 标签选择监听
     */
    private val tabSelectedListener by lazy {
        // Created lazily once, so setTabs and release add and remove the same listener instance.
        return@lazy object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (!programmaticSelect) {
                    // The app bar is collapsed without animation before the list scrolls, so the
                    // target row can be brought to the top.
                    appBarLayout.setExpanded(false, false)
                    // 标签被选中触发列表滚动到指定位置
                    val position = tab?.position ?: 0
                    // Set before the scroll starts, so the next idle state is taken as the end of
                    // this scroll and does not re-pick a tab.
                    scrollPending = true
                    smoothScrollToPosition(position)
                }
                // 标签选中态
                tab?.apply {
                    // The selected styling and the event happen for every selection, including
                    // selections made in code; the event carries the tab's name, or an empty
                    // string when tabs has no entry at that position.
                    updateTabState(this, true)
                    EventTracker.EventBuilder(StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), tabs.getOrNull(this.position)?.name ?: "")
                        .send()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.apply {
                    // Restores the unselected styling on the tab that lost selection.
                    updateTabState(this, false)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) { }
        }
    }

    /**
     * 列表滑动状态监听
     */
    private val recyclerViewScrollListener by lazy {
        // Created lazily once, so the same instance can be removed in release.
        return@lazy object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the idle state is handled, so a tab changes only once the list has stopped,
                // not while it is dragged or settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 列表停止滑动
                    if (scrollPending) {
                        // 标签触发的滚动结束，重置标记
                        scrollPending = false
                    } else {
                        // 选择最佳的标签
                        onScrollSettled()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) { }
        }
    }

    /**
     * 当前位置的 item 是否是完全可见状态
     */
    private fun isPositionFullyVisible(position: Int, recyclerView: RecyclerView, layoutManager: LinearLayoutManager): Boolean {
        // A position with no laid-out view counts as not fully visible.
        val view = layoutManager.findViewByPosition(position) ?: return false
        val rect = Rect()
        val isVisible = view.getGlobalVisibleRect(rect)
        val height = rect.bottom - rect.top
        // Fully visible means the clipped on-screen height is at least the view's height. For
        // example, a 200 px row with 150 px showing fails. Horizontal clipping is not checked.
        return isVisible && height >= view.height
    }

    /**
     * 列表停止滑动后选中对应的标签
     */
    private fun onScrollSettled() {
        // Nothing is selected before setTabs has supplied tabs.
        if (tabs.isEmpty()) {
            return
        }
        val lm = recyclerView.layoutManager
        // With other layout managers the tabs are left unchanged.
        if (lm is LinearLayoutManager) {
            // 可见条目列表
            val start = lm.findFirstVisibleItemPosition()
            val end = lm.findLastVisibleItemPosition()
            // 找到第一个被完全显示的 Item
            var index: Int? = null
            for (i in start..end) {
                if (isPositionFullyVisible(i, recyclerView, lm)) {
                    index = i
                    break
                }
            }
            // 切换高亮
            val selectedPosition = if (index != null) {
                // Rows past the tab count map to the last tab; with 4 tabs and row 6 as the first
                // fully visible row, tab 3 is selected.
                if (index >= tabs.size) {
                    tabs.size - 1
                } else {
                    index
                }
            } else {
                // When no row is fully visible, the first visible position is used; getTabAt
                // returns null for an index outside the tabs, and then nothing is selected.
                start
            }
            tabLayout.getTabAt(selectedPosition)?.apply {
                // The flag makes the selected listener skip scrolling, so this selection does not
                // move the list again.
                programmaticSelect = true
                this.select()
                programmaticSelect = false
            }
        }
    }

    /**
     * 平滑滚动到指定位置
     */
    private fun smoothScrollToPosition(position: Int) {
        val smoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(context) {
            // SNAP_TO_START lines up the target row's top with the top of the list.
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
        smoothScroller.targetPosition = position
        // Does nothing if the RecyclerView has no layout manager.
        recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
    }

    /**
     * 更新选中态的样式
     */
    private fun updateTabState(tab: TabLayout.Tab, selected: Boolean) {
        // A tab without a custom view keeps its default look.
        val customView = tab.customView ?: return
        LayoutGameList237V2TabItemBinding.bind(customView).apply {
            // isInvisible keeps the indicator's space, so the tab's size does not change between
            // states.
            vTabItem.isInvisible = !selected
            tvTabItem.setTypeface(Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL))
            tvTabItem.setTextColor(Color.parseColor(if (selected) StringDecoder.decode("") else StringDecoder.decode("")))
        }
    }

    /**
     * Replaces the tab data and rebuilds every tab. Tabs are added before the selected listener is
     * registered, so on the first call TabLayout's automatic selection of the first tab triggers
     * no scroll or event. The first tab's selected styling is therefore set by hand through
     * updateTabState.
     */
    fun setTabs(list: List<AdSourceConfig>) {
        tabs.clear()
        tabs.addAll(list)
        // 添加标签
        tabLayout.apply {
            removeAllTabs()
            list.forEachIndexed { index, detail ->
                val tab = this.newTab()
                val itemView = LayoutInflater.from(this@TabLayoutMediator.context).inflate(R.layout.layout_game_list_237_v2_tab_item, null)
                val binding = LayoutGameList237V2TabItemBinding.bind(itemView)
                binding.tvTabItem.text = detail.name
                // Each custom view is tagged with its index in the list.
                itemView.tag = index
                itemView.setBackgroundResource(android.R.color.transparent)
                tab.customView = itemView
                // 设置默认选中的标签
                updateTabState(tab, index == 0)
                addTab(tab)
            }
            // 监听标签选中
            addOnTabSelectedListener(tabSelectedListener)
        }
        // 监听列表滑动位置变化
        recyclerView.addOnScrollListener(recyclerViewScrollListener)
    }

    /**
     * 选中指定下标的标签；isByUser 为 true 时按用户点击处理（列表随之滚动）
     */
    fun selectIndex(index: Int, isByUser: Boolean = false) {
        // An index without a tab is ignored.
        val tab = tabLayout.getTabAt(index) ?: return
        // With isByUser true the flag stays false, so the selected listener scrolls the list as it
        // would for a tap. The flag is reset to false afterwards in both cases.
        programmaticSelect = !isByUser
        tab.select()
        programmaticSelect = false
    }

    /**
     * Unregisters both listeners with the same instances that setTabs added, then drops the tabs
     * and their data.
     */
    fun release() {
        recyclerView.removeOnScrollListener(recyclerViewScrollListener)
        tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        tabLayout.removeAllTabs()
        tabs.clear()
    }
}
