/*
 * Checks that JsBridge, AdBridge and EmbedGameJsBridge each forward a page's call: the first two
 * to their host callbacks, the last as a RefreshRecentlyPlayEvent posted on the default EventBus.
 * callFromPage takes the registered object from the shadow web view and picks its single annotated
 * method by name and argument count. It runs that method on a new thread, then drains the main
 * looper, so work the bridge posted there has run before the asserts.
 */
package com.talratra.guang.adsource.mediatomsource

import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A page calls each bridge the way the web view does: the object registered under its name, its
 * @JavascriptInterface method, on the web view's own (non-main) thread. Robolectric's web view runs no
 * JavaScript, so the call is made here as the web view would make it.
 */
@RunWith(RobolectricTestRunner::class)
class JsBridgesTest {

    private fun callFromPage(browser: BrowserView, name: String, method: String, vararg args: Any?): Any? {
        val view = browser.view
        // When the browser's view is the com.tencent.smtt.sdk WebView, its inner view is taken.
        // Either way the result must be a platform WebView for shadowOf to find the registered
        // object.
        val web = (if (view is com.tencent.smtt.sdk.WebView) view.view else view) as WebView
        val obj = shadowOf(web).getJavascriptInterface(name)
        // single throws unless exactly one public annotated method matches both name and argument
        // count, so an annotated overload with the same number of parameters would break this
        // helper.
        val m = obj.javaClass.methods.single {
            it.name == method && it.parameterCount == args.size && it.isAnnotationPresent(JavascriptInterface::class.java)
        }
        var result: Any? = null
        // join makes the bridge call finish before the looper is drained, so anything it posted to
        // the main thread is already queued.
        Thread { result = m.invoke(obj, *args) }.apply { start(); join() }
        // Idling runs what the bridge posted to the main looper. Without it, a host callback the
        // bridge posts to the main thread would not have run yet.
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    @Test
    fun jsBridgeGoBackReachesTheHostOnTheMainThread() {
        val browser = AndroidWebView(RuntimeEnvironment.getApplication())
        var back: Boolean? = null
        var onMain = false
        browser.addJavascriptInterface(JsBridge(object : JsBridge.JsBridgeCallback {
            override fun onSaveImg2Album(imgUrl: String) {}
            override fun onAlipayAuth() {}
            override fun onWxAuth() {}
            override fun onGoBack(isBackLastActivity: Boolean) {
                back = isBackLastActivity
                onMain = Looper.myLooper() == Looper.getMainLooper()
            }
        }), "wzJs")

        // goBack(true) comes from a non-main thread but must reach onGoBack with true, running on
        // the main looper.
        callFromPage(browser, "wzJs", "goBack", true)

        assertEquals(true, back)
        assertTrue(onMain)
    }

    @Test
    fun adBridgeDisplayVideoAdReachesTheHost() {
        val browser = WebViewWrapper(RuntimeEnvironment.getApplication())
        val shown = mutableListOf<String>()
        browser.addJavascriptInterface(AdBridge(object : AdBridge.AdHost {
            override fun onCloseFeedAd(viewId: String) {}
            override fun onDisplayFeedAd(position: String, viewId: String) {}
            override fun onDisplayInsertAd(position: String, showTag: String) {}
            override fun onDisplayVideoAd(position: String, showTag: String) {
                shown += "$position/$showTag"
            }
            override fun onNewDisplayVideoAd(position: String, showTag: String) {}
            override fun updateRedPacketAmount(amount: Double) {}
        }), "wzAd")

        // The two string arguments must reach onDisplayVideoAd as position and showTag, in that
        // order, giving one entry "1001/welfare".
        callFromPage(browser, "wzAd", "displayVideoAd", "1001", "welfare")

        assertEquals(listOf("1001/welfare"), shown)
    }

    class RecentlyPlaySubscriber {
        var events = 0

        @Subscribe
        fun onRefresh(event: RefreshRecentlyPlayEvent) {
            events++
        }
    }

    @Test
    fun embedGameBridgeRefreshRecentlyPlayPostsTheEvent() {
        val browser = WebViewWrapper(RuntimeEnvironment.getApplication())
        browser.addJavascriptInterface(EmbedGameJsBridge(), "wzGame")
        val subscriber = RecentlyPlaySubscriber()
        EventBus.getDefault().register(subscriber)
        try {
            callFromPage(browser, "wzGame", "refreshRecentlyPlay")
        } finally {
            EventBus.getDefault().unregister(subscriber)
        }
        assertEquals(1, subscriber.events)
    }
}
