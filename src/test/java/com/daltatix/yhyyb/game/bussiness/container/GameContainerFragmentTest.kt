package com.daltatix.yhyyb.game.bussiness.container

import android.content.pm.ShortcutManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.daltatix.yhyyb.game.bussiness.GameTestServer
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.activity.GameBusinessActivity
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketProcess4Dialog
import com.daltatix.yhyyb.game.bussiness.tap
import com.daltatix.yhyyb.game.bussiness.waitFor
import com.daltatix.yhyyb.launch_dispatch.AppStartTest
import com.talratra.guang.adsource.mediatomsource.GameRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import wendu.dsbridgex5.DWebView
import java.io.File
import java.util.Base64
import java.util.concurrent.TimeUnit

/**
 * The game screen (GameBusinessActivity and its GameContainerFragment) with a game from the (local) game server: the
 * screen's hidden extras stop it from loading a game from its intent, so the test dispatches the load its fragment
 * would make. The game's page is played by calling the fragment's web view bridge as dsbridge.js does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.HiddenColour::class])
class GameContainerFragmentTest {

    private fun idle() = repeat(3) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

    /** The screen with "Fruit Link" loaded; [answer] adds fields to the server's answer for the game. */
    private fun gameScreen(server: GameTestServer, answer: String): Pair<GameBusinessActivity, GameContainerFragment> {
        val activity = Robolectric.buildActivity(GameBusinessActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as GameContainerFragment
        server.body = """{"data":{"embedUrl":"file:///fruit/index.html"$answer}}"""
        fragment.bridgeInterfaceProxy.dispatchLoadRequest("", GameRequest.create("1001", "Fruit Link"))
        waitFor("the game") { fragment.bridgeInterfaceProxy.gameInfo != null }
        idle()
        return activity to fragment
    }

    /** The page calls the bridge from the web view's own thread; the answer comes later (the server is asked). */
    private fun GameContainerFragment.callFromPage(method: String, data: String) {
        val bridge = shadowOf(mWebView!!.view as WebView).getJavascriptInterface("_dsbridge") as DWebView.Bridge
        Thread { bridge.call(method, """{"data":$data,"_dscbstub":"dscb0"}""") }.apply { start(); join() }
        idle()
    }

    private fun View.all(): List<View> = listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all() } else emptyList()

    @Test
    fun theExitDialogsShortcutButtonPinsAShortcutForTheGameShown() {
        // the screen hands the game's channelId (from the server's answer) to the host as the shortcut's icon
        val icon = File.createTempFile("icon", ".png").apply {
            deleteOnExit()
            writeBytes(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="))
        }
        GameTestServer().use { server ->
            val (activity, fragment) = gameScreen(server, ""","channelId":"${icon.path}"""")
            fragment.callFromPage("finishGameLaunch", "{}")

            activity.onBackPressed()
            idle()
            tap(activity.window.decorView.findViewById(R.id.tvShortcut))

            val shortcuts = activity.getSystemService(ShortcutManager::class.java)
            waitFor("the pinned shortcut") { idle(); shortcuts.pinnedShortcuts.isNotEmpty() }
            val pinned = shortcuts.pinnedShortcuts.single()
            assertEquals("Fruit Link", pinned.shortLabel)
            assertTrue(pinned.id, pinned.id.endsWith("1001"))
            assertTrue(!activity.isFinishing)
        }
    }

    @Test
    fun aTaskThePageFinishesInAnEnhancedRedPacketGameShowsItsRewardDialog() {
        GameTestServer().use { server ->
            val (activity, fragment) = gameScreen(server, ""","isEnhancedRedPacket":true,"gameConfig":{"taskReward":{"taskId":3}}""")
            fragment.callFromPage("finishGameLaunch", "{}")

            // the server's answer to the finished task carries its reward
            server.body = """{"data":{"success":true,"taskInfo":{"taskId":3,"count":1,"reward":{"type":1,"cashAmount":0.3}}}}"""
            fragment.callFromPage("syncTask", "{}")

            waitFor("the reward dialog") {
                idle()
                activity.window.decorView.all().any { it is GameEnhancedRedPacketProcess4Dialog }
            }
        }
    }
}
