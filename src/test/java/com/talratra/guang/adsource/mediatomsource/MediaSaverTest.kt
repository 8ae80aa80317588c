/*
 * Makes the app believe it runs on Android 9 by setting Build.VERSION.SDK_INT. Then checks that
 * saveVideoFromPath copies a cache file into DCIM under a folder named after the package, keeping
 * the file's name and content.
 */
package com.talratra.guang.adsource.mediatomsource

import android.os.Build
import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediaSaverTest {

    @Test
    fun aVideoIsSavedBelowAndroid10BeforeTheAppsFolderInDcimExists() {
        val context = RuntimeEnvironment.getApplication()
        val video = File(context.cacheDir, "clip.mp4").apply { writeText("frames") }
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            assertTrue(MediaSaver.saveVideoFromPath(context, video.path))
        } finally {
            // SDK_INT is put back in finally, so a save that throws does not leave later code
            // seeing Android 9.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }

        val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        assertEquals("frames", File(dcim, context.packageName + File.separator + "clip.mp4").readText())
    }
}
