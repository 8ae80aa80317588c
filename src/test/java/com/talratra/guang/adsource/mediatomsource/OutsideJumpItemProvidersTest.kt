/*
 * Renders real item providers in a RecyclerView inside a set-up activity and reads the views they
 * bound. The first test puts a TypedPayload and a GameBannerItem through one
 * BaseProviderMultiAdapter holding GameItemProvider and GameRatingItemProvider, and checks that
 * each row shows its own fields. The second binds GameListV2OutsideJumpProvider to one
 * GameListItem, then another, then the first again. Each time it reads the row's inner list
 * adapter to check that it follows the item now bound.
 */
package com.talratra.guang.adsource.mediatomsource

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.bean.GameV2CenterBean
import com.daltatix.yhyyb.databinding.ItemGameListV2StyleOutsideJumpBinding
import com.daltatix.yhyyb.home.game_list_v2.GameListV2OutsideJumpProvider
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
            // The adapter picks a provider by each item's itemType, so each item must carry the
            // itemType of the provider meant to bind it.
            override fun getItemType(data: List<BannerMultiItem>, position: Int): Int = data[position].itemType
        }
        adapter.addItemProvider(GameItemProvider())
        adapter.addItemProvider(GameRatingItemProvider())
        val recyclerView = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        // The list gets a fixed 1080 by 4000 size inside the content view, so both rows fit and
        // have view holders after layout.
        activity.setContentView(FrameLayout(activity).apply { addView(recyclerView, 1080, 4000) })
        // items with a background picture: without one the providers parse a hidden colour string, which has no key here
        val bg = "file:///bg.png"
        adapter.setNewInstance(
            mutableListOf(
                TypedPayload(payload = ProductInfo(productName = "Plain game", incomeStr = "1.5", backgroundUrl = bg)),
                GameBannerItem(item = ProductInfo(productName = "Rated game", leftDays = 0, backgroundUrl = bg)),
            )
        )
        // Measuring and laying out by hand creates and binds the rows without waiting for a frame.
        // The raw numbers act as measure specs: 1080 has no mode bits set, so it means UNSPECIFIED
        // with size 1080.
        recyclerView.measure(1080, 4000)
        recyclerView.layout(0, 0, 1080, 4000)

        // findViewHolderForAdapterPosition gives null for a row that was not laid out, and the !!
        // turns that into a test failure here.
        val plain = recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        val rated = recyclerView.findViewHolderForAdapterPosition(1)!!.itemView
        // Both layouts show the product name in R.id.a7c. In the plain row, a8h shows the
        // incomeStr given above.
        assertEquals("Plain game", plain.findViewById<TextView>(R.id.a7c).text.toString())
        assertEquals("1.5", plain.findViewById<TextView>(R.id.a8h).text.toString())
        assertEquals("Rated game", rated.findViewById<TextView>(R.id.a7c).text.toString())
        // only the rated layout has the days-left label, emptied when no days are left
        assertEquals("", rated.findViewById<TextView>(R.id.a6s).text.toString())
    }

    @Test
    fun aRecycledOutsideJumpRowShowsTheGamesOfTheItemItIsBoundTo() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = object : BaseProviderMultiAdapter<BaseItem2>() {
            override fun getItemType(data: List<BaseItem2>, position: Int): Int = data[position].itemType
        }
        adapter.addItemProvider(GameListV2OutsideJumpProvider(object : GameListV2OutsideJumpProvider.OutsideJumpListener {
            override fun onGoClick(position: Int, item: GameV2Bean) {}
            override fun onItemClicked(pos: Int, bean: GameV2Bean) {}
            override fun onItemExposed(pos: Int, bean: GameV2Bean) {}
            override fun onMoreClicked(pos: Int) {}
        }))
        val recyclerView = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(FrameLayout(activity).apply { addView(recyclerView, 1080, 4000) })
        // Each item wraps one game in its product page's records, so the inner list must show
        // exactly that one name.
        fun item(game: String) = GameListItem(gameBean = GameV2CenterBean(productPage = GameV2CenterBean.ProductPage(records = listOf(GameV2Bean(productName = game)))))
        fun shownGames(): List<String> {
            recyclerView.measure(1080, 4000)
            recyclerView.layout(0, 0, 1080, 4000)
            val row = recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
            // The row's view binding gives the inner RecyclerView. Its adapter's data is read
            // rather than its drawn children, so the names reflect what the provider last handed
            // to it.
            val inner = ItemGameListV2StyleOutsideJumpBinding.bind(row).rvGameList.adapter as BaseQuickAdapter<*, *>
            return inner.data.map { (it as GameV2Bean).productName }
        }
        val first = item("First game")
        val second = item("Second game")

        // Each list has a single item at position 0, so the row at position 0 is bound again to
        // whichever item comes next.
        adapter.setNewInstance(mutableListOf(first))
        assertEquals(listOf("First game"), shownGames())
        adapter.setNewInstance(mutableListOf(second))
        assertEquals(listOf("Second game"), shownGames())
        // the row comes back to the first item, whose inner list was made on its first showing
        adapter.setNewInstance(mutableListOf(first))
        assertEquals(listOf("First game"), shownGames())
    }
}
