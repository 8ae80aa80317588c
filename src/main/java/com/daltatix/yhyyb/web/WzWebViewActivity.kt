package com.daltatix.yhyyb.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.biz.base.page.AbstractActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.daltatix.yhyyb.databinding.PageWzWebviewBinding
import com.daltatix.yhyyb.utils.ApkDownloadManager
import com.daltatix.yhyyb.utils.ApkDownloadTask
import com.daltatix.yhyyb.utils.KotlinxSerializationUtils
import com.talratra.guang.adsource.mediatomsource.AbstractCallback
import com.talratra.guang.adsource.mediatomsource.AdLauncher
import com.talratra.guang.adsource.mediatomsource.DownloadListener
import com.talratra.guang.adsource.mediatomsource.DownloadTask
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.StoragePaths
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.serialization.Serializable
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * 网页 Activity
 */
class WzWebViewActivity : AbstractActivity<PageWzWebviewBinding>() {

    companion object {

        @JvmField
        val JS_DOWNLOAD_PROGRESS: String = StringDecoder.decode("")

        @JvmField
        val JS_ON_BACKPRESSED: String = StringDecoder.decode("")

        fun start(context: Context, url: String) {
            context.startActivity(
                Intent(context, WzWebViewActivity::class.java).apply {
                    putExtra(StringDecoder.decode(""), url)
                }
            )
        }

    }

    private var takeOverBackPressed: Boolean = false
    private var currentDownloadWithFileDownloaderTask: DownloadTask? = null
    private var currentDownloadWithApkDownloadManagerTask: ApkDownloadTask? = null

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageWzWebviewBinding {
        return PageWzWebviewBinding.inflate(inflater, container, false)
    }

    override fun initView() {
    }

    override fun initData() {
        binding.wzWebView.run {
            addLifecycleObserver(this@WzWebViewActivity)
            businessDelegate = webViewDelegate
            loadUrl(intent.getStringExtra(StringDecoder.decode("")).orEmpty())
        }
    }

    override fun onBackPressed() {
        if (takeOverBackPressed) {
            // 返回事件交给 H5 处理
            binding.wzWebView.evaluateJavascript(JS_ON_BACKPRESSED)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KeyboardUtils.fixAndroidBug5497(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelDownload()
    }

    private val webViewDelegate = object : AbstractCallback() {

        override fun onFailure(argJson: String) {
            downloadApkAndInstall(argJson)
        }

        override fun onStateChanged(takeOver: Boolean) {
            this@WzWebViewActivity.takeOverBackPressed = takeOver
        }

    }

    /**
     * 取消所有下载任务
     */
    private fun cancelDownload() {
        currentDownloadWithFileDownloaderTask?.let { task ->
            EventTracker.trackSimple(StringDecoder.decode("") + task.taskId)
            task.cancel()
        }
        currentDownloadWithApkDownloadManagerTask?.let { task ->
            EventTracker.trackSimple(StringDecoder.decode("") + task)
            task.cancel()
        }
    }

    /**
     * 下载 apk 并安装
     * @param downloadArgJson 下载参数
     */
    private fun downloadApkAndInstall(downloadArgJson: String) {
        val downloadArgs = try {
            val serializer = DownloadArgs.serializer()
            KotlinxSerializationUtils.instance.decodeFromString(serializer, downloadArgJson)
        } catch (e: Exception) {
            e.printStackTrace()
            EventTracker.trackSimple(StringDecoder.decode("") + (e.message ?: ""))
            downloadApkProgressCallback("", 16, 0f)
            return
        }
        cancelDownload()
        if (downloadArgs.downloadWay == 2) {
            downloadWithApkDownloadManager(downloadArgs)
        } else {
            downloadWithFileDownloader(downloadArgs)
        }
    }

    /**
     * 下载进度回调
     * @param url 下载链接
     * @param status 下载状态：2 下载中，4 暂停或取消，8 完成，16 失败
     * @param progress 下载进度
     */
    private fun downloadApkProgressCallback(url: String, status: Int, progress: Float) {
        val js = String.format(Locale.getDefault(), JS_DOWNLOAD_PROGRESS, url, status, progress)
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + js)
        binding.wzWebView.evaluateJavascript(js)
    }

    /**
     * 使用 ApkDownloadManager 下载 apk
     * @param args 下载参数
     */
    private fun downloadWithApkDownloadManager(args: DownloadArgs) {
        val destFileName = if (args.packageName.isNotEmpty()) {
            args.packageName.replace(StringDecoder.decode(""), StringDecoder.decode("")) + StringDecoder.decode("")
        } else {
            "${System.currentTimeMillis()}${(Math.random() * 10000).toInt()}" + StringDecoder.decode("")
        }
        val destFilePath = StoragePaths.getRootDir() +
                "${File.separator}" + StringDecoder.decode("") +
                "${File.separator}" + destFileName
        var fileProgress = 0f
        currentDownloadWithApkDownloadManagerTask =
            ApkDownloadManager.instance.download(args.url, destFilePath,
                object : ApkDownloadTask.Callback {

                    private var lastReportTime = System.currentTimeMillis()
                    private val intervals = intArrayOf()
                    private var reportCount = 0

                    override fun onProgress(progress: ApkDownloadTask.Progress) {
                        fileProgress = progress.progress
                        val intervalItem = intervals.getOrNull(reportCount)
                        if (null != intervalItem) {
                            val cur = System.currentTimeMillis()
                            val delta = Math.abs(cur - lastReportTime)
                            if (delta >= intervalItem * 1000) {
                                val downloadRateMb = progress.bytes * 8.0 / 1000000
                                EventTracker.newEvent(StringDecoder.decode(""))
                                    .putInt(StringDecoder.decode(""), 2)
                                    .putFloat(StringDecoder.decode(""), fileProgress)
                                    .putDouble(StringDecoder.decode(""), downloadRateMb)
                                    .putInt(StringDecoder.decode(""), intervalItem)
                                    .putString(StringDecoder.decode(""), args.appName)
                                    .send()
                                reportCount++
                                lastReportTime = cur
                            }
                        }
                        downloadApkProgressCallback(args.url, 2, fileProgress)
                    }

                    override fun onSuccess(file: File) {
                        downloadApkProgressCallback(args.url, 8, 100f)
                        AdLauncher.installApk(file.path)
                    }

                    override fun onFailure(exception: IOException) {
                        downloadApkProgressCallback(args.url, 16, fileProgress)
                        clearDownloadTask()
                    }

                    override fun onCancel() {
                        downloadApkProgressCallback(args.url, 4, fileProgress)
                        clearDownloadTask()
                    }

                    private fun clearDownloadTask() {
                        currentDownloadWithApkDownloadManagerTask = null
                    }

                })

        EventTracker.newEvent(StringDecoder.decode(""))
            .putInt(StringDecoder.decode(""), 2)
            .putString(StringDecoder.decode(""), args.url)
            .putString(StringDecoder.decode(""), args.appName)
            .send()
    }

    /**
     * 使用 FileDownloader 下载 apk
     * @param args 下载参数
     */
    private fun downloadWithFileDownloader(args: DownloadArgs) {
        var fileProgress = 0f
        val downloadTaskResult = AdLauncher.downloadFile(
            args.url, args.packageName, args.appName,
            object : DownloadListener {

                private var lastReportTime = System.currentTimeMillis()
                private val intervals = intArrayOf()
                private var reportCount = 0
                private var lastSoFar = 0

                override fun onStarted(task: DownloadTask?) {
                    EventTracker.trackSimple(
                        StringDecoder.decode("") + args.url + StringDecoder.decode("") + args.packageName +
                                StringDecoder.decode("") + args.appName
                    )
                }

                override fun onPending(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    EventTracker.trackSimple(
                        StringDecoder.decode("") + args.url + StringDecoder.decode("") + args.packageName +
                                StringDecoder.decode("") + args.appName
                    )
                }

                override fun onProgress(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    fileProgress = soFarBytes * 100f / totalBytes
                    // 上报实时下载数据
                    val intervalItem = intervals.getOrNull(reportCount)
                    if (null != intervalItem) {
                        val cur = System.currentTimeMillis()
                        val delta = Math.abs(cur - lastReportTime)
                        if (delta >= intervalItem * 1000) {
                            val downloadRateMb = (soFarBytes - lastSoFar) * 8.0 / 1000000
                            EventTracker.newEvent(StringDecoder.decode(""))
                                .putInt(StringDecoder.decode(""), 1)
                                .putFloat(StringDecoder.decode(""), fileProgress)
                                .putDouble(StringDecoder.decode(""), downloadRateMb)
                                .putInt(StringDecoder.decode(""), intervalItem)
                                .putString(StringDecoder.decode(""), args.appName)
                                .send()
                            reportCount++
                            lastReportTime = cur
                            lastSoFar = soFarBytes
                        }
                    }
                    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + fileProgress)
                    downloadApkProgressCallback(args.url, 2, fileProgress)
                }

                override fun onPaused(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    fileProgress = soFarBytes * 100f / totalBytes
                    EventTracker.trackSimple(
                        StringDecoder.decode("") + args.url + StringDecoder.decode("") + args.packageName +
                                StringDecoder.decode("") + args.appName
                    )
                    downloadApkProgressCallback(args.url, 4, fileProgress)
                    clearDownloadTask()
                }

                override fun onError(task: DownloadTask?, throwable: Throwable?) {
                    EventTracker.trackSimple(
                        StringDecoder.decode("") + args.url + StringDecoder.decode("") + args.packageName +
                                StringDecoder.decode("") + args.appName
                    )
                    downloadApkProgressCallback(args.url, 16, fileProgress)
                    clearDownloadTask()
                }

                override fun onCompleted(task: DownloadTask?) {
                    EventTracker.trackSimple(
                        StringDecoder.decode("") + args.url + StringDecoder.decode("") + args.packageName +
                                StringDecoder.decode("") + args.appName
                    )
                    task?.path?.let { destApkPath ->
                        fileProgress = 100f
                        downloadApkProgressCallback(args.url, 8, 100f)
                        AdLauncher.installApk(destApkPath)
                        clearDownloadTask()
                    }
                }

                private fun clearDownloadTask() {
                    currentDownloadWithFileDownloaderTask = null
                }

            },
            true
        )
        try {
            val downloadTask = downloadTaskResult.getOrThrow()
            EventTracker.newEvent(StringDecoder.decode(""))
                .putInt(StringDecoder.decode(""), 1)
                .putString(StringDecoder.decode(""), args.url)
                .putString(StringDecoder.decode(""), args.appName)
                .send()
            currentDownloadWithFileDownloaderTask = downloadTask
        } catch (exception: Exception) {
            exception.printStackTrace()
            EventTracker.trackSimple(
                StringDecoder.decode("") + args.url + StringDecoder.decode("") + args.packageName +
                        StringDecoder.decode("") + args.appName
            )
            downloadApkProgressCallback(args.url, 16, 0f)
        }
    }

    /**
     * 下载 apk 的参数
     */
    @Serializable
    data class DownloadArgs(
        val url: String = "",
        val packageName: String = "",
        val appName: String = "",
        val downloadWay: Int = 1
    )

}
