package com.daltatix.yhyyb.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.LazyThreadSafetyMode
import okhttp3.OkHttpClient

/**
 * ApkDownloadManager - APK 下载管理器
 *
 * 将 ApkDownloadTask 下载任务提交到线程池中执行
 */
class ApkDownloadManager private constructor() {

    companion object {
        /** 单例实例（懒加载，线程安全） */
        val instance: ApkDownloadManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ApkDownloadManager()
        }
    }

    /** 执行下载任务的线程池 */
    private val executor: ExecutorService by lazy {
        Executors.newCachedThreadPool()
    }

    /** OkHttpClient 实例 */
    private val client: OkHttpClient by lazy {
        OkHttpClient()
    }

    /**
     * 下载 APK
     * @param url 下载地址
     * @param savePath 保存路径
     * @param callback 回调
     * @return 已提交执行的下载任务
     */
    fun download(
        url: String,
        savePath: String,
        callback: ApkDownloadTask.Callback
    ): ApkDownloadTask {
        val task = ApkDownloadTask(client, url, savePath, callback)
        executor.execute(task)
        return task
    }
}
