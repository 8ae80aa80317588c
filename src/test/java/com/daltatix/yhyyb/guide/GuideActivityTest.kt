package com.daltatix.yhyyb.guide

import android.view.View
import com.daltatix.yhyyb.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {

    @Test
    fun weChatLoginWaitsForTheAgreementCheckbox() {
        val activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.guideWxLogin).performClick()
        // not agreed yet: a toast, no login and no home screen
        assertNotNull(ShadowToast.getLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
