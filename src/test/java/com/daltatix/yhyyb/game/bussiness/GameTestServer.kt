package com.daltatix.yhyyb.game.bussiness

import com.sun.net.httpserver.HttpServer
import com.talratra.guang.adsource.mediatomsource.RequestBuilder2
import org.robolectric.shadows.ShadowLooper
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/** The game server of the tests: on the loopback, it answers every request with [status] and [body]; the app's HTTP layer is pointed at it. */
class GameTestServer : Closeable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    @Volatile var status = 200
    @Volatile var body = "{}"
    /** The request bodies, oldest first. */
    val requests = CopyOnWriteArrayList<String>()
    @Volatile var lastMethod = ""

    init {
        server.createContext("/") { exchange ->
            lastMethod = exchange.requestMethod
            requests += exchange.requestBody.readBytes().decodeToString()
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty(RequestBuilder2.HOST_PROPERTY, "http://127.0.0.1:${server.address.port}/")
    }

    override fun close() {
        server.stop(0)
        System.clearProperty(RequestBuilder2.HOST_PROPERTY)
    }
}

/** Runs the main looper until [done] holds (the server answers on OkHttp's threads). */
fun waitFor(what: String, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done()) {
        if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
        Thread.sleep(10)
        ShadowLooper.idleMainLooper()
    }
}
