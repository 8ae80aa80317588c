/*
 * Carries out the actions an ad can lead to: checking whether a package is installed, downloading
 * a file through DownloadManager, passing a downloaded package to the system installer, launching
 * another app, opening a URL or deep link, and opening a WeChat mini program. The object holds no
 * state. Each method reaches the system through AppContext.application unless the caller passes a
 * Context. App and mini-program launches are posted to the UI thread through ThreadUtils, so
 * callers may request them from any thread.
 */
package com.talratra.guang.adsource.mediatomsource

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File
import java.util.Locale

object AdLauncher {

    fun isAppInstalled(packageName: String): Boolean {
        return DeviceUtils.isAppInstalled(AppContext.application, packageName)
    }

    /**
     * 下载文件
     * @param downloadUrl 下载地址
     * @param packageName 包名
     * @param title 标题
     * @param listener 下载监听器
     * @return 包含 DownloadTask 的 Result
     */
    fun downloadFile(
        downloadUrl: String,
        packageName: String,
        title: String,
        listener: DownloadListener,
        isApk: Boolean = false
    ): Result<DownloadTask> {
        // An empty URL stops before a file name is built, shows a short toast and returns a
        // failure Result, so callers must check for failure rather than expect a task.
        if (downloadUrl.isEmpty()) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return Result.failure(Exception(StringDecoder.decode("")))
        }
        // 生成文件名
        var fileName: String = if (title.isNotEmpty()) {
            // When isApk is true the cleaned title alone is the name, so downloading the same
            // title again targets the same path. Other titled files get the current time in
            // milliseconds appended to keep names distinct. With no title, the name is the time
            // followed by a random number from 0 to 9999.
            if (isApk) title.replace(StringDecoder.decode(""), StringDecoder.decode("")) + StringDecoder.decode("") else {
                val t = title.replace(StringDecoder.decode(""), StringDecoder.decode(""))
                "${t}_${System.currentTimeMillis()}${StringDecoder.decode("")}"
            }
        } else {
            "${System.currentTimeMillis()}${(Math.random() * 10000).toInt()}${StringDecoder.decode("")}"
        }
        // 构建保存路径
        val savePath = "${StoragePaths.getRootDir()}${File.separator}${StringDecoder.decode("")}${File.separator}$fileName"
        LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + downloadUrl + StringDecoder.decode("") + packageName + StringDecoder.decode("") + title + StringDecoder.decode("") + savePath)
        // The listener is attached before start so no early callback is missed. The return inside
        // let leaves the function with the already started task wrapped in a success Result.
        return DownloadManager.getInstance()
            .create(downloadUrl)
            .setPath(savePath)
            .setListener(listener).apply {
                start()
            }.let { return Result.success(it) }
    }

    /**
     * 安装应用
     */
    fun installApk(filePath: String) {
        AppContext.application.apply {
            val target = Intent(StringDecoder.decode(""))
            // The content URI comes from FileProvider, with an authority built from the host app's
            // package name plus a suffix, so a matching provider must be declared for that
            // authority or getUriForFile throws.
            target.setDataAndType(
                FileProvider.getUriForFile(
                    this,
                    "${packageName}${StringDecoder.decode("")}",
                    File(filePath),
                ),
                StringDecoder.decode("")
            )
            // The read-permission grant lets the installer open the content URI. NEW_TASK is
            // needed because the activity is started from the application context.
            target.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_ACTIVITY_NEW_TASK
            )
            startActivity(target)
        }
    }

    /**
     * 异步启动第三方应用
     * @param packageName 包名
     */
    fun launchAppAsync(packageName: String) {
        // launchApp shows toasts and starts an activity, so it is posted to the UI thread.
        ThreadUtils.runOnUiThread { launchApp(packageName) }
    }

    /**
     * 启动第三方应用
     * @param packageName 包名
     */
    private fun launchApp(packageName: String) {
        if (packageName.isEmpty()) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        try {
            ToastUtils.showShort(StringDecoder.decode(""))
            val context = AppContext.application
            val packageManager = context.packageManager
            // getLaunchIntentForPackage returns null when the package has no launcher activity or
            // is not installed. In that case nothing starts and only the toast shown above
            // appears.
            val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
            launchIntent?.apply {
                // These flags bring an existing task of the target app to the front instead of
                // stacking another copy. NEW_TASK is required when starting from the application
                // context.
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or
                        Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    /**
     * 链接跳转，以特定前缀开头的链接直接返回 false，其余链接尝试跳转并返回 true
     */
    fun openWebUrl(context: Context, url: String): Boolean {
        // A URL matching either prefix is left to the caller, which gets false. Every other URL
        // counts as handled and returns true, even when isInvalidUrl rejects it or no activity can
        // open it, since that exception is swallowed.
        val isWeb = url.startsWith(StringDecoder.decode("")) || url.startsWith(StringDecoder.decode(""))
        if (isWeb) return false
        if (isInvalidUrl(url)) return true
        try {
            context.startActivity(
                Intent(StringDecoder.decode(""), Uri.parse(url))
            )
        } catch (e: Exception) {
        }
        return true
    }

    /**
     * 检查链接是否为空或以特定前缀开头
     */
    private fun isInvalidUrl(url: String?): Boolean {
        // Null is checked first so the startsWith calls never receive null. Any of the four
        // prefixes marks the URL as one not to open.
        return when {
            url == null -> true
            url.startsWith(StringDecoder.decode("")) -> true
            url.startsWith(StringDecoder.decode("")) -> true
            url.startsWith(StringDecoder.decode("")) -> true
            url.startsWith(StringDecoder.decode("")) -> true
            else -> false
        }
    }

    /**
     * 打开微信小程序
     */
    public fun openMiniProgram(packageName: String, urlPath: String, logPath: String? = null): Boolean {
        // Only the name is checked here. The launch runs later on the UI thread, so true means the
        // request was queued, not that WeChat opened.
        if (android.text.TextUtils.isEmpty(packageName)) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return false
        }
        ThreadUtils.runOnUiThread { launchMiniProgram(logPath, urlPath, packageName) }
        return true
    }

    /**
     * 启动微信小程序
     */
    private fun launchMiniProgram(logPath: String?, urlPath: String, packageName: String) {
        val appId = StringDecoder.decode("")
        val packageNameStr = AppContext.application.packageName
        // A missing profile or open id gives an empty open id, which is still formatted into the
        // path.
        val openId = SettingsStore.getInstance().getUserProfile()?.weixinOpenId ?: ""
        // The alternate environment opens the preview build of the mini program. Otherwise the
        // release build is used.
        val miniProgramType = if (AppContext.isAlternateEnvironment()) {
            WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW
        } else {
            WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        }

        // A non-empty logPath selects the four-argument format. A null or empty one selects the
        // three-argument format.
        val logData: String = if(logPath !=null && logPath.length > 0){
            String.format(StringDecoder.decode(""), openId, packageNameStr, urlPath, logPath)
        } else {
            String.format(StringDecoder.decode(""), openId, packageNameStr, urlPath)
        }

        // A new API instance is created for each launch. The result of sendReq is not checked, and
        // the report call runs either way.
        val iwxapi = WXAPIFactory.createWXAPI(AppContext.application, appId)
        val req = WXLaunchMiniProgram.Req()
        req.userName = packageName
        req.path = logData
        req.miniprogramType = miniProgramType
        iwxapi.sendReq(req)
        LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + packageName + StringDecoder.decode("") + logData)
        GameApiClient.reportStringWithLog(packageName)
    }

    /**
     * 打开深度链接 1成功 0未安装 -1异常 9已安装
     */
    fun openDeepLink(packageName: String, deepLink: String): Int {
        // deepLink is itself tested as an installed package name, and a match returns 9 before
        // anything else runs. Next, a non-empty packageName that is not installed returns 0. For
        // example, packageName "a.b" not installed, with a deepLink that is no package, gives 0
        // without any launch.
        if (!TextUtils.isEmpty(deepLink)) {
            val isInstalled = DeviceUtils.isAppInstalled(AppContext.application, deepLink)
            if (isInstalled) return 9 // 已安装
        }

        // 如果包名非空，但未安装应用，直接返回0
        if (!TextUtils.isEmpty(packageName)) {
            val isInstalled = DeviceUtils.isAppInstalled(AppContext.application, packageName)
            if (!isInstalled) return 0 // 未安装
        }

        // The URI is a prefix plus deepLink. A different prefix is used when the upper-cased
        // manufacturer name contains a given marker.
        var uri = Uri.parse("${StringDecoder.decode("")}${deepLink}")
        // 按设备厂商选择链接格式
        if (Build.MANUFACTURER.uppercase(Locale.getDefault())
                .contains(StringDecoder.decode(""))
        ) {
            uri = Uri.parse("${StringDecoder.decode("")}${deepLink}")
        }

        val intent = Intent(StringDecoder.decode(""), uri)
        // With a package set, the intent resolves only inside that app. An empty name lets the
        // system choose.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName)
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Any exception from startActivity, such as no matching activity, maps to -1.
        return try {
            AppContext.application.startActivity(intent)
            1 // 启动成功/跳转成功
        } catch (e: Exception) {
            -1 // 启动失败
        }
    }

}
