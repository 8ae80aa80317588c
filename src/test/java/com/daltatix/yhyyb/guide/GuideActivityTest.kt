/*
 * Tests GuideActivity's agreement gate: login does nothing until the agreement is tapped, and
 * until then every start of the app lands on the guide again. startApp destroys every screen it
 * opened, launches LaunchDispatchActivity with a launcher intent and follows started intents
 * through any splash screens to the first other screen. GameTestServer answers every request with
 * an empty item list, so start-up requests get an answer.
 */
package com.daltatix.yhyyb.guide

import android.app.Activity
import android.content.Intent
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.game.bussiness.tap
import com.daltatix.yhyyb.home.HomeActivity
import com.daltatix.yhyyb.game.bussiness.GameTestServer
import com.daltatix.yhyyb.launch_dispatch.LaunchDispatchActivity
import com.daltatix.yhyyb.splash.NewSplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {

    @Test
    fun weChatLoginWaitsForTheAgreementCheckbox() {
        val activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        tap(activity.findViewById(R.id.guideWxLogin))
        // not agreed yet: a toast, no login and no home screen
        assertNotNull(ShadowToast.getLatestToast())
        // No activity was started by the tap.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /**
     * Every controller opened, so startApp can pause, stop and destroy them all before the next
     * start.
     */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()

    /**
     * Opens the app from the launcher, its earlier screens all closed, and follows it past the splash:
     * the intent of the screen it goes on to.
     */
    private fun startApp(): Intent {
        screens.forEach { it.pause().stop().destroy() }
        screens.clear()
        var intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.jiujiuquwan.wzkj", LaunchDispatchActivity::class.java.name)
        var screen: Activity = open(LaunchDispatchActivity::class.java, intent)
        while (true) {
            var next: Intent? = null
            // Polls up to 200 rounds, each running one second of looper time and sleeping 50 ms,
            // for the screen to start another. Once one is found, the remaining rounds do nothing,
            // so each screen gets up to about 10 s of real time.
            repeat(200) {
                if (next == null) {
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
                    Thread.sleep(50)
                    next = shadowOf(screen).nextStartedActivity
                }
            }
            intent = next ?: throw AssertionError("${screen.javaClass.simpleName} started no screen")
            // A splash screen is opened and followed in turn; the first started screen that is not
            // a splash is returned.
            if (intent.component?.className != NewSplashActivity::class.java.name) return intent
            screen = open(NewSplashActivity::class.java, intent)
        }
    }

    @Test
    fun theGuideIsAskedOnEachStartUntilTheUserAgrees() = GameTestServer().use { server ->
        server.body = """{"items": []}"""
        val first = startApp()
        assertEquals(GuideActivity::class.java.name, first.component?.className)
        // leaves the guide with Back, without agreeing: asked again on the next start
        open(GuideActivity::class.java, first).onBackPressedDispatcher.onBackPressed()
        val second = startApp()
        assertEquals(GuideActivity::class.java.name, second.component?.className)
        val guide = open(GuideActivity::class.java, second)
        // Tapping the agree image first lets the login go on, unlike in the first test.
        tap(guide.findViewById(R.id.guideAgreeImg))
        tap(guide.findViewById(R.id.guideWxLogin))
        // agreed: the next start goes straight home
        assertEquals(HomeActivity::class.java.name, startApp().component?.className)
    }
}
