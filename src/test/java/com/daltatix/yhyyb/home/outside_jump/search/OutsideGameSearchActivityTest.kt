/*
 * Covers the outside-game search: a search through the activity whose tapped result starts
 * WzWebViewActivity, and a view model test in which an earlier search's late next page must not
 * reach a newer search's results. The server's one body answers every request, the page count in
 * it controls whether a next page is asked for, and server.requests counts the calls.
 */
package com.daltatix.yhyyb.home.outside_jump.search

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.game.bussiness.GameTestServer
import com.daltatix.yhyyb.game.bussiness.tap
import com.daltatix.yhyyb.game.bussiness.waitFor
import com.daltatix.yhyyb.launch_dispatch.AppStartTest
import com.daltatix.yhyyb.web.WzWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.HiddenColour::class])
class OutsideGameSearchActivityTest {
    private val server = GameTestServer()

    @After
    fun stop() = server.close()

    @Test
    fun aResultOpensItsOrderPage() {
        // One page of one game; periodId is a field that result rows can carry.
        server.body = """{"config":{"current":1,"pages":1,"records":[{"prdId":"o1","productName":"Coin Farm","periodId":42}]}}"""
        val search = Robolectric.buildActivity(OutsideGameSearchActivity::class.java).setup().get()
        search.requireViewById<EditText>(R.id.etSearch).setText("farm")
        tap(search.requireViewById(R.id.tvSearch))
        // single() fails when there are no result fragments or more than one.
        val results = search.supportFragmentManager.fragments.filterIsInstance<OutsideGameSearchResultFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.rvGameList)
        waitFor("the results") { results.isShown && results.childCount > 0 }
        assertEquals("Coin Farm", results.getChildAt(0).findViewById<TextView>(R.id.tvGameName).text.toString())
        tap(results.getChildAt(0))
        // The activity's own shadow records the intent it started.
        assertEquals(WzWebViewActivity::class.java.name, shadowOf(search).nextStartedActivity?.component?.className)
    }

    @Test
    fun aNewSearchShowsOnlyItsOwnResultsWhenTheLastOnesNextPageAnswersLate() {
        // page 1 of 3 for every search
        server.body = """{"config":{"current":1,"pages":3,"records":[{"prdId":"o1","productName":"Coin Farm"}]}}"""
        // The view model is made directly, with no screen.
        val model = OutsideGameSearchViewModel()
        val firstPages = mutableListOf<Boolean>()
        // Each published result adds whether it was a first page; a late second page of "farm"
        // would add false.
        model.gameSearchResultLiveData.observeForever { firstPages += it.isFirstPage }

        model.refreshSearch("farm")
        waitFor("the first search") { firstPages.size == 1 }
        // With pages 3, a next page exists; this request is still open when the new search starts.
        model.continueSearch() // the next page of "farm", still on its way
        model.refreshSearch("fish")
        // Three requests are "farm" page 1, "farm" page 2 and "fish" page 1; size 2 means the
        // "fish" answer has been published.
        waitFor("both answers") { server.requests.size == 3 && firstPages.size >= 2 }
        // Further idling gives the late "farm" page time to arrive and to be posted on the main
        // looper.
        repeat(20) { Thread.sleep(10); ShadowLooper.idleMainLooper() }

        assertEquals(listOf(true, true), firstPages)
    }
}
