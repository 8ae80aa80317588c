package com.talratra.guang.adsource.mediatomsource

import android.app.Activity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdLoader2Test {

    @Test
    fun reportsOneResultOnceTheShownAdCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<String>()

        // the ad-SDK stand-in loads at once, then reports shown and closed
        AdLoader2.loadAd(activity, "1001", "home", object : AdLoader2.AdLoadCallback {
            override fun onResult(result: String) {
                results.add(result)
            }

            override fun getExtraJson(): JSONObject? = JSONObject().put("scene", "home")
        })

        // one result: the closed report (its format is a hidden string, so its text can't be checked)
        assertEquals(1, results.size)
    }
}
