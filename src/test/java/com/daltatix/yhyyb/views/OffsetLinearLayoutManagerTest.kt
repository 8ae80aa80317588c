/*
 * Scrolls a two-column OffsetLinearLayoutManager over 20 fixed-height items and checks that
 * computeVerticalScrollOffset matches the scrolled distance, which holds only if each row of two
 * items adds its height once.
 */
package com.daltatix.yhyyb.views

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OffsetLinearLayoutManagerTest {

    @Test
    fun aGridCountsEachRowsHeightOnceInItsScrollOffset() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val grid = RecyclerView(activity)
        // The 2 sets two items to a row, so 20 items make 10 rows of 100 pixels.
        grid.layoutManager = OffsetLinearLayoutManager(activity, 2)
        // twenty games, two to a row, each row 100 pixels high
        grid.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 20
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100) }
            ) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        // 400 pixels of height show 4 of the 10 rows, which leaves room to scroll.
        activity.setContentView(grid, ViewGroup.LayoutParams(300, 400))
        ShadowLooper.idleMainLooper()

        // 250 pixels passes rows 0 and 1 (200) and goes 50 into row 2.
        grid.scrollBy(0, 250)

        // 200 + 50 = 250; adding both items of each row that was passed would give more than the
        // distance scrolled.
        assertEquals(250, grid.computeVerticalScrollOffset())
    }
}
