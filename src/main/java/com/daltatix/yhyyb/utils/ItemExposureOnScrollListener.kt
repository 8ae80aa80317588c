package com.daltatix.yhyyb.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * ItemExposureOnScrollListener - 可曝光的 RecyclerView 滚动监听器
 *
 * 用于统计 RecyclerView 中 item 的曝光（可见）情况
 *
 * @param T 曝光标记标识类型
 * @param refreshOnScrollIdle 是否仅在滚动停止时才刷新曝光
 */
abstract class ItemExposureOnScrollListener<T>(
    private val refreshOnScrollIdle: Boolean = true
) : RecyclerView.OnScrollListener() {

    /** 已曝光的 item 标识集合（防止重复曝光） */
    private val itemExposure = hashSetOf<T>()

    /**
     * 获取数据条目总数
     */
    abstract fun dataSize(): Int

    /**
     * 判断指定位置的 item 是否需要标记曝光
     * @param position item 位置
     * @return Pair<是否需要标记, 标识>
     */
    abstract fun shouldMarkExposure(position: Int): Pair<Boolean, T?>

    /**
     * 标记曝光后的回调
     * @param position item 位置
     * @param markKeyword 标识
     */
    abstract fun onMarkItemExposure(position: Int, markKeyword: T)

    /**
     * 每个 item 变得可见时的回调（无论是否已曝光）
     * @param position item 位置
     */
    open fun onItemExposure(position: Int) {}

    /**
     * RecyclerView 滚动状态改变时刷新曝光统计
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (refreshOnScrollIdle) {
            // 仅在滚动停止时刷新
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                refreshItemExposure(recyclerView)
            }
        } else {
            refreshItemExposure(recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }

    /**
     * 主动刷新一次曝光统计
     * @param recyclerView RecyclerView 实例
     */
    fun onUserVisible(recyclerView: RecyclerView) {
        // 延迟 16ms 刷新
        recyclerView.postDelayed({ refreshItemExposure(recyclerView) }, 16)
    }

    /**
     * 刷新 item 曝光统计
     * 遍历当前可见的 item 列表，对符合条件的进行曝光标记
     */
    private fun refreshItemExposure(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

        (firstVisiblePosition..lastVisiblePosition)
            .asSequence()
            .filter { position ->
                // 过滤掉数据越界的 position
                position < dataSize()
            }
            .filter { position ->
                // 过滤掉未完全可见的
                isVisibleToUser(position, recyclerView, layoutManager)
            }
            .forEach { position ->
                val (shouldMark, markKeyword) = shouldMarkExposure(position)
                onItemExposure(position)
                if (shouldMark && markKeyword != null && !itemExposure.contains(markKeyword)) {
                    onMarkItemExposure(position, markKeyword)
                    itemExposure.add(markKeyword)
                }
            }
    }

    /**
     * 判断 item 是否完全可见
     * @param position item 位置
     * @param recyclerView RecyclerView 实例
     * @param layoutManager LinearLayoutManager 实例
     * @return true = 完全可见
     */
    private fun isVisibleToUser(
        position: Int,
        recyclerView: RecyclerView,
        layoutManager: LinearLayoutManager
    ): Boolean {
        val itemView: View = layoutManager.findViewByPosition(position) ?: return false

        val scrollBounds = Rect()
        return itemView.getGlobalVisibleRect(scrollBounds) &&
                scrollBounds.height() >= itemView.height
    }

    /**
     * 重置曝光状态
     */
    fun reset() {
        itemExposure.clear()
    }
}
