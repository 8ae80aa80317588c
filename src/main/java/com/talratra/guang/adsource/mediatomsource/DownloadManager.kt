/*
 * Lazily holds a single manager whose one OkHttpClient is shared by every task. create only builds
 * a task; nothing downloads until that task's start.
 */
package com.talratra.guang.adsource.mediatomsource

import okhttp3.OkHttpClient

/** 文件下载入口：create(url) 得到一个下载任务 */
class DownloadManager private constructor() {

    private val client = OkHttpClient()

    fun create(url: String): DownloadTask = DownloadTask(client, url)

    companion object {
        private val manager by lazy { DownloadManager() }

        @JvmStatic
        fun getInstance(): DownloadManager = manager
    }
}
