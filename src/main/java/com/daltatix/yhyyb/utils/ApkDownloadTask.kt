/*
 * Streams one HTTP GET into savePath on whatever thread runs it, and posts every callback through
 * a main-looper Handler. cancel may come from any thread: it sets the volatile flag and aborts the
 * stored Call. run checks that flag before executing and before each 8 KB read, and each run posts
 * at most one of onSuccess, onFailure or onCancel.
 */
package com.daltatix.yhyyb.utils

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * APK 下载任务：由 [ApkDownloadManager] 提交到线程池，用 OkHttp 把 [url] 下载到 [savePath]，
 * 进度、成功、失败与取消都在主线程回调 [callback]
 */
class ApkDownloadTask(
    private val client: OkHttpClient,
    private val url: String,
    private val savePath: String,
    private val callback: Callback
) : Runnable {

    /** 下载回调 */
    interface Callback {
        fun onProgress(progress: Progress)

        fun onSuccess(file: File)

        fun onFailure(exception: IOException)

        fun onCancel()
    }

    /**
     * 下载进度
     * @param progress 百分比 0-100
     * @param bytes 距上次回调新下载的字节数
     */
    data class Progress(val progress: Float, val bytes: Long)

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Set by cancel on another thread and polled by run, hence volatile.
     */
    @Volatile
    private var canceled = false

    /**
     * Stored before execute so cancel can abort a blocking read. It is still null if cancel comes
     * earlier, which the check below covers.
     */
    @Volatile
    private var call: Call? = null

    /** 取消下载：正在进行的请求被中断，随后回调 onCancel */
    fun cancel() {
        canceled = true
        call?.cancel()
    }

    override fun run() {
        val file = File(savePath)
        try {
            file.parentFile?.mkdirs()
            val request = Request.Builder().url(url).build()
            val newCall = client.newCall(request)
            call = newCall
            if (canceled) {
                post { callback.onCancel() }
                return
            }
            // use closes the response on every exit, including the early return on cancel.
            newCall.execute().use { response ->
                if (!response.isSuccessful) {
                    throw IOException("HTTP " + response.code)
                }
                val body = response.body ?: throw IOException("empty body")
                val total = body.contentLength()
                var read = 0L
                var unreported = 0L
                var lastPercent = -1
                body.byteStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8 * 1024)
                        while (true) {
                            if (canceled) {
                                post { callback.onCancel() }
                                // Returns from run itself through the inline use blocks, which
                                // closes both streams and skips onSuccess.
                                return
                            }
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            read += n
                            unreported += n
                            // Progress is reported only when the whole percent changes, e.g. 8192
                            // of 16384 bytes gives 50. With an unknown length (contentLength -1)
                            // it stays 0, so only the first chunk reports.
                            val percent = if (total > 0) (read * 100 / total).toInt() else 0
                            if (percent != lastPercent) {
                                lastPercent = percent
                                val progress = Progress(percent.toFloat(), unreported)
                                unreported = 0L
                                post { callback.onProgress(progress) }
                            }
                        }
                    }
                }
            }
            post { callback.onSuccess(file) }
        } catch (e: IOException) {
            // A canceled Call makes the blocked read throw, so the exception is reported as a
            // cancel, not a failure.
            if (canceled) {
                post { callback.onCancel() }
            } else {
                post { callback.onFailure(e) }
            }
        }
    }

    private fun post(action: () -> Unit) {
        mainHandler.post(action)
    }
}
