package com.daltatix.yhyyb.home.search

import com.daltatix.yhyyb.game.bussiness.GameTestServer
import com.daltatix.yhyyb.game.bussiness.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GameSearchViewModelTest {

    @Test
    fun aNewSearchShowsOnlyItsOwnResultsWhenTheLastOnesNextPageAnswersLate() = GameTestServer().use { server ->
        val firstPages = mutableListOf<Boolean>()
        val model = searchedOnce(server) { firstPages += it.firstPage }

        model.continueSearch() // the next page of "star", still on its way
        model.refreshSearch("fruit", "input")
        waitFor("both answers") { server.requests.size == 3 && firstPages.size >= 2 }
        repeat(20) { Thread.sleep(10); ShadowLooper.idleMainLooper() }

        // the late page of "star" neither replaces nor joins the results of "fruit"
        assertEquals(listOf(true, true), firstPages)
    }

    @Test
    fun aPageThatFailsEndsTheListSoItIsNotAskedForOverAndOver() = GameTestServer().use { server ->
        val hasMore = mutableListOf<Boolean>()
        val model = searchedOnce(server) { hasMore += it.hasMore }

        server.status = 500
        model.continueSearch()
        waitFor("the failed page") { hasMore.size == 2 }

        assertEquals(listOf(true, false), hasMore)
    }

    /** A model whose search for "star" has had its answer, page 1 of 3 (as every search gets); [seen] has each result. */
    private fun searchedOnce(server: GameTestServer, seen: (GameSearchViewModel.SearchResult) -> Unit): GameSearchViewModel {
        server.body = """{"productPage":{"current":1,"pages":3,"total":25,"records":[{"productName":"Star Jump"}]}}"""
        val model = GameSearchViewModel()
        var results = 0
        model.gameSearchResultLiveData.observeForever { results++; seen(it) }
        model.refreshSearch("star", "input")
        waitFor("the first search") { results == 1 }
        return model
    }
}
