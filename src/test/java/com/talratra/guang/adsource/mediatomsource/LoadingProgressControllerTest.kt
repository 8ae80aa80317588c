/*
 * Checks, for both LoadingProgressController and ProgressAnimatorController built from the same
 * two lambdas, that calling onStart after onLoaded and then draining the main looper leaves the
 * end callback, which counts into ends, never called.
 */
package com.talratra.guang.adsource.mediatomsource

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LoadingProgressControllerTest {

    @Test
    fun aLoadingThatIsDisposedBeforeItsEndReportsNoEnd() {
        for (controllerOf in listOf(::LoadingProgressController, ::ProgressAnimatorController)) {
            var ends = 0
            val controller = controllerOf({}, { ends++ })
            controller.onLoaded(GameRequest()) // the progress runs on to 95 over some seconds
            controller.onStart() // what the loading view's dispose calls
            ShadowLooper.idleMainLooper()

            // The controller's class name is the assertion message, so a failure tells which of
            // the two controllers reported an end.
            assertEquals(controller.javaClass.simpleName, 0, ends)
        }
    }
}
