/*
 * Shows a horizontal row of HomeBottomTab views, one per HomeTabItem, with the width split evenly.
 * setTabs rebuilds the children and wires each click to selectTab, which tells the listener and
 * then pushes selected and highlight state to every tab. setTabs keeps the old selectedIndex and
 * applies no state, so tabs only show a selection once selectTab runs.
 */
package com.daltatix.yhyyb.home

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.children
import com.talratra.guang.adsource.mediatomsource.HomeTabItem

class HomeBottomTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1,
) : LinearLayout(context, attrs, defStyle) {
    interface SelectedListener {
        fun onTabSelected(position: Int)
        fun onTabUnselected(position: Int)
    }

    private var tabItems: List<HomeTabItem> = emptyList()
    private var selectedIndex: Int = 0

    var selectedListener: SelectedListener? = null

    init {
        orientation = HORIZONTAL
    }

    fun setTabs(tabs: List<HomeTabItem>) {
        tabItems = tabs
        removeAllViews()
        if (tabs.isEmpty()) {
            return
        }

        tabs.mapIndexed { index, item ->
            HomeBottomTab(context).apply {
                position = index
                // compact tabs use style 2, all others style 1
                style = if (item.isCompact) 2 else 1
                this@HomeBottomTabView.addView(this)
                this.setOnClickListener {
                    this@HomeBottomTabView.selectTab(index)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        if (childCount > 0) {
            // Integer division splits the width evenly: 1080 px over 4 tabs gives 270 each, while
            // 1082 px leaves 2 px unused; height passes through unchanged.
            val itemWidth = widthSize / childCount
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                measureChild(
                    child,
                    MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    heightMeasureSpec,
                )
            }
        }
        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * There is no range or same-index check: reselecting fires unselected and then selected for
     * the same index, and an out-of-range position skips the listener but is still stored.
     */
    fun selectTab(position: Int) {
        (getChildAt(selectedIndex) as? HomeBottomTab)?.let {
            selectedListener?.onTabUnselected(selectedIndex)
        }
        selectedIndex = position
        (getChildAt(selectedIndex) as? HomeBottomTab)?.let {
            selectedListener?.onTabSelected(selectedIndex)
        }
        updateTabs()
    }

    private fun updateTabs() {
        // Every tab is told whether the selected item is highlighted, so each tab can restyle
        // around it, not just the selected one.
        val selectedHighlighted = tabItems.getOrNull(selectedIndex)?.isHighlighted == true
        children.forEachIndexed { index, view ->
            val tab = view as? HomeBottomTab ?: return@forEachIndexed
            val item = tabItems.getOrNull(index) ?: return@forEachIndexed
            tab.updateTab(
                item,
                index == selectedIndex,
                selectedHighlighted,
            )
        }
    }

    fun getTab(position: Int): HomeBottomTab? = getChildAt(position) as? HomeBottomTab
}
