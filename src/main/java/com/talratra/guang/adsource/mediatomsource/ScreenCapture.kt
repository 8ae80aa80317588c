/*
 * Copies a window's pixels into a bitmap with PixelCopy and judges whether the screen is nearly
 * one colour by comparing nine sampled pixels with the first one. captureScreen starts the
 * asynchronous copy on API 26 and later, and returns whether the request was issued.
 * onPixelsCopied runs later on the main looper with the copy result. It may save a JPEG to the
 * app's external cache and take its digest, then recycles the bitmap and hands (success, digest,
 * path) to onResult.
 */
package com.talratra.guang.adsource.mediatomsource

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.PixelCopy
import android.view.Window
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ScreenUtils
import java.io.File
import java.io.FileOutputStream

object ScreenCapture {

    private fun onPixelsCopied(
        screenWidth: Int,
        screenHeight: Int,
        bitmap: Bitmap,
        similarityRate: Float,
        startTime: Long,
        savePicture: Boolean,
        onResult: (Boolean, String, String) -> Unit,
        copyResult: Int
    ) = if (copyResult == PixelCopy.SUCCESS) {
        var success = false
        try {
            // For a 1080x1920 screen the steps are 360 and 640, giving sample x values 180, 540
            // and 900 and y values 320, 960 and 1600.
            val xStep = screenWidth / 3
            val yStep = screenHeight / 3
            // Sample the centers of a 3x3 grid over the screen
            val coordinates = List(9) {
                val row = it / 3
                val col = it % 3
                val x = (col * xStep + xStep / 2).coerceIn(0, screenWidth - 1)
                val y = (row * yStep + yStep / 2).coerceIn(0, screenHeight - 1)
                Pair(x, y)
            }
            val first = bitmap.getPixel(coordinates[0].first, coordinates[0].second)
            // The first sample always matches itself. With similarityRate 0.8, (9 * 0.8).toInt()
            // is 7, so at least 7 of the 9 samples must equal the first. A rate of 0 always
            // succeeds.
            success =
                coordinates.count {
                    first == bitmap.getPixel(it.first, it.second)
                } >= (coordinates.size * similarityRate).toInt()
        } catch (e: Exception) {
        }
        // Logs the milliseconds elapsed since the copy request.
        Log.i(
            StringDecoder.decode(""),
            StringDecoder.decode("") +
                    "${SystemClock.elapsedRealtime() - startTime}"
        )
        var filePath = ""
        if (success) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""))
            // A picture is written only when the screen counts as uniform and saving was asked
            // for. The name is the current time in milliseconds plus a suffix, and the JPEG
            // quality is 20.
            if (savePicture) {
                try {
                    File(
                        PathUtils.getExternalAppCachePath(),
                        "${System.currentTimeMillis()}" +
                                StringDecoder.decode("")
                    ).let {
                        bitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            20,
                            FileOutputStream(it)
                        )
                        filePath = it.absolutePath
                    }
                } catch (e: Exception) {
                }
            }
        }
        // If the digest is null, the current time string stands in, so the digest is non-empty
        // whenever a path exists and empty when nothing was saved.
        val md5 =
            if (filePath.isNotEmpty()) FileDigest.digest(File(filePath)) ?: "${System.currentTimeMillis()}"
            else ""
        // The bitmap is recycled only after sampling and saving are done. onResult receives only
        // strings, never the bitmap.
        bitmap.recycle()
        onResult(success, md5, filePath)
    } else {
        Log.e(
            StringDecoder.decode(""),
            StringDecoder.decode("") + "$copyResult"
        )
        onResult(false, "", "")
    }

    fun captureScreen(
        window: Window,
        similarityRate: Float,
        savePicture: Boolean,
        onResult: (Boolean, String, String) -> Unit
    ): Boolean {
        // Below API 26 this returns false and onResult is never called.
        if (Build.VERSION.SDK_INT < 26) {
            return false
        }
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        // RGB_565 has no alpha and 16-bit colour, so pixels are compared at that precision.
        val bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565)
        val startTime = SystemClock.elapsedRealtime()
        return try {
            PixelCopy.request(
                window,
                Rect(0, 0, screenWidth, screenHeight),
                bitmap,
                {
                    onPixelsCopied(
                        screenWidth,
                        screenHeight,
                        bitmap,
                        similarityRate,
                        startTime,
                        savePicture,
                        onResult,
                        it
                    )
                },
                Handler(Looper.getMainLooper())
            )
            // True only means the request was issued. The outcome arrives later through onResult
            // on the main thread.
            true
        } catch (e: Exception) {
            // If the request throws, false is returned and onResult is not called.
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""), e)
            false
        }
    }
}
