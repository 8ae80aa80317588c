package com.talratra.guang.adsource.mediatomsource

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.jiujiuquwan.wzkj.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OutsideJumpItemProvidersTest {

    @Test
    fun eachItemIsBoundByTheProviderOfItsType() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // the outside-jump list's adapter: items dispatched on itemType, as OutsideJumpGameListAdapter does
        val adapter = object : BaseProviderMultiAdapter<BannerMultiItem>() {
            override fun getItemType(data: List<BannerMultiItem>, position: Int): Int = data[position].itemType
        }
        adapter.addItemProvider(GameItemProvider())
        adapter.addItemProvider(GameRatingItemProvider())
        val recyclerView = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(FrameLayout(activity).apply { addView(recyclerView, 1080, 4000) })
        // items with a background picture: without one the providers parse a hidden colour string, which has no key here
        val bg = "file:///bg.png"
        adapter.setNewInstance(
            mutableListOf(
                TypedPayload(payload = ProductInfo(productName = "Plain game", incomeStr = "1.5", backgroundUrl = bg)),
                GameBannerItem(item = ProductInfo(productName = "Rated game", leftDays = 0, backgroundUrl = bg)),
            )
        )
        recyclerView.measure(1080, 4000)
        recyclerView.layout(0, 0, 1080, 4000)

        val plain = recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        val rated = recyclerView.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Plain game", plain.findViewById<TextView>(R.id.a7c).text.toString())
        assertEquals("1.5", plain.findViewById<TextView>(R.id.a8h).text.toString())
        assertEquals("Rated game", rated.findViewById<TextView>(R.id.a7c).text.toString())
        // only the rated layout has the days-left label, emptied when no days are left
        assertEquals("", rated.findViewById<TextView>(R.id.a6s).text.toString())
    }
}
