/*
 * Receives one download's progress, with every call posted on the main thread by DownloadTask.
 * onPending comes first and onStarted follows a successful response. onProgress calls come next,
 * and the run ends with onCompleted, onPaused or onError.
 */
package com.talratra.guang.adsource.mediatomsource

/** 文件下载的进度回调（主线程） */
interface DownloadListener {
    fun onStarted(task: DownloadTask?)

    /** 已排队、尚未连接 */
    fun onPending(task: DownloadTask?, soFarBytes: Int, totalBytes: Int)

    fun onProgress(task: DownloadTask?, soFarBytes: Int, totalBytes: Int)

    fun onPaused(task: DownloadTask?, soFarBytes: Int, totalBytes: Int)

    fun onError(task: DownloadTask?, throwable: Throwable?)

    fun onCompleted(task: DownloadTask?)
}
