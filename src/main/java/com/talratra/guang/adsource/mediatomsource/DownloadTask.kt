/*
 * Downloads one URL to a file on a background thread and reports to a listener on the main thread.
 * Configure the task with setPath, addHeader and setListener, then call start. cancel aborts the
 * live call, and that failure is reported as a pause. Each start reads from byte zero and
 * overwrites the file.
 */
package com.talratra.guang.adsource.mediatomsource

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/** 一个文件下载任务：地址、保存路径、请求头与监听；start() 后在后台下载，cancel() 停止 */
class DownloadTask internal constructor(
    private val client: OkHttpClient,
    val url: String,
) {
    /**
     * Ids come from one counter shared by all tasks, so the first task in the process gets 1 and
     * each later task the next number.
     */
    val taskId: Int = nextId.incrementAndGet()

    var path: String = ""
        private set

    /**
     * Keeps insertion order; adding the same name twice keeps only the last value.
     */
    private val headers = linkedMapOf<String, String>()
    private var listener: DownloadListener? = null
    private var call: Call? = null
    private var soFar = 0
    private var total = 0

    @Volatile
    private var canceled = false

    fun setPath(path: String): DownloadTask {
        this.path = path
        return this
    }

    /** 下载前的准备：保存目录不存在时建好 */
    fun applyDefaults(): DownloadTask {
        if (path.isNotEmpty()) File(path).parentFile?.mkdirs()
        return this
    }

    fun setListener(listener: DownloadListener?): DownloadTask {
        this.listener = listener
        return this
    }

    fun addHeader(name: String, value: String): DownloadTask {
        headers[name] = value
        return this
    }

    fun start() {
        canceled = false
        // soFar and total still hold the previous run's numbers here, or 0 and 0 on a first start.
        post { listener?.onPending(this, soFar, total) }
        val builder = Request.Builder().url(url)
        headers.forEach { (name, value) -> builder.addHeader(name, value) }
        val newCall = client.newCall(builder.build())
        call = newCall
        Thread {
            try {
                newCall.execute().use { response ->
                    if (!response.isSuccessful) throw java.io.IOException("HTTP " + response.code)
                    val body = response.body ?: throw java.io.IOException("empty body")
                    // An unknown length gives -1, and lengths beyond the Int range wrap:
                    // 3,000,000,000 bytes becomes -1,294,967,296.
                    total = body.contentLength().toInt()
                    soFar = 0
                    post { listener?.onStarted(this) }
                    val file = File(path)
                    file.parentFile?.mkdirs()
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8 * 1024)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                soFar += read
                                val done = soFar
                                // done freezes the count for this callback. With an 8 KiB buffer,
                                // a 20,000-byte file gives at least three calls, such as 8192,
                                // 16384 and 20000.
                                post { listener?.onProgress(this, done, total) }
                            }
                        }
                    }
                }
                post { listener?.onCompleted(this) }
            } catch (e: Exception) {
                // cancel sets the flag before cancelling the call, so the exception that the
                // cancel causes is reported as onPaused rather than onError.
                if (canceled) {
                    post { listener?.onPaused(this, soFar, total) }
                } else {
                    post { listener?.onError(this, e) }
                }
            }
        }.start()
    }

    fun cancel() {
        // A cancel before the first start finds no call, and start then clears this flag, so that
        // cancel has no effect.
        canceled = true
        call?.cancel()
    }

    private fun post(action: () -> Unit) {
        // The listener is read when the action runs, so a later setListener also receives
        // callbacks that are already queued.
        mainHandler.post(action)
    }

    companion object {
        private val nextId = AtomicInteger()
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
