/*
 * Checks that GameClassificationListViewModel still publishes a state when the server answers
 * every request with status 500, so the list's loading can end.
 */
package com.daltatix.yhyyb.home.classification

import com.daltatix.yhyyb.game.bussiness.GameTestServer
import com.daltatix.yhyyb.game.bussiness.waitFor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameClassificationListViewModelTest {

    @Test
    fun aCategoryRequestTheServerFailsStillEndsTheRefresh() = GameTestServer().use { server ->
        server.status = 500
        val model = GameClassificationListViewModel()
        val states = mutableListOf<GameClassificationListViewModel.ClassificationListState>()
        // observeForever needs no lifecycle owner, so every published state is collected.
        model.classificationListLiveData.observeForever { states += it }

        model.queryProductInfoByCategory(7, true)

        // the list hears an empty first page with nothing more to load, so its spinner and footer finish
        waitFor("the list's state") { states.isNotEmpty() }
        // The first state must be an empty first page: isNormalFirst set and no games.
        assertTrue(states[0].isNormalFirst && states[0].list.isEmpty())
        assertFalse(states[0].hasMore)
    }
}
