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
        // page 1 of 3 for every search
        server.body = """{"productPage":{"current":1,"pages":3,"total":25,"records":[{"productName":"Star Jump"}]}}"""
        val model = GameSearchViewModel()
        val firstPages = mutableListOf<Boolean>()
        model.gameSearchResultLiveData.observeForever { firstPages += it.firstPage }

        model.refreshSearch("star", "input")
        waitFor("the first search") { firstPages.size == 1 }
        model.continueSearch() // the next page of "star", still on its way
        model.refreshSearch("fruit", "input")
        waitFor("both answers") { server.requests.size == 3 && firstPages.size >= 2 }
        repeat(20) { Thread.sleep(10); ShadowLooper.idleMainLooper() }

        // the late page of "star" neither replaces nor joins the results of "fruit"
        assertEquals(listOf(true, true), firstPages)
    }
}
