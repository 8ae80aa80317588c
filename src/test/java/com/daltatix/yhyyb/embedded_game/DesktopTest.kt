/*
 * Robolectric tests for the app's desktop surfaces, run under a shadow AppWidgetManager that
 * accepts pin requests and stores their success PendingIntents in a companion list. They check
 * four things: application start launches GameForegroundService; the welfare widget adapter
 * renders a saved task and opens the dispatch activity on click; each pin callback carries its own
 * request code and resolves to AddWidgetReceiver; refreshing the account completes the
 * notification-and-widget request flow. The pin test clears the list first, because the companion
 * outlives each test.
 */
package com.daltatix.yhyyb.embedded_game

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Bundle
import android.widget.TextView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.WelfareCenterWidgetBean
import com.daltatix.yhyyb.bean.WelfareCenterWidgetTaskBean
import com.daltatix.yhyyb.embedded_game.notification.GameForegroundService
import com.daltatix.yhyyb.embedded_game.timing.NotificationWidgetsTimingManager
import com.daltatix.yhyyb.embedded_game.widget.AddWidgetReceiver
import com.daltatix.yhyyb.embedded_game.widget.AddWidgetRequestCode
import com.daltatix.yhyyb.embedded_game.widget.GameAppWidgetManager
import com.daltatix.yhyyb.embedded_game.widget.welfare.WelfareCenterWidgetAdapter
import com.daltatix.yhyyb.embedded_game.widget.welfare.WelfareCenterWidgetDispatchActivity
import com.daltatix.yhyyb.embedded_game.widget.welfare.WelfareCenterWidgetProvider
import com.daltatix.yhyyb.game.bussiness.GameTestServer
import com.daltatix.yhyyb.game.bussiness.waitFor
import com.daltatix.yhyyb.utils.WanUtil
import com.talratra.guang.adsource.mediatomsource.AppWidgetConfig
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import org.robolectric.shadows.ShadowBuild

/** The app's desktop parts: the recommended-games notification, the welfare widget, pinning a widget, a login's refresh. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DesktopTest.Launcher::class])
class DesktopTest {

    /** The launcher keeps a pin request's callback until the user confirms it. */
    @Implements(AppWidgetManager::class)
    class Launcher : ShadowAppWidgetManager() {
        /**
         * Answers yes, so pinning is treated as available on this launcher.
         */
        @Implementation
        override fun isRequestPinAppWidgetSupported(): Boolean = true

        @Implementation
        public override fun requestPinAppWidget(provider: ComponentName, extras: Bundle?, successCallback: PendingIntent?): Boolean {
            // The !! makes a pin request without a success callback fail loudly instead of being
            // dropped from the list the test counts.
            callbacks += successCallback!!
            return true
        }

        companion object {
            /**
             * This list is static, so the test can read what the shadow instance recorded. It
             * persists between tests, hence the clear before use.
             */
            val callbacks = mutableListOf<PendingIntent>()
        }
    }

    /**
     * The Robolectric application, which is created anew for each test.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theAppsStartStartsTheRecommendedGamesNotification() {
        // Drains every service start recorded since the application was created;
        // nextStartedService returns null when none are left, which ends the sequence.
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component?.className }.toList()
        // The list is the failure message, so a miss shows which services did start.
        assertTrue(started.toString(), GameForegroundService::class.java.name in started)
    }

    @Test
    fun theWelfareWidgetShowsItsTaskAndOpensTheWelfareCentre() {
        // The texts asserted below must come from this saved task.
        SettingsStore.getInstance().saveWelfareCenterWidget(
            WelfareCenterWidgetBean(listOf(WelfareCenterWidgetTaskBean(nextReceiveTime = "20:00", rewardQuota = 500, mainTitle = "Daily sign-in", subTitle = "Day 3")))
        )
        val widgets = AppWidgetManager.getInstance(app)
        // Binds id 7 to the welfare provider so the shadow can hold views for that id.
        shadowOf(widgets).bindAppWidgetId(7, ComponentName(app, WelfareCenterWidgetProvider::class.java))

        // The config ties the same id 7 to the welfare-centre request code.
        WelfareCenterWidgetAdapter(7).dispatchUpdate(app, widgets, AppWidgetConfig(7, AddWidgetRequestCode.WELFARE_CENTER.code))

        // The update may render asynchronously, so the views are awaited before being read.
        waitFor("the widget's views") { shadowOf(widgets).getViewFor(7) != null }
        val view = shadowOf(widgets).getViewFor(7)
        assertEquals("Daily sign-in", view.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Day 3", view.findViewById<TextView>(R.id.tvSubTitle).text.toString())
        // startsWith allows a unit or suffix after the reward of 500.
        assertTrue(view.findViewById<TextView>(R.id.tvReward).text.startsWith("500"))
        assertEquals("20:00", view.findViewById<TextView>(R.id.tvTime).text.toString())
        // Clicking the root fires its click intent; the next activity the shadow application
        // records must be the dispatch activity.
        view.performClick()
        assertEquals(WelfareCenterWidgetDispatchActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun eachPinRequestCallsBackToAddWidgetReceiverUnderItsOwnCode() {
        // a Google phone: the app asks its launcher to pin widgets there (ImageUtils.isPinWidgetSupported)
        ShadowBuild.setBrand("google")
        // Removes callbacks left over from earlier tests.
        Launcher.callbacks.clear()

        // The first request passes an extras bundle and the second passes none, and both must
        // reach the launcher.
        GameAppWidgetManager.requestPinWidget(app, AddWidgetRequestCode.GAME_SHORT_CUT.code, Bundle())
        GameAppWidgetManager.requestPinWidget(app, AddWidgetRequestCode.WELFARE_CENTER.code)

        assertEquals(2, Launcher.callbacks.size)
        // The request codes tell the two PendingIntents apart, so each pin reports back under the
        // code of the widget it asked for.
        val codes = Launcher.callbacks.map { shadowOf(it).requestCode }
        assertEquals(listOf(AddWidgetRequestCode.GAME_SHORT_CUT.code, AddWidgetRequestCode.WELFARE_CENTER.code), codes)
        for (callback in Launcher.callbacks) {
            // Resolves each saved broadcast intent against the manifest; single() requires exactly
            // one receiver, and it must be AddWidgetReceiver.
            val receivers = app.packageManager.queryBroadcastReceivers(shadowOf(callback).savedIntent, 0)
            assertEquals(AddWidgetReceiver::class.java.name, receivers.single().activityInfo.name)
        }
    }

    @Test
    fun aLoginsAccountAnswerRefreshesTheNotificationAndWidgets() {
        // use closes the test server when the block ends, even when an assertion fails.
        GameTestServer().use {
            var refreshed = false
            // UNDISPATCHED runs the coroutine at once up to first(), so it is already collecting
            // before the refresh starts and cannot miss the signal.
            CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) {
                // Resumes on the done-state flow's first value, then sets the flag.
                NotificationWidgetsTimingManager.getRequestDoneState().first()
                refreshed = true
            }

            // after a WeChat login the account's config is fetched: it is the login's result
            WanUtil.refreshWechatAccount()

            waitFor("the refresh of the notification and widgets") { refreshed }
        }
    }
}
