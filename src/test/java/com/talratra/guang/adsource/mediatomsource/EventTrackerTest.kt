package com.talratra.guang.adsource.mediatomsource

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventTrackerTest {

    @Test
    fun anEventBuiltThroughEventTrackerReachesSensorsDataWithItsProperties() {
        // as WzWebViewActivity reports a download's progress (its keys and name are hidden strings)
        EventTracker.newEvent("download_progress")
            .putInt("state", 2)
            .putFloat("progress", 0.5f)
            .putDouble("rate_mb", 1.25)
            .putString("app_name", "Gem Match")
            .send()

        val event = SensorsDataAPI.sharedInstance().trackedEvents.last()
        assertEquals("download_progress", event.name)
        assertEquals(2, event.properties.getInt("state"))
        assertEquals(0.5, event.properties.getDouble("progress"), 0.0)
        assertEquals(1.25, event.properties.getDouble("rate_mb"), 0.0)
        assertEquals("Gem Match", event.properties.getString("app_name"))
        assertEquals(4, event.properties.length())
    }
}
