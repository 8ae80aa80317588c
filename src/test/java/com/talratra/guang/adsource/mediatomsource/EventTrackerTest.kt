/*
 * Starts the analytics SDK as the splash does, listens for tracked events, sends an EventTracker
 * event with an int, a float, a double and a string, and checks that SensorsData received each
 * property with its value and type. The listener may fill the list while the test reads it, so
 * waitFor polls the list until the named event is there.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.MainApplication
import com.daltatix.yhyyb.game.bussiness.waitFor
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class EventTrackerTest {

    @Test
    fun anEventBuiltThroughEventTrackerReachesSensorsDataWithItsProperties() {
        // the SensorsData SDK started as the splash starts it once the user has agreed
        MainApplication.initSdk(RuntimeEnvironment.getApplication(), null)
        // CopyOnWriteArrayList lets the listener add while the test reads, without locking.
        val tracked = CopyOnWriteArrayList<JSONObject>()
        SensorsDataAPI.sharedInstance().addEventListener(object : SAEventListener {
            override fun trackEvent(event: JSONObject) {
                tracked += event
            }
            // Only trackEvent matters here; the other callbacks do nothing.
            override fun login() {}
            override fun logout() {}
            override fun identify() {}
            override fun resetAnonymousId() {}
        })

        // as WzWebViewActivity reports a download's progress (its keys and name are hidden strings)
        EventTracker.newEvent("download_progress")
            .putInt("state", 2)
            .putFloat("progress", 0.5f)
            .putDouble("rate_mb", 1.25)
            .putString("app_name", "Gem Match")
            .send()

        waitFor("the event in SensorsData") { tracked.any { it.optString("event") == "download_progress" } }
        // The first event with this name is taken, and its properties object holds the values that
        // were put.
        val properties = tracked.first { it.optString("event") == "download_progress" }.getJSONObject("properties")
        assertEquals(2, properties.getInt("state"))
        // A delta of 0.0 requires exact values; 0.5 and 1.25 are exact in binary, and 0.5f widens
        // to exactly 0.5.
        assertEquals(0.5, properties.getDouble("progress"), 0.0)
        assertEquals(1.25, properties.getDouble("rate_mb"), 0.0)
        assertEquals("Gem Match", properties.getString("app_name"))
    }
}
