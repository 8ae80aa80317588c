/*
 * Runs GameApiClient against a local GameTestServer under Robolectric. Each test sets the status
 * and body the server will answer with, makes a call, waits for its callback through await, and
 * checks what reached the callback or what the server received. The server is closed after each
 * test.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.bean.GameWidgetResBean
import com.daltatix.yhyyb.game.bussiness.GameTestServer
import com.daltatix.yhyyb.game.bussiness.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameApiClientTest {

    private val server = GameTestServer()

    @After
    fun stop() {
        server.close()
    }

    private fun answer(status: Int, body: String) {
        server.status = status
        server.body = body
    }

    private class Outcome<T>(val success: Boolean, val data: T?, val msg: String?)

    /**
     * Turns a callback-style call into a returned Outcome. The callback stores success, data and
     * message, dropping its third argument, and waitFor is given the condition that the Outcome
     * has been set, so the !! below reads a filled value.
     */
    private fun <T> await(call: (ResultCallback<T>) -> Unit): Outcome<T> {
        var outcome: Outcome<T>? = null
        call { success, data, _, msg -> outcome = Outcome(success, data, msg) }
        waitFor("the callback") { outcome != null }
        return outcome!!
    }

    @Test
    fun widgetListComesBackParsed() {
        answer(200, """{"voList":[{"id":7,"productName":"Fruit Link","income":"1.5"}]}""")

        val outcome = await<GameWidgetResBean> { GameApiClient.fetchGameWidget(it) }

        assertTrue(outcome.success)
        assertEquals("POST", server.lastMethod)
        val widget = outcome.data!!.voList.single()
        assertEquals(7, widget.id)
        assertEquals("Fruit Link", widget.productName)
        assertEquals("1.5", widget.income)
    }

    @Test
    fun serverErrorReachesTheCallbackAsFailure() {
        answer(500, "oops")

        val outcome = await<GameWidgetResBean> { GameApiClient.fetchGameWidget(it) }

        assertFalse(outcome.success)
        assertNull(outcome.data)
        // A 500 answer must reach the callback as a failure, with null data and a message that
        // carries the status code.
        assertTrue(outcome.msg!!.contains("500"))
    }

    @Test
    fun theLogListAsksForThePageItWants() {
        GameApiClient.fetchLogResponse(3, 37) { _, _, _, _ -> }

        // This test ignores the callback, so it waits for the server to record the request
        // instead.
        waitFor("the request") { server.requests.isNotEmpty() }
        // Only the second argument, 37, is looked for in the recorded request text. The text is
        // also the assertion message, so a failure shows what was sent.
        assertTrue(server.requests.single(), server.requests.single().contains("37"))
    }
}
