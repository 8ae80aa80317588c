/*
 * A GridLayoutManager that reports its vertical scroll offset from item heights recorded after
 * each layout pass. onLayoutCompleted fills heightMap for the visible range, and
 * computeVerticalScrollOffset adds up one recorded height per row above the first visible item and
 * subtracts that item's top.
 */
package com.daltatix.yhyyb.views

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class OffsetLinearLayoutManager(context: Context, spanCount: Int) :
    GridLayoutManager(context, spanCount) {
    /**
     * Maps adapter position to the last laid-out item height in pixels; positions never recorded
     * count as 0.
     */
    private val heightMap = HashMap<Int, Int>()
    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) {
            return 0
        }
        try {
            val firstVisibleItemPosition = findFirstVisibleItemPosition()
            val rect = findViewByPosition(firstVisibleItemPosition)
            var heightScrollY = 0
            // Example: with spanCount 2, rows 100 px tall and first visible position 4 at top -30,
            // positions 0 and 2 start rows, so the offset is 200 - (-30) = 230.
            if (firstVisibleItemPosition > 0) {
                for (i in 0 until firstVisibleItemPosition) {
                    // one height per row: the items beside the first share its row
                    if (spanSizeLookup.getSpanIndex(i, spanCount) == 0) heightScrollY += heightMap[i] ?: 0
                }
            }
            var top = rect?.top ?: 0
            return heightScrollY - top
        } catch (e: Exception) {

        }
        // Reached when a lookup throws, so the list is reported as unscrolled.
        return 0
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)

        val firstVisibleItemPosition = findFirstVisibleItemPosition()
        val lastVisibleItemPosition = findLastVisibleItemPosition()
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0 || lastVisibleItemPosition < firstVisibleItemPosition) {
            return
        }
        // until excludes the last visible position, so its height is recorded only once it is no
        // longer the last one.
        for (i in firstVisibleItemPosition until lastVisibleItemPosition) {
            val view = findViewByPosition(i)
            if (view != null) {
                heightMap[i] = view.height
            }
        }
    }
}
