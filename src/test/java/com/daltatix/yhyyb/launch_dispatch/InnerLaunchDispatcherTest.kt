/*
 * Checks InnerLaunchDispatcher in two ways: dispatching an empty intent with no screens open must
 * give a Reset result, and a ClickReport put in the intent as the payload extra must parse into a
 * home target that carries its tab and source.
 */
package com.daltatix.yhyyb.launch_dispatch

import android.content.Intent
import com.daltatix.yhyyb.utils.KotlinxSerializationUtils
import com.talratra.guang.adsource.mediatomsource.ClickReport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InnerLaunchDispatcherTest {

    @Test
    fun aClickWithNothingOnTheStackRestartsThroughTheSplash() {
        val result = InnerLaunchDispatcher.instance.dispatch(Intent())
        assertTrue(result is InnerLaunchDispatcher.LaunchResult.Reset)
    }

    @Test
    fun theHomeScreenReadsTheClickedTabFromTheLaunchIntent() {
        val report = ClickReport(switchTab = "welfare", from = "widget")
        // The payload is encoded with ClickReport's own serializer, the form the parser reads
        // back.
        val intent = Intent().putExtra(
            InnerLaunchDispatcher.Keys.EXTRA_PAYLOAD,
            KotlinxSerializationUtils.instance.encodeToString(ClickReport.serializer(), report)
        )
        val target = InnerLaunchDispatcher.DispatcherHolder.getInstance().parse(intent)
        // The cast fails the test if parse gives any other target type.
        val params = (target as InnerLaunchDispatcher.LaunchTarget.Pop2HomeTarget).params
        assertEquals("welfare", params.target)
        assertEquals("widget", params.source)
    }
}
