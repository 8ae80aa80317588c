/*
 * Brings up the X5 web core through QbSdk, first checking whether a local core file must be
 * supplied. One is needed only when the device is below SDK 34, isX5Supported passes, and QbSdk
 * reports a version of 0 or less. In that case the core file is either copied from assets on an IO
 * thread or downloaded, and installLocalCore then installs it; its install callback runs
 * initX5Core with forcing on. Otherwise initX5Core runs straight away. The view-init callback of
 * initX5Core sets the shared initialized flag, reports timings and notifies every GameBusinessSdk
 * observer; only initX5WithDelay and initX5Logged return early once that flag is set.
 */
package com.talratra.guang.adsource.mediatomsource

import android.app.Application
import android.os.Build
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ThreadUtils
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class X5CoreInitializer {

    companion object {
        private val TAG = StringDecoder.decode("")
        private val coreUrl = StringDecoder.decode("") //X5内核下载地址
        /**
         * Version number handed to installLocalTbsCore for every core file copied or downloaded
         * here.
         */
        private const val tbsCoreVersion = 46141
    }

    /**
     * Set only from the onViewInitFinished callback, whatever result that callback reports, and
     * read through isInitialized.
     */
    private val initialized: AtomicBoolean = AtomicBoolean(false)

    val isInitialized: Boolean get() = initialized.get()

    /**
     * 拷贝assets里的内核，再初始化
     */
    private fun initOrCopyCore(application: Application) {
        val x5Support = isX5Supported()
        val targetSdk34 = Build.VERSION.SDK_INT >= 34

        val version = QbSdk.getTbsVersion(application)
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + "${x5Support}${StringDecoder.decode("")}$version${StringDecoder.decode("")}$targetSdk34")
        // Example: SDK 33, supported, version 0 leads to a copy; SDK 34, or any version above 0,
        // goes straight to init without forcing.
        if (!targetSdk34 && x5Support && version <= 0) { //需要加载x5内核
            copyCoreFromAssets(application)
        } else {
            initX5Core(application, isForceInstallX5Core = false, StringDecoder.decode(""), 0L, 0L)
        }
    }

    /**
     * 在IO线程拷贝assets里的X5内核，完成后安装
     */
    private fun copyCoreFromAssets(application: Application) {
        // The copy runs in doInBackground, and the result pair carries the file path and the copy
        // time in milliseconds to onSuccess.
        ThreadUtils.executeByIo(object : ThreadUtils.Task<Pair<String, Long>>() {
            override fun doInBackground(): Pair<String, Long> {
                val startTs = System.currentTimeMillis()

                val coreFileName: String = StringDecoder.decode("")
                val coreDir = StringDecoder.decode("")
                val dirPath = PathUtils.join(PathUtils.getExternalAppFilesPath(), coreDir)
                val coreFilePath = PathUtils.join(dirPath, coreFileName)

                FileUtils.createOrExistsDir(dirPath)
                // A leftover file from an earlier run is deleted, so the asset copy writes a fresh
                // file.
                if(FileUtils.isFileExists(coreFilePath)) {
                    GameLogger.debugTagged(StringDecoder.decode(""), StringDecoder.decode(""))
                    FileUtils.delete(coreFilePath)
                }
                ResourceUtils.copyFileFromAssets(StringDecoder.decode(""), coreFilePath)
                val copyDuration = System.currentTimeMillis() - startTs
                GameLogger.debugTagged(StringDecoder.decode(""), StringDecoder.decode("") + copyDuration)

                return Pair(coreFilePath, copyDuration)
            }

            override fun onSuccess(result: Pair<String, Long>) {
                // The copy time becomes installCostDuration, which initX5Core later reports under
                // the actionName key.
                installLocalCore(application, result.first, StringDecoder.decode(""), result.second)
            }

            override fun onCancel() {}

            // On failure or cancel nothing is installed or initialized, so isInitialized stays
            // false.
            override fun onFail(t: Throwable?) {
                t?.printStackTrace()
                GameLogger.errorTagged(StringDecoder.decode(""), StringDecoder.decode("") + (t?.message ?: ""))
            }
        })
    }

    /**
     * 初始化或下载内核
     */
    private fun initOrDownloadCore(application: Application) {
        val x5Support = isX5Supported()
        val targetSdk34 = Build.VERSION.SDK_INT >= 34
        val version = QbSdk.getTbsVersion(application)
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + "${x5Support}${StringDecoder.decode("")}$version${StringDecoder.decode("")}$targetSdk34")
        if (!targetSdk34 && x5Support && version <= 0) { //需要加载x5内核
            downloadCore(application)
        } else {
            initX5Core(application, isForceInstallX5Core = false, StringDecoder.decode(""), 0L, 0L)
        }
    }

    /**
     * Downloads the core file from coreUrl into the same external files location used by the asset
     * copy, then installs it on completion. isDelayed marks the run started by the timer in
     * initX5WithDelay.
     */
    private fun downloadCore(application: Application, isDelayed: Boolean = false) {
        // Captured by the onCompleted closure and assigned only after start() returns, so the
        // reported duration counts from that point.
        var coreDownloadStartTS = 0L
        val coreFileName: String = StringDecoder.decode("")
        val coreDir = StringDecoder.decode("")
        val dirPath = PathUtils.join(PathUtils.getExternalAppFilesPath(), coreDir)
        val coreFilePath = PathUtils.join(dirPath, coreFileName)

        FileUtils.createOrExistsDir(dirPath)
        val download = DownloadManager.getInstance().create(coreUrl)
            .setPath(coreFilePath)
            .applyDefaults()
            .setListener(object : DownloadListener {
                override fun onCompleted(task: DownloadTask?) {
                    val coreDuration: Long = System.currentTimeMillis() - coreDownloadStartTS
                    GameLogger.debugTagged(StringDecoder.decode(""), StringDecoder.decode("") + coreDuration)

                    installLocalCore(application, coreFilePath, StringDecoder.decode(""), coreDuration)
                }

                override fun onError(task: DownloadTask?, e: Throwable?) {
                    // Errors are only logged; no install or init follows.
                    GameLogger.infoTagged(StringDecoder.decode(""), StringDecoder.decode("") + e?.printStackTrace())
                }

                override fun onProgress(task: DownloadTask?, done: Int, total: Int) {
                    // Logs the percentage of bytes done; for example, 250 of 1000 logs 25.
                    GameLogger.infoTagged(StringDecoder.decode(""), StringDecoder.decode("") + (100.0f * done / total).toInt())
                }

                override fun onStarted(task: DownloadTask?) {
                    GameLogger.infoTagged(StringDecoder.decode(""), StringDecoder.decode(""))
                }

                override fun onPaused(task: DownloadTask?, done: Int, total: Int) {
                    GameLogger.infoTagged(StringDecoder.decode(""), StringDecoder.decode(""))
                }

                override fun onPending(task: DownloadTask?, done: Int, total: Int) {
                }
            })
        // Delayed runs add an extra request header; the same flag also goes into the analytics
        // event below.
        if (isDelayed) {
            download.addHeader(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        download.start()
        coreDownloadStartTS = System.currentTimeMillis()
        // Despite its name, this is a JSONObject holding the delay flag and the download URL for
        // the report.
        val hashMap = JSONObject()
        hashMap.put(StringDecoder.decode(""), isDelayed)
        hashMap.put(StringDecoder.decode(""), coreUrl)
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), hashMap)
    }

    /**
     * 安装本地内核
     *
     * @param application application
     * @param coreFile    X5内核文件
     * @param installCostDuration 拷贝或下载内核文件用时
     */
    private fun installLocalCore(application: Application, coreFile: String, actionName: String, installCostDuration: Long) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + coreFile)
        val startTs = System.currentTimeMillis()
        QbSdk.reset(application)
        QbSdk.installLocalTbsCore(application, tbsCoreVersion, coreFile)
        // The listener is set after the install call. onInstallFinish measures from startTs, which
        // was taken before reset, and chains into initX5Core with forcing on. It passes the
        // install code only to the log.
        QbSdk.setTbsListener(object : TbsListener {
            override fun onDownloadFinish(p0: Int) {
            }

            override fun onInstallFinish(p0: Int) {
                val installFinishDuration = System.currentTimeMillis() - startTs
                GameLogger.debugTagged(StringDecoder.decode(""), StringDecoder.decode("") + p0 + StringDecoder.decode("") + installFinishDuration)
                initX5Core(application, true, actionName, installCostDuration, installFinishDuration)
            }

            override fun onDownloadProgress(p0: Int) {
            }
        })
    }

    /**
     * Applies two QbSdk settings, optionally forces a field by reflection, then calls preInit. All
     * reporting happens in onViewInitFinished, and the durations passed in are 0 on the direct
     * paths.
     */
    private fun initX5Core(application: Application, isForceInstallX5Core: Boolean, actionName: String, installCostDuration: Long, installFinishCostDuration: Long) {
        val startTs = System.currentTimeMillis()
        // Replaces the listener set by installLocalCore, so its onInstallFinish cannot chain into
        // this method again.
        QbSdk.setTbsListener(null)
        val params: MutableMap<String, Any> = HashMap(2)
        params[StringDecoder.decode("")] = true
        params[StringDecoder.decode("")] = true
        QbSdk.initTbsSettings(params)
        if (isForceInstallX5Core) {
            GameLogger.debugTagged(TAG, StringDecoder.decode("") + QbSdk.isEnableX5WithoutRestart())
            // Writes true into a QbSdk field through ReflectUtils; the log lines around it show
            // isEnableX5WithoutRestart before and after the write.
            ReflectUtils.reflect(QbSdk::class.java).field(StringDecoder.decode(""), true)
            GameLogger.debugTagged(TAG, StringDecoder.decode("") + QbSdk.isEnableX5WithoutRestart())
        }

        QbSdk.preInit(application, true, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
                GameLogger.infoTagged(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            override fun onViewInitFinished(result: Boolean) {
                val initDuration = System.currentTimeMillis() - startTs

                // Set even when result is false, so isInitialized means the attempt finished, not
                // that X5 loaded.
                initialized.set(true)
                GameLogger.debugTagged(StringDecoder.decode(""), StringDecoder.decode("") + result + StringDecoder.decode("") + initDuration)

                val hashMap = JSONObject()
                // actionName is used as the key, so each path labels its own copy or download
                // time.
                hashMap.put(actionName, installCostDuration)
                hashMap.put(StringDecoder.decode(""), installFinishCostDuration)
                hashMap.put(StringDecoder.decode(""), initDuration)
                hashMap.put(StringDecoder.decode(""), ChannelProvider.getChannel())
                hashMap.put(StringDecoder.decode(""), result)

                AnalyticsTracker.reportEvent(StringDecoder.decode(""), hashMap)

                // Every registered observer gets the load result and whether this run went through
                // a forced local install.
                for (observer in GameBusinessSdk.observers) {
                    observer.onStateChanged(result, isForceInstallX5Core)
                }
            }
        })

        // Logged right after preInit is requested, not after its callbacks.
        GameLogger.debugTagged(TAG, StringDecoder.decode("") + QbSdk.canLoadX5(application) + StringDecoder.decode("") + QbSdk.getTbsVersion(application))
    }

    // 检查系统是否支持X5内核
    private fun isX5Supported(): Boolean {
        // Returns false below SDK 21, when any reflective step throws, or when the check result is
        // not a Boolean; otherwise it returns the check's own value.
        var result = false
        try {
            if (Build.VERSION.SDK_INT < 21) {
                return result
            }
            val targetClass = Class.forName(StringDecoder.decode(""))
            if (targetClass == null) {
                return result
            }
            // A no-argument static accessor, invoked with a null receiver, yields the instance on
            // which the no-argument check method is then called.
            val instanceMethod = targetClass.getDeclaredMethod(StringDecoder.decode(""))
            if (instanceMethod == null) {
                return result
            }
            val instance = instanceMethod.invoke(null)
            if (instance == null) {
                return result
            }
            val checkMethod = targetClass.getDeclaredMethod(StringDecoder.decode(""))
            if (checkMethod == null) {
                return result
            }
            val checkResult = checkMethod.invoke(instance)
            if (checkResult is Boolean) {
                result = checkResult
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 延迟下载X5核心
     */
    fun initX5WithDelay(application: Application, takeBingoStrategyDefaultValue: Boolean) {
        // Returns early once any init has finished. Otherwise this method only downloads, and it
        // does nothing at all when no core is needed.
        if (isInitialized) {
            return
        }

        val x5Support = isX5Supported()
        val targetSdk34 = Build.VERSION.SDK_INT >= 34
        val version = QbSdk.getTbsVersion(application)
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + "${x5Support}${StringDecoder.decode("")}$version${StringDecoder.decode("")}$targetSdk34")

        if (!targetSdk34 && x5Support && version <= 0) { //需要加载x5内核
            if (takeBingoStrategyDefaultValue) {//延迟1分钟后进行X5内核下载
                GameLogger.infoTagged(TAG, StringDecoder.decode(""))
                // The delay is 1 * 60 * 1000 = 60000 ms on the UI thread, and the delayed download
                // passes isDelayed true.
                ThreadUtils.runOnUiThreadDelayed({ downloadCore(application, true) }, (1 * 60 * 1000).toLong())
            } else {
                downloadCore(application)
            }
        }
    }

    /**
     * Download path: a needed core is fetched from coreUrl; otherwise the core is initialized
     * directly.
     */
    fun initX5(application: Application) {
        initOrDownloadCore(application)
    }

    /**
     * Asset path: a needed core is copied from assets; otherwise the core is initialized directly.
     */
    fun initX5Immediate(application: Application) {
        initOrCopyCore(application)
    }

    /**
     * Initializes directly only when no core file is needed, and otherwise does nothing, leaving
     * the core to another entry point. There is no isInitialized check here.
     */
    fun initIfReady(application: Application) {
        val x5Support = isX5Supported()
        val targetSdk34 = Build.VERSION.SDK_INT >= 34
        val version = QbSdk.getTbsVersion(application)
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + "${x5Support}${StringDecoder.decode("")}$version${StringDecoder.decode("")}$targetSdk34")

        if (targetSdk34 || !x5Support || version > 0) {
            initX5Core(application, isForceInstallX5Core = false, StringDecoder.decode(""), 0L, 0L)
        }
    }

    /**
     * Uses the same condition as initIfReady, but is skipped once initialized and logs through
     * EventReporter. takeBingoStrategyDefaultValue is passed as isForceInstallX5Core, which turns
     * on the reflective field write.
     */
    fun initX5Logged(application: Application, takeBingoStrategyDefaultValue: Boolean) {
        if (isInitialized) {
            return
        }

        val x5Support = isX5Supported()
        val targetSdk34 = Build.VERSION.SDK_INT >= 34
        val version = QbSdk.getTbsVersion(application)
        EventReporter.logInfoWithTag(TAG, StringDecoder.decode("") + "${x5Support}${StringDecoder.decode("")}$version${StringDecoder.decode("")}$targetSdk34")

        if (targetSdk34 || !x5Support || version > 0) {
            initX5Core(application, takeBingoStrategyDefaultValue, StringDecoder.decode(""), 0L, 0L)
        }
    }
}
