package com.daltatix.yhyyb.game.bussiness.activity

import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.daltatix.yhyyb.game.bussiness.GameTestServer
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.fragment.GameBusinessFragment
import com.daltatix.yhyyb.game.bussiness.waitFor
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import wendu.dsbridgex5.DWebView

@RunWith(RobolectricTestRunner::class)
class GameBusinessActivityTest {

    private val server = GameTestServer()

    /** What the server answers about a game: its page, and the games it recommends on the way out. */
    private fun game(page: String) =
        """{"data":{"embedUrl":"$page","productList":[{"prdId":"2002","productName":"Bubble Pop"}]}}"""

    @After
    fun tearDown() {
        server.close()
    }

    /** The player taps a game on a page of the app. */
    private fun openGame(gameId: String = "1001", name: String = "Fruit Link"): GameBusinessActivity {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        GameSdkWrapper.getInstance().sendEvent(gameId, name)
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(GameBusinessActivity::class.java, intent).setup().get()
    }

    private val GameBusinessActivity.web: WebView
        get() = (supportFragmentManager.findFragmentById(R.id.fragment_container) as GameBusinessFragment)
            .webView!!.view as WebView

    private fun GameBusinessActivity.playing(page: String): GameBusinessActivity = apply {
        waitFor("the game page") { shadowOf(web).lastLoadedUrl == page }
        callFromPage("finishGameLaunch", "{}")
    }

    /** The page calls the bridge as dsbridge.js does, from the web view's own thread. */
    private fun GameBusinessActivity.callFromPage(method: String, data: String): String {
        val bridge = shadowOf(web).getJavascriptInterface("_dsbridge") as DWebView.Bridge
        var result = ""
        Thread { result = bridge.call(method, """{"data":$data,"_dscbstub":"dscb0"}""") }.apply { start(); join() }
        ShadowLooper.idleMainLooper()
        return result
    }

    private fun GameBusinessActivity.popupView(id: Int): View? = window.decorView.findViewById(id)

    @Test
    fun openingAGameLoadsThePageTheServerNamesAndDropsTheLoadingView() {
        server.body = game("file:///fruit/index.html")
        val activity = openGame()

        waitFor("the game page") { shadowOf(activity.web).lastLoadedUrl == "file:///fruit/index.html" }
        assertTrue(server.requests.first().contains("1001"))
        val loading = activity.findViewById<View>(R.id.splashAdLoadingView)
        assertEquals(View.VISIBLE, loading.visibility)

        activity.callFromPage("finishGameLaunch", "{}")
        assertEquals(View.GONE, loading.visibility)
    }

    @Test
    fun aFailedGameRequestOffersOnlyToLeave() {
        server.status = 500
        val activity = openGame()

        waitFor("the abnormal-game tips") { activity.popupView(R.id.tvConfirm) != null }
        activity.popupView(R.id.tvConfirm)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPageThatFailsShowsTheErrorViewWhoseRetryReloads() {
        server.body = game("file:///fruit/index.html")
        val activity = openGame()
        waitFor("the game page") { shadowOf(activity.web).lastLoadedUrl == "file:///fruit/index.html" }
        val client = shadowOf(activity.web).webViewClient
        val request = object : android.webkit.WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse("file:///fruit/index.html")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : android.webkit.WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }

        client.onReceivedError(activity.web, request, error)
        client.onPageFinished(activity.web, "file:///fruit/index.html")
        val retry = activity.findViewById<View>(R.id.ivRetry)
        assertEquals(View.VISIBLE, (retry.parent as View).visibility)

        retry.performClick()
        assertEquals(1, shadowOf(activity.web).reloadInvocations)
    }

    @Test
    fun aRewardVideoThePageAsksForIsShownAndItsEndReported() {
        server.body = game("file:///fruit/index.html")
        val activity = openGame().playing("file:///fruit/index.html")

        activity.callFromPage("displayVideoAd", """{"":"1001"}""")

        // the ad stand-in shows the video and closes it; the page hears the closed state (6) through its callback
        waitFor("the ad's answer") { shadowOf(activity.web).lastEvaluatedJavascript?.startsWith("dscb0(") == true }
        assertTrue(shadowOf(activity.web).lastEvaluatedJavascript.contains(":6}"))
    }

    @Test
    fun dataThePageSavesIsThereOnItsNextVisit() {
        server.body = game("file:///fruit/index.html")
        openGame().playing("file:///fruit/index.html").callFromPage("saveSpData", """{"":"level-7"}""")

        val again = openGame().playing("file:///fruit/index.html")
        assertEquals("""{"code":0,"data":"level-7"}""", again.callFromPage("getSpData", """{"":"level-7"}"""))
    }

    @Test
    fun backOffersMoreGamesAndExitClosesTheScreen() {
        server.body = game("file:///fruit/index.html")
        val activity = openGame().playing("file:///fruit/index.html")

        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.popupView(R.id.tvExit)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRecommendedGameOpensInPlace() {
        server.body = game("file:///fruit/index.html")
        val activity = openGame().playing("file:///fruit/index.html")
        activity.onBackPressed()
        val list = activity.popupView(R.id.rvGameList) as RecyclerView
        waitFor("the recommended games") { list.adapter!!.itemCount == 1 }
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)

        server.body = game("file:///bubble/index.html")
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        waitFor("the other game's page") { shadowOf(activity.web).lastLoadedUrl == "file:///bubble/index.html" }
        assertTrue(server.requests.any { it.contains("2002") })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun leavingTheGameRecordsThePlayTime() {
        server.body = game("file:///fruit/index.html")
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = openGame().playing("file:///fruit/index.html")
        val before = SensorsDataAPI.sharedInstance().trackedEvents.size

        activity.finish()
        ShadowLooper.idleMainLooper()
        // TODO: read back the duration
        assertTrue(SensorsDataAPI.sharedInstance().trackedEvents.size > before)
    }
}
