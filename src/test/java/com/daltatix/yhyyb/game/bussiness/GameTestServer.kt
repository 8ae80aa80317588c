package com.daltatix.yhyyb.game.bussiness

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.sun.net.httpserver.HttpServer
import com.talratra.guang.adsource.mediatomsource.RequestBuilder2
import org.robolectric.shadows.ShadowLooper
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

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

/**
 * Taps [view] as a finger does, a moment after it shows: scrolled into sight, a touch at its place on the screen goes to its
 * window, so that it misses a view with no size or one that another view covers.
 */
fun tap(view: View) {
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // what shows has come in and is laid out
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val now = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val touch = MotionEvent.obtain(now, now, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
        view.rootView.dispatchTouchEvent(touch)
        touch.recycle()
    }
    ShadowLooper.idleMainLooper()
}
