package com.daltatix.yhyyb.launch_dispatch

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.game.bussiness.GameTestServer
import com.daltatix.yhyyb.game.bussiness.tap
import com.daltatix.yhyyb.guide.GuideActivity
import com.daltatix.yhyyb.home.HomeActivity
import com.daltatix.yhyyb.splash.NewSplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.util.reflector.Static
import java.util.concurrent.TimeUnit

/**
 * Opens the app as the launcher does and follows the screens it starts (agreeing in the guide as a user would);
 * prints what each screen shows. The app's server is the tests' local one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.HiddenColour::class])
class AppStartTest {

    /**
     * A colour given as a hidden string reads as "" in this build (no key), which Color.parseColor refuses:
     * here it stands as black; every other colour is parsed as usual.
     */
    @Implements(Color::class)
    class HiddenColour {
        companion object {
            @JvmStatic
            @Implementation
            fun parseColor(colorString: String): Int =
                if (colorString.isEmpty()) Color.BLACK else reflector(ColorReflector::class.java).parseColor(colorString)
        }
    }

    @ForType(Color::class)
    interface ColorReflector {
        @Static
        @Direct
        fun parseColor(colorString: String): Int
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The resource names of the shown views that have an id (the screen's texts are mostly hidden strings). */
    private fun ids(view: View): List<String> =
        (if (view.id > 0xffffff && view.isShown) listOfNotNull(runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()) else emptyList()) +
            if (view is ViewGroup && view.isShown) (0 until view.childCount).flatMap { ids(view.getChildAt(it)) } else emptyList()

    private fun idle() = repeat(5) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); Thread.sleep(200) }

    @Test
    fun theLauncherIconLeadsThroughTheSplashToTheHomeScreen() = GameTestServer().use { server ->
        // one answer for every request (the paths are hidden strings): the fields that the start's answers must hold
        server.body = """{"items": []}"""
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.jiujiuquwan.wzkj", LaunchDispatchActivity::class.java.name)
        var activity: Activity = Robolectric.buildActivity(LaunchDispatchActivity::class.java, launch).setup().get()
        val seen = mutableListOf<String>()
        while (true) {
            idle()
            seen += activity.javaClass.simpleName
            println("screen ${activity.javaClass.simpleName}: texts ${texts(activity.window.decorView)}, views ${ids(activity.window.decorView)}")
            if (activity is GuideActivity) {
                tap(activity.requireViewById(R.id.guideAgreeImg))
                tap(activity.requireViewById(R.id.guideWxLogin))
                idle()
            }
            // a slow machine: background work may take longer before the next screen starts
            repeat(50) { if (activity !is HomeActivity && shadowOf(activity).peekNextStartedActivity() == null) idle() }
            val next = shadowOf(activity).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
        assertEquals(seen.toString(), HomeActivity::class.java.simpleName, seen.last())
        assertTrue(seen.toString(), seen.contains(NewSplashActivity::class.java.simpleName))
        val shown = ids(activity.window.decorView)
        val pages = activity.requireViewById<ViewGroup>(R.id.homeViewPager).getChildAt(0) as ViewGroup
        assertTrue(shown.toString(), pages.isShown && pages.childCount > 0)
        assertTrue(shown.toString(), activity.requireViewById<ViewGroup>(R.id.homeBottomTabView).childCount > 0)
    }
}
