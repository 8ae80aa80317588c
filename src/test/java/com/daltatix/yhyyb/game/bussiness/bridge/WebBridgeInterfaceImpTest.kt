/*
 * Tests WebBridgeInterfaceImp, the object a game page calls through dsbridge, against fakes of the
 * screen and proxy interfaces and against GameTestServer on the loopback. Fakes are dynamic
 * proxies, so each test answers only the methods it needs. gamePage loads a game through
 * GameContainerBridgeInterfaceProxy, waits for onLoadGame, then wraps the bridge in a DWebView.
 * callFromPage enters the bridge as the page would, and awaitAnswer polls the shadow web view for
 * the callback script the bridge evaluates. Tests that pass their own server to gamePage keep it
 * open and change its status and body between calls.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import android.app.Activity
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.daltatix.yhyyb.game.bussiness.GameTestServer
import com.daltatix.yhyyb.game.bussiness.container.GameContainerBridgeInterfaceProxy
import com.daltatix.yhyyb.game.bussiness.net.RequestNetData
import com.daltatix.yhyyb.game.bussiness.waitFor
import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.AesCipher
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import wendu.dsbridgex5.CompletionHandler
import wendu.dsbridgex5.DWebView
import java.lang.reflect.Method
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class WebBridgeInterfaceImpTest {

    /**
     * Makes any interface T a dynamic proxy that sends every call to answer; a call with no
     * arguments hands answer an empty array instead of null, so answer can index args freely.
     */
    private inline fun <reified T> fake(crossinline answer: (Method, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method, args ?: emptyArray())
        } as T

    @Test
    fun loadAdHandsEachAdStateTheProxyReportsBackToThePage() {
        val state = JSONObject().put("status", 1)
        // The fake reports the state through the AdCallback passed as loadAd's second argument,
        // inside the call itself, so progress is filled before loadAd returns.
        val proxy = fake<IBridgeInterface> { method, args ->
            if (method.name == "loadAd") (args[1] as AdCallback).callback(state)
            null
        }
        val bridge = WebBridgeInterfaceImp(fake<IBridgeCallback> { _, _ -> null }, proxy)
        val progress = mutableListOf<String>()

        // Only setProgressData records anything; the two complete overloads are ignored, so the
        // assertion sees just what came as progress.
        bridge.loadAd(JSONObject(), object : CompletionHandler<String> {
            override fun complete(retValue: String) {}
            override fun complete() {}
            override fun setProgressData(value: String) {
                progress += value
            }
        })

        // the page's handler hears the ad state as progress data (the call stays open for the next state)
        assertEquals(listOf(state.toString()), progress)
    }

    @Test
    fun thePageHearsWhichServerTheTestPageChose() {
        // isTestServer is checked against the SettingsStore singleton: the flag is flipped on and
        // then off, and the bridge must follow it each time.
        val bridge = WebBridgeInterfaceImp(fake<IBridgeCallback> { _, _ -> null }, fake<IBridgeInterface> { _, _ -> null })

        SettingsStore.getInstance().setTestHost(true)
        assertTrue(bridge.isTestServer(JSONObject()))
        // Ending on false also leaves the shared singleton off for later tests.
        SettingsStore.getInstance().setTestHost(false)
        assertFalse(bridge.isTestServer(JSONObject()))
    }

    /**
     * A game page in a web view with the game screen's bridge: WebBridgeInterfaceImp over the container proxy that
     * loaded the game from the (local) game server, which stays open if the test hands it in as [keptServer]; [answer] adds
     * fields to the server's answer for the game. The screen around it is a fake that is running on [activity].
     */
    private fun gamePage(activity: Activity, keptServer: GameTestServer? = null, answer: String = ""): WebView {
        // Set by the screen fake's onLoadGame on whatever thread the proxy uses; waitFor polls it
        // while it runs the main looper.
        var loaded = false
        // The screen fake reports a running activity and hands out the test's activity as both
        // activity and context. Other Boolean methods answer false, because a proxy cannot return
        // null for a primitive boolean; everything else answers null.
        val screen = fake<IBridgeCallback> { method, _ ->
            when (method.name) {
                "isActivityRunning" -> true
                "getActivityInstance", "getContextInstance" -> activity
                "onLoadGame" -> { loaded = true; null }
                else -> if (method.returnType == Boolean::class.javaPrimitiveType) false else null
            }
        }
        val proxy = GameContainerBridgeInterfaceProxy(screen)
        val server = keptServer ?: GameTestServer()
        server.body = """{"data":{"embedUrl":"file:///fruit/index.html"$answer}}"""
        // The proxy's answer comes on the HTTP client's threads, hence the wait that follows.
        proxy.dispatchLoadRequest("", GameRequest.create("1001", "Fruit Link"))
        waitFor("the game") { loaded }
        // Only a server made here is closed; a kept one belongs to the caller's use block.
        if (keptServer == null) server.close()
        // The bridge under test shares the screen fake and the proxy that now holds the loaded
        // game.
        val web = DWebView(activity).apply { setJavascriptInterface(WebBridgeInterfaceImp(screen, proxy)) }
        return web.view as WebView
    }

    /** The page calls the bridge as dsbridge.js does, from the web view's own thread. */
    private fun WebView.callFromPage(method: String, data: String, stub: String = "dscb0"): String {
        // dsbridge registers its interface under _dsbridge, and the shadow hands it back so the
        // test can call it directly.
        val bridge = shadowOf(this).getJavascriptInterface("_dsbridge") as DWebView.Bridge
        var result = ""
        // The arguments go under data and the callback name under _dscbstub, as dsbridge.js sends
        // them. The call runs on a thread of its own, and join waits for it.
        Thread { result = bridge.call(method, """{"data":$data,"_dscbstub":"$stub"}""") }.apply { start(); join() }
        // Runs the main-looper work that the call posted before the synchronous result is
        // returned.
        ShadowLooper.idleMainLooper()
        return result
    }

    @Test
    fun aRewardVideoThePageAsksForIsShownAndItsEndReportedToThePage() {
        val page = gamePage(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())

        page.callFromPage("displayVideoAd", """{"":"1001"}""")

        // the ad stand-in plays the video to its end and closes it: the page's callback hears the closed state (6)
        waitFor("the ad's answer") { shadowOf(page).lastEvaluatedJavascript?.startsWith("dscb0(") == true }
        // The evaluated script is the failure message, so a failure shows what the page was sent.
        assertTrue(shadowOf(page).lastEvaluatedJavascript, shadowOf(page).lastEvaluatedJavascript.contains(""":6}"""))
    }

    /** The page's asynchronous answer (to its dsbridge callback [stub]) once it has come. */
    private fun WebView.awaitAnswer(stub: String = "dscb0"): String {
        // Asynchronous answers reach the page as a script calling the stub, such as dscb0(...).
        // Matching that prefix tells this stub's answer from another's.
        waitFor("the page's answer") { shadowOf(this).lastEvaluatedJavascript?.startsWith("$stub(") == true }
        return shadowOf(this).lastEvaluatedJavascript
    }

    @Test
    fun thePagesCoinsAndConfigComeFromTheGameServerAndItsErrorsReachThePageToo() {
        GameTestServer().use { server ->
            val page = gamePage(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get(), server)

            server.body = """{"data":{"coin":120}}"""
            page.callFromPage("getUserCoin", "{}")
            // The answer's data is embedded as an escaped string inside the script, hence the
            // backslashed quotes in the expected text.
            assertTrue(page.awaitAnswer(), page.awaitAnswer().contains("""\"coin\":120"""))

            // A 500 with a msg body: the server's message must still reach the page.
            server.status = 500
            server.body = """{"msg":"busy"}"""
            // Each call takes a new stub, so awaitAnswer waits for this answer and not one still
            // held as the last evaluated script.
            page.callFromPage("getUserCoin", "{}", "dscb1")
            assertTrue(page.awaitAnswer("dscb1"), page.awaitAnswer("dscb1").contains("""\"msg\":\"busy\""""))

            server.status = 200
            server.body = """{"data":{"adFree":1}}"""
            page.callFromPage("getSystemConfig", "{}", "dscb2")
            assertTrue(page.awaitAnswer("dscb2"), page.awaitAnswer("dscb2").contains("adFree"))
        }
    }

    @Test
    fun aRedPacketGamesTaskAnswerWithoutKeyReachesThePage() {
        GameTestServer().use { server ->
            val page = gamePage(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get(), server, ""","isRedPacket":true""")

            server.body = """{"data":{"success":true}}"""
            page.callFromPage("syncTask", "{}")

            // the bridge answers the page (1: synced) and goes on with the answer without crashing on its missing key
            assertTrue(page.awaitAnswer(), page.awaitAnswer().contains(""":1"""))
            // Keeps the main looper running for about 100 ms after the answer, so work the bridge
            // does after answering runs inside the test.
            repeat(10) { Thread.sleep(10); ShadowLooper.idleMainLooper() }
        }
    }

    @Test
    fun dataThePageSavesIsThereOnItsNextVisit() {
        val page = gamePage(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        // Before any save, the stored value reads back with code 0 and an empty data string.
        assertEquals("""{"code":0,"data":""}""", page.callFromPage("getSpData", """{"":"level-7"}"""))
        page.callFromPage("saveSpData", """{"":"level-7"}""")

        // A second page, with its own activity, bridge and server, still reads the saved value, so
        // the data outlives the page that saved it.
        val nextVisit = gamePage(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        assertEquals("""{"code":0,"data":"level-7"}""", nextVisit.callFromPage("getSpData", """{"":"level-7"}"""))
    }

    @Test
    fun aGameActionReportAndAStringPairHandTheServersAnswerToTheirCallers() = GameTestServer().use { server ->
        server.body = """{"data":{"reported":true}}"""
        val answers = mutableListOf<JSONObject>()
        val caller = object : AdCallback {
            override fun callback(json: JSONObject) {
                answers += json
            }
        }
        val netData = RequestNetData("", "", "g1", AesCipher.defaultKey)

        netData.reportGameAction(1, "start", 2, callback = caller)
        // Each request is awaited before the next one is sent, so the count shows which answer has
        // come.
        waitFor("the report's answer") { answers.size == 1 }
        netData.submitStringPair("u1", "gap", caller)
        waitFor("the pair's answer") { answers.size == 2 }

        // Both answers must carry the server's data; the whole list is the failure message.
        assertTrue(answers.toString(), answers.all { it.toString().contains("reported") })
    }
}
