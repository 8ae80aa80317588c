/*
 * Drives the home screen and the pages it leads to under Robolectric against a local
 * GameTestServer, whose one body answers every request in a test, so each test sets server.body
 * before it builds the screen that will ask for it. The find and texts helpers walk the view tree,
 * and waitFor polls until background loads reach the views. The short-video test adds a Lottie
 * shadow that passes non-empty names on to the real method through a reflector. The last test
 * binds a game row's adapter directly and needs no server.
 */
package com.daltatix.yhyyb.home

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.ItemGameList237V2ItemStyle2Binding
import com.daltatix.yhyyb.game.bussiness.GameTestServer
import com.daltatix.yhyyb.game.bussiness.activity.GameBusinessActivity
import com.daltatix.yhyyb.game.bussiness.tap
import com.daltatix.yhyyb.game.bussiness.waitFor
import com.daltatix.yhyyb.home.classification.GameClassificationActivity
import com.daltatix.yhyyb.home.game_list_v2.list237.GameList237V2Style2Provider
import com.daltatix.yhyyb.home.tiktok.TiktokCoverVideoPlayer
import com.daltatix.yhyyb.home.tiktok.TiktokFragment
import com.daltatix.yhyyb.launch_dispatch.AppStartTest
import com.daltatix.yhyyb.views.StatusLayout
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.talratra.guang.adsource.mediatomsource.RequestBuilder2
import com.youth.banner.Banner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowView
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/** The home screen's tabs with a local server giving games (hidden colours read as black, as in AppStartTest). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.HiddenColour::class])
class HomeTabsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, and stop closes
     * it afterwards.
     */
    private val server = GameTestServer()

    @After
    fun stop() = server.close()

    /**
     * A depth-first walk that puts the view itself first when it matches, then the matches under
     * each child in order. Hidden views are included, so callers filter by isShown where that
     * matters; for a FrameLayout that holds one TextView, find(frame, TextView) gives that one
     * TextView.
     */
    private fun <T : View> find(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
            if (view is ViewGroup) (0 until view.childCount).flatMap { find(view.getChildAt(it), type) } else emptyList()

    /**
     * isShown also checks every ancestor's visibility, so texts on pages the pager keeps off
     * screen but still visible are dropped only when a parent is hidden.
     */
    private fun texts(view: View): List<String> = find(view, TextView::class.java).filter { it.isShown }.map { it.text.toString() }

    @Test
    fun theGameListTabShowsTheBannersGamesInItsPagerAndTheRecentlyPlayedSideBySideAndATapOpensAGame() {
        // one answer for every request: the banner's games (items) and the recently played (records)
        server.body = """{"items":[{"type":5,"game":{"prdId":"g1","productName":"Star Jump"}},
            {"type":5,"game":{"prdId":"g2","productName":"Fruit Link"}}],
            "records":[{"prdId":"r1","productName":"Tile Hop"},{"prdId":"r2","productName":"Gem Pop"}]}"""
        // setup() runs create, start and resume, so the tabs ask the server for their data at
        // once.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = home.requireViewById<ViewPager2>(R.id.homeViewPager)
        // More than one Banner may be in the pager; the one whose realCount is 2 is the one filled
        // from the body's two items, and it is picked again just below.
        waitFor("the banner's games") { find(tabs, Banner::class.java).any { it.realCount == 2 } }
        val banner = find(tabs, Banner::class.java).first { it.realCount == 2 }
        // the pager shows one game a page: the shown page's, then the next one's
        fun games() = find(banner, TextView::class.java).filter { it.id == R.id.tvGameName && it.isShown && it.text.isNotEmpty() }
            .map { it.text.toString() }
        waitFor("a banner page") { games().isNotEmpty() }
        val first = games()
        // Moving by one without animation brings in the neighbouring page; waiting until the names
        // differ from the first capture makes sure the new page is bound before it is read.
        banner.setCurrentItem(banner.currentItem + 1, false)
        waitFor("the next banner page") { games().isNotEmpty() && games() != first }
        // A set comparison ignores page order and the neighbour page that may be bound too: first
        // [Star Jump] and then [Fruit Link] give {Star Jump, Fruit Link}.
        assertEquals(setOf("Star Jump", "Fruit Link"), (first + games()).toSet())
        // both recently played games are laid out in the row's width
        val recent = tabs.requireViewById<RecyclerView>(R.id.rvRecentlyPlay)
        // childCount counts laid-out item views, so 2 means both records got a view and not just a
        // place in the adapter.
        assertEquals(2, recent.childCount)
        // A right edge in 1..width means each item has width and ends inside the list, so neither
        // is pushed past the row's edge.
        assertTrue((0 until 2).all { recent.getChildAt(it).right in 1..recent.width })
        // a tap on the second opens that game's screen
        tap(recent.getChildAt(1))
        // The application's shadow holds the recorded start; nextStartedActivity also takes the
        // intent off its queue.
        assertEquals(GameBusinessActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
    }

    @Test
    fun theClassificationTabListsTheCategorysGamesAsItsRefreshLayoutsContent() {
        // Both the tab's category request and its game-page request read this same body; pages 1
        // leaves nothing more to load.
        server.body = """{"items":[],"categoryList":[{"id":3,"name":"Puzzle"}],
            "productPage":{"current":1,"pages":1,"records":[{"prdId":"c1","productName":"Block Fit"}]}}"""
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The second child of the bottom tab view switches the pager to the classification tab.
        tap(home.requireViewById<ViewGroup>(R.id.homeBottomTabView).getChildAt(1))
        val tabs = home.requireViewById<ViewPager2>(R.id.homeViewPager)
        // The game name can only show once the refresh layout and its list are in place, so both
        // are waited for together.
        waitFor("the category's games") { tabs.findViewById<View>(R.id.srlGameList) != null && texts(tabs).contains("Block Fit") }
        // the refresh layout holds the list, and shows no "content view is empty" text of its own
        assertFalse(texts(tabs).contains(home.getString(com.scwang.smart.refresh.layout.kernel.R.string.srl_content_empty)))
    }

    @Test
    fun theClassificationScreenListsTheChosenCategorysGames() {
        // The category id matches the one passed to launch below, and one page of one game is all
        // there is.
        server.body = """{"categoryList":[{"id":2,"name":"Puzzle"}],
            "productPage":{"current":1,"pages":1,"records":[{"prdId":"c2","productName":"Block Fit"}]}}"""
        // A plain activity serves only as the caller whose started intent is captured.
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        GameClassificationActivity.launch(from, 2, "Puzzle", "")
        // The captured intent carries the extras that launch put in it, so the screen is built as
        // it would be when opened from the caller.
        val screen = Robolectric.buildActivity(GameClassificationActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val page = screen.requireViewById<View>(R.id.container)
        waitFor("the category's games") { texts(page).contains("Block Fit") }
    }

    /** An animation named by a hidden string ("" in this build, no such asset) is not loaded; others load as usual. */
    @Implements(LottieAnimationView::class)
    class HiddenAnimation : ShadowView() {
        /**
         * Robolectric sets this to the LottieAnimationView that this shadow belongs to.
         */
        @RealObject
        private lateinit var view: LottieAnimationView

        @Implementation
        fun setAnimation(assetName: String) {
            // The @Direct reflector call runs the class's own setAnimation; calling
            // view.setAnimation here would come back into this shadow.
            if (assetName.isNotEmpty()) reflector(LottieReflector::class.java, view).setAnimation(assetName)
        }
    }

    @ForType(LottieAnimationView::class)
    interface LottieReflector {
        @Direct
        fun setAnimation(assetName: String)
    }

    /**
     * instrumentedPackages names the Lottie view so that Robolectric rewrites it and the
     * HiddenAnimation shadow takes effect for this test only.
     */
    @Test
    @Config(shadows = [HiddenAnimation::class], instrumentedPackages = ["com.airbnb.lottie.LottieAnimationView"])
    fun theShortVideoTabShowsItsListWithThePlayer() {
        // The video URL is built on the host that RequestBuilder2's system property holds, so the
        // player's request also goes to a local address.
        server.body = """{"videoList":[{"id":1,"url":"${System.getProperty(RequestBuilder2.HOST_PROPERTY)}v1.mp4",
            "product":{"prdId":"t1","productName":"Tile Hop"}}]}"""
        // the tab is made only when a hidden setting matches: it is shown here as HomeActivity would show it
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = TiktokFragment()
        // commitNow adds the fragment at once, so its view exists before the wait begins.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // tab.view stays null until the view is created, hence the safe calls.
        waitFor("the video list") { tab.view?.findViewById<TiktokCoverVideoPlayer>(R.id.videoPlayer)?.isShown == true }
        val player = tab.requireView().findViewById<TiktokCoverVideoPlayer>(R.id.videoPlayer)
        assertTrue(texts(player).contains("Tile Hop"))
        // the list is the status layout's content: its loading view is gone once the list is there
        assertFalse(tab.requireView().findViewById<StatusLayout>(R.id.statusLayout).loadingView.isShown)
        // playPosition 0 means the video manager is playing the list's first item.
        waitFor("the first video to play") { GSYVideoManager.instance().playPosition == 0 }
    }

    @Test
    fun aGameRowShowsOnlyTheTagOfTheGameItIsBoundTo() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The adapter is made and bound here directly; this test sends no request.
        val adapter = GameList237V2Style2Provider.Style2ListAdapter()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        // A 1080 by 2000 list has room to lay out the single row.
        activity.setContentView(FrameLayout(activity).apply { addView(list, 1080, 2000) })
        // Replaces the list with one game, measures and lays the list out by hand so that position
        // 0 is created and bound without waiting for a frame, then reads that row's cdTag
        // visibility.
        fun tagShownFor(game: GameV2Bean): Int {
            adapter.setNewInstance(mutableListOf(game))
            list.measure(1080, 2000)
            list.layout(0, 0, 1080, 2000)
            // findViewHolderForAdapterPosition gives null for a row that is not laid out; the
            // layout just done is what makes the !! hold.
            return ItemGameList237V2ItemStyle2Binding.bind(list.findViewHolderForAdapterPosition(0)!!.itemView).cdTag.visibility
        }

        // A game with one tag, given as a colour and a label, should show the tag.
        assertEquals(View.VISIBLE, tagShownFor(GameV2Bean(productName = "Star Jump", tagList = listOf(GameV2Bean.Tag("#FF5500", "New")))))
        // the same row, bound next to a game with no tag
        assertEquals(View.GONE, tagShownFor(GameV2Bean(productName = "Fruit Link")))
    }
}
