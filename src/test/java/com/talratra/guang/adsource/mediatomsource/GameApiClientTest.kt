package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.bean.GameWidgetResBean
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class GameApiClientTest {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private var requestMethod = ""

    @Before
    fun start() {
        server.start()
        System.setProperty(RequestBuilder2.HOST_PROPERTY, "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty(RequestBuilder2.HOST_PROPERTY)
    }

    private fun answer(status: Int, body: String) {
        server.createContext("/") { exchange ->
            requestMethod = exchange.requestMethod
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    private class Outcome<T>(val success: Boolean, val data: T?, val msg: String?)

    private fun <T> await(call: (ResultCallback<T>) -> Unit): Outcome<T> {
        var outcome: Outcome<T>? = null
        call { success, data, _, msg -> outcome = Outcome(success, data, msg) }
        val deadline = System.currentTimeMillis() + 10_000
        while (outcome == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        return outcome ?: throw AssertionError("no callback")
    }

    @Test
    fun widgetListComesBackParsed() {
        answer(200, """{"voList":[{"id":7,"productName":"Fruit Link","income":"1.5"}]}""")

        val outcome = await<GameWidgetResBean> { GameApiClient.fetchGameWidget(it) }

        assertTrue(outcome.success)
        assertEquals("POST", requestMethod)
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
        assertTrue(outcome.msg!!.contains("500"))
    }
}
