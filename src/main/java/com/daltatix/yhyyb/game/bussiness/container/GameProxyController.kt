/*
 * Decides, for one game request, whether an offline resource package must be downloaded, and
 * builds the web request interceptor chain the game page will use. requestGameSuccess reads the ad
 * slot flags and compares the normalized index URL with the record stored per gameId in
 * GameBusinessDatabase. It then builds per-game and per-version folders under the app files
 * directory, hands the interceptor chain to the listener, and either finishes or starts a
 * download. The download callbacks check that no zip entry resolves outside the target folder,
 * unzip the package, report timings and delete the zip. The scope and the downloadTask field are
 * shared between the request flow and those callbacks.
 */
package com.daltatix.yhyyb.game.bussiness.container

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ZipUtils
import com.daltatix.yhyyb.game.bussiness.db.GameBusinessDatabase
import com.talratra.guang.adsource.mediatomsource.CachingInterceptor
import com.talratra.guang.adsource.mediatomsource.DownloadListener
import com.talratra.guang.adsource.mediatomsource.DownloadManager
import com.talratra.guang.adsource.mediatomsource.DownloadTask
import com.talratra.guang.adsource.mediatomsource.GameAppInfo
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.GameResourceInterceptor
import com.talratra.guang.adsource.mediatomsource.KeywordFilter
import com.talratra.guang.adsource.mediatomsource.WebInterceptor
import com.talratra.guang.adsource.mediatomsource.WebInterceptorChain
import com.talratra.guang.adsource.mediatomsource.WebInterceptorChainApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.util.zip.ZipFile

/**
 * 控制游戏代理
 * 需要下载离线包时下载
 * 创建web要访问的代理
 */
class GameProxyController() {

    /**
     * Every callback is invoked from a coroutine launched on Dispatchers.Main. When a download is
     * needed, onCreateWebRequestCall comes before onDownloadRequired(true), progress follows, and
     * onFinish comes from the download error or completion handler rather than from
     * requestGameSuccess.
     */
    interface OfflinePackageListener {
        fun onDownloadRequired(isRequired: Boolean)
        fun onCreateWebRequestCall(webRequestCall: WebInterceptorChainApi?)
        fun onDownloadOfflinePackageProgress(progress: Float)
        fun onFinish()
    }

    /**
     * cacheDirName names both the app-level root under the files directory and the cache subfolder
     * inside each version folder. indexFileName prefixes both the downloaded zip path and the
     * unzip folder path.
     */
    companion object {
        const val offlinePrefix = "" + "" + "" + "" + "" + "" + "" + ""
        const val replaceFrom = "" + "" + "" + "" + "" + "" + "" + "" + "" + "" + "" + ""
        const val replaceTo = "" + "" + "" + "" + "" + "" + ""
        const val cacheDirName = "" + "" + "" + "" + "" + ""
        const val indexFileName = "" + "" + "" + "" + ""

        /**
         * 500 * 1024 * 1024 = 524,288,000 bytes, the size limit passed to each CachingInterceptor.
         */
        const val maxCacheSize = 500L * 1024L * 1024L // 500M

        /**
         * Fed into the KeywordFilter given to CachingInterceptor; being a set, repeated entries
         * collapse into one.
         */
        private val allowedHosts = setOf(
            "" + "" + "" + "" + "" + "" + "" + "" + "",
            "" + "" + "" + "" + "" + "" + "" + "" + "" + "" + "" + "" + "" + "" + "" + "" + "" + "" + "",
            "" + "" + "" + "" + "" + "" + "" + "" + "" + "" + "",
            "" + "" + "" + "" + "" + "" + "" + "" + "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        )
    }

    /**
     * A new filter is built for each CachingInterceptor, so interceptors share no filter state.
     */
    private fun buildProxyConfig(): KeywordFilter = KeywordFilter().apply {
        addAll(allowedHosts)
    }

    /**
     * Uses Dispatchers.Default, but each launch in this class names Dispatchers.Main explicitly,
     * and IO work is moved with withContext or child launches.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Holds the running download so cancelDownload can reach it; the listener's clearDownloadTask
     * resets it to null on error, completion or pause.
     */
    private var downloadTask: DownloadTask? = null

    /**
     * Cancelling the scope also stops pending coroutines launched in it, including queued
     * progress, error and completion handlers, so their listener calls do not run.
     */
    fun cancelDownload() {
        downloadTask?.cancel()
        scope.cancel()
    }

    /**
     * Runs on Main and switches to IO only for database access and deletions, so each listener
     * call happens on the main thread.
     */
    fun requestGameSuccess(gameRequest: GameRequest, listener: OfflinePackageListener) {
        scope.launch(Dispatchers.Main) {
            // 资源代理或缓存
            val isWebResourceProxyOpen = gameRequest.adSlotConfig?.isResourceProxyEnabled == true
            val isWebCacheOpen = gameRequest.adSlotConfig?.isCacheEnabled == true
            // With both features off there is nothing to intercept or download, so the listener
            // gets the final pair of calls at once.
            if (!isWebResourceProxyOpen && !isWebCacheOpen) {
                // 不需要下载文件，不需要请求拦截
                listener.onDownloadRequired(false)
                listener.onFinish()
                return@launch
            }

            val logStringBuilder = StringBuilder()
            logStringBuilder.append("${gameRequest.gameId}-${gameRequest.versionId}\n");
            logStringBuilder.append("${""}${isWebResourceProxyOpen}" +
                    "${""}${isWebCacheOpen}\n");

            val allOfflinePath = PathUtils.join(PathUtils.getInternalAppFilesPath(), cacheDirName);
            val offlinePath = PathUtils.join(allOfflinePath, gameRequest.gameId);
            FileUtils.createOrExistsDir(offlinePath)

            // Without an index URL the coroutine returns here, after the per-game folder has
            // already been created.
            val webUrl = gameRequest.adSlotConfig?.indexUrl ?: return@launch

            // Normalization drops query, fragment and user info, so URLs differing only in those
            // parts map to the same stored record and folder.
            val formatIndexUrl = normalizeUrl(webUrl)
            logStringBuilder.append("${""}${formatIndexUrl}\n");

            val baseUrl = formatIndexUrl.replace("${""}", "")
            // The version folder name is derived from baseUrl, so a changed index URL normally
            // yields a different folder.
            val gameThisVersionFolderName = baseUrl.replace("${""}", "")
                .replace("${""}", "")
                .replace("${""}", "${""}")

            val hostFolder = PathUtils.join(offlinePath, gameThisVersionFolderName)
            FileUtils.createOrExistsDir(hostFolder)
            val offlineZipPath = PathUtils.join(hostFolder, "${indexFileName}${""}")
            val offlineUnZipPath = PathUtils.join(hostFolder, "${indexFileName}${""}")

            logStringBuilder.append("${""}${offlinePath}${""}${baseUrl}${""}${gameThisVersionFolderName}\n");

            // The stored record is keyed only by gameId; versionId takes part only in the insert.
            val dbOfflinePackagePo = withContext(Dispatchers.IO) {
                return@withContext GameBusinessDatabase.INSTANCE
                    .gameOfflinePackageDao
                    .getById(gameRequest.gameId)
            }

            // A download is only ever requested when the resource proxy is on; cache-only requests
            // never download a package.
            var isDownloadOfflinePackage = false
            if (dbOfflinePackagePo == null) {
                // 首次请求， 需要下载离线包
                logStringBuilder.append("${""}")
                // No record exists for this game yet: a record is inserted and the package is
                // fetched when the proxy is on.
                isDownloadOfflinePackage = isWebResourceProxyOpen

                withContext(Dispatchers.IO) {
                    GameBusinessDatabase.INSTANCE
                        .gameOfflinePackageDao
                        .insert(
                            GameAppInfo(
                                gameRequest.gameId,
                                gameRequest.versionId,
                                formatIndexUrl,
                                gameThisVersionFolderName
                            )
                        )
                }
            } else {
                // 检查离线包地址是否改变
                if (dbOfflinePackagePo.indexUrl != formatIndexUrl) {
                    logStringBuilder.append("${""}${dbOfflinePackagePo.indexUrl}${""}")
                    // The entry URL changed: the previous version folder, including its cache
                    // subfolder, is cleared, and the stored URL and folder name are replaced.
                    isDownloadOfflinePackage = isWebResourceProxyOpen
                    // 删除之前下载的离线包
                    val gameLastVersionFolder =
                        PathUtils.join(offlinePath, dbOfflinePackagePo.thisVersionFolderName)
                    // The deletion runs in a child coroutine that is not awaited, so it proceeds
                    // concurrently with the database update and the rest of this flow.
                    launch(Dispatchers.IO) {
                        FileUtils.deleteAllInDir(gameLastVersionFolder)
                    }

                    withContext(Dispatchers.IO) {
                        // 更新最新的离线包地址
                        GameBusinessDatabase.INSTANCE
                            .gameOfflinePackageDao
                            .updateFields(
                                gameRequest.gameId,
                                formatIndexUrl,
                                gameThisVersionFolderName
                            )
                    }
                } else {
                    // 游戏入口地址不变
                    // 检测文件是否存在
                    if (!FileUtils.isFileExists(offlineUnZipPath)) {
                        // 没有离线包文件， 重新下载文件
                        isDownloadOfflinePackage = isWebResourceProxyOpen
                        logStringBuilder.append("${""}")
                    }
                }
            }
            // Order matters for the chain: the resource interceptor, when present, is added before
            // the caching interceptor.
            val webRequestInterceptorList = mutableListOf<WebInterceptor>()

            // Serves requests under baseUrl from the unzipped package folder; the chain is handed
            // out even while that folder is still being downloaded.
            if (isWebResourceProxyOpen) webRequestInterceptorList.add(
                GameResourceInterceptor(baseUrl, offlineUnZipPath)
            )

            if (isWebCacheOpen) {
                // Placing the cache inside the version folder means it is cleared together with
                // that folder when the entry URL changes.
                val offlineCachePath = PathUtils.join(hostFolder, cacheDirName)
                FileUtils.createOrExistsDir(offlineCachePath)

                webRequestInterceptorList.add(
                    CachingInterceptor(
                        File(offlineCachePath),
                        maxCacheSize,
                        buildProxyConfig()
                    )
                )
            }

            // Reaching this point means at least one flag is true, so the list holds at least one
            // interceptor here.
            if (webRequestInterceptorList.isNotEmpty()) {
                val chain = WebInterceptorChain(webRequestInterceptorList)
                listener.onCreateWebRequestCall(chain)
            }

            if (isDownloadOfflinePackage) {
                listener.onDownloadRequired(true)

                downloadOfflinePackage(
                    gameRequest,
                    offlineZipPath,
                    offlineUnZipPath,
                    listener
                )
            } else {
                listener.onDownloadRequired(false)

                listener.onFinish()
            }

            // The log is reported once the download has been started, not after it ends.
            GameLogger.logAndReport(logStringBuilder.toString())
        }
    }

    private fun downloadOfflinePackage(
        gameRequest: GameRequest,
        offlineZipPath: String,
        offlineUnZipPath: String,
        listener: OfflinePackageListener
    ) {
        // The download URL comes from the raw indexUrl again, normalized and then rewritten with
        // replaceFrom to replaceTo; a null URL becomes an empty string before normalizing.
        val downloadUrl = normalizeUrl(gameRequest.adSlotConfig?.indexUrl ?: "")
            .replace(replaceFrom, replaceTo)
        val startDownloadTime = System.currentTimeMillis()
        downloadTask = DownloadManager
            .getInstance()
            .create(downloadUrl)
            .setPath(offlineZipPath)
            .setListener(object : DownloadListener {
                override fun onPending(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
                }

                override fun onProgress(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    scope.launch(Dispatchers.Main) {
                        // Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25.0.
                        val percent = soFarBytes * 100.0f / totalBytes
                        GameLogger.info("${""}${percent}")
                        listener.onDownloadOfflinePackageProgress(percent)
                    }
                }

                // After the error is reported the listener is finished; the interceptor chain
                // already handed out stays in use.
                override fun onError(task: DownloadTask?, e: Throwable?) {

                    scope.launch(Dispatchers.Main) {
                        val jo = JSONObject()
                        jo.put("", "")
                        jo.put("", e?.message ?: "")
                        jo.put("", gameRequest.gameId)
                        jo.put("", gameRequest.versionId)
                        com.talratra.guang.adsource.mediatomsource.AnalyticsTracker.reportEvent(
                            "",
                            jo
                        )

                        GameLogger.info(
                            """
                                        ${""}${gameRequest.gameId}-${gameRequest.versionId}
                                        ${""}${e?.message ?: ""}
                                        ${""}
                                    """.trimIndent()
                        )

                        listener.onFinish()
                        clearDownloadTask()
                    }
                }

                override fun onStarted(task: DownloadTask?) {
                }

                // downloadEndTime is the milliseconds elapsed since the task was created.
                override fun onCompleted(task: DownloadTask?) {
                    GameLogger.info("${""}")

                    val downloadEndTime =
                        System.currentTimeMillis() - startDownloadTime
                    // Stays 0 unless unzipping succeeds; it is written inside the IO block and
                    // read only after withContext returns.
                    var unzipEndTime: Long = 0
                    GameLogger.logAndReport(
                        """
                                ${""}${gameRequest.gameId}-${gameRequest.versionId}${""}${downloadEndTime}${""}
                            """.trimIndent()
                    )

                    scope.launch(Dispatchers.Main) {
                        listener.onDownloadOfflinePackageProgress(
                            100f
                        )

                        var unzipError = ""
                        val result = withContext(Dispatchers.IO) {
                            try {
                                val startUnzipTime = System.currentTimeMillis()
                                // The entry check runs before extraction, so a zip with an
                                // escaping entry throws, is caught below, and nothing is extracted
                                // by ZipUtils.
                                checkZipEntries(offlineZipPath, offlineUnZipPath)
                                ZipUtils.unzipFile(offlineZipPath, offlineUnZipPath)
                                val offlineUnzipPackageDuration =
                                    System.currentTimeMillis() - startUnzipTime
                                unzipEndTime = offlineUnzipPackageDuration

                                GameLogger.info(
                                    """
                                            ${""}${gameRequest.gameId}-${gameRequest.versionId}${""}$offlineUnzipPackageDuration${""}
                                        """.trimIndent()
                                )
                                true
                            } catch (e: Exception) {
                                e.printStackTrace()
                                unzipError = e.message ?: ""
                                false
                            }
                        }
                        GameLogger.info("${""}${result}")

                        val jo = JSONObject()
                        // The unzip duration is reported only on success; the download time,
                        // result, error text and ids are always reported.
                        if (result) {
                            jo.put("", unzipEndTime)
                        }

                        jo.put("", downloadEndTime)
                        jo.put(
                            "",
                            "${""}${result}"
                        )
                        jo.put("", unzipError)
                        jo.put("", gameRequest.gameId)
                        jo.put("", gameRequest.versionId)

                        com.talratra.guang.adsource.mediatomsource.AnalyticsTracker.reportEvent(
                            "",
                            jo
                        )

                        // The zip is deleted whether or not unzipping succeeded, in a child
                        // coroutine that onFinish does not wait for.
                        launch(Dispatchers.IO) {
                            FileUtils.delete(offlineZipPath)
                        }

                        listener.onFinish()
                        clearDownloadTask()
                    }
                }

                override fun onPaused(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    // The pause handler logs the percentage truncated to an int and clears the
                    // task reference; it calls no listener method.
                    GameLogger.info("${""}${(soFarBytes * 100.0f / totalBytes).toInt()}")

                    clearDownloadTask()
                }

                private fun clearDownloadTask() {
                    downloadTask = null
                }

            })
        // start is reached only through the field just assigned.
        downloadTask?.start()
    }

    /**
     * Compares canonical paths so that "..", "." and symbolic links are resolved first. Example:
     * with base /f/idx, entry "../x" resolves to /f/x, which does not start with "/f/idx/", so an
     * IOException is thrown. Adding the separator keeps a sibling such as /f/idx2 from passing,
     * and an entry that resolves to base itself is allowed.
     */
    private fun checkZipEntries(zipPath: String, destDir: String) {
        val base = File(destDir).canonicalFile
        ZipFile(zipPath).use { zip ->
            val entries = zip.entries()
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement()
                val target = File(base, entry.name).canonicalFile
                if (target != base && !target.path.startsWith(base.path + File.separator)) {
                    throw IOException("Zip entry outside target folder: ${entry.name}")
                }
            }
        }
    }

    private fun normalizeUrl(url: String): String {
        try {
            val u = URL(url)
            val port = u.port.takeIf { it != -1 }
            val standardized = if (port != null) {
                URL(u.protocol, u.host, port, u.path ?: "")
            } else {
                URL(u.protocol, u.host, u.path ?: "")
            }
            return standardized.toString()
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            return url
        }
    }
}
