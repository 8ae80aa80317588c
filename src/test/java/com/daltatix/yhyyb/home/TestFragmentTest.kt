/*
 * Builds TestFragment as an activity, taps its test-host button and then its official-host button,
 * and checks after each tap that AppContext.isTestEnvironment reports the host chosen last.
 */
package com.daltatix.yhyyb.home

import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.game.bussiness.tap
import com.daltatix.yhyyb.launch_dispatch.AppStartTest
import com.talratra.guang.adsource.mediatomsource.AppContext
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The test page (hidden colours read as black, as in AppStartTest). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.HiddenColour::class])
class TestFragmentTest {

    @Test
    fun theServerChosenOnTheTestPageIsTheOneTheAppUses() {
        val page = Robolectric.buildActivity(TestFragment::class.java).setup().get()
        tap(page.requireViewById(R.id.test_host_test))
        assertTrue(AppContext.isTestEnvironment())
        // Tapping the other button must switch the setting back, not just set it once.
        tap(page.requireViewById(R.id.test_host_official))
        assertFalse(AppContext.isTestEnvironment())
    }
}
