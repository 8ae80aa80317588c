package com.talratra.guang.adsource.mediatomsource

import android.content.Context
import com.biz.base.utils.MediaTyeInfo
import com.blankj.utilcode.util.PermissionUtils
import java.io.File

object MediaDownloader {

    private fun startDownload(
        context: Context,
        url: String,
        mediaTyeInfo: MediaTyeInfo,
        callback: DownloadCallback
    ) {
        val path = buildFilePath(context, mediaTyeInfo, url)
        DownloadManager.getInstance().create(url).setPath(path).applyDefaults().setListener(MediaDownloadListener(
            mediaTyeInfo = mediaTyeInfo,
            context = context,
            filePath = path,
            callback = callback
        )).start()
    }

    fun downloadImage(context: Context, url: String, callback: DownloadCallback) {
        requestPermission(context, url, MediaTyeInfo.IMAGE, callback)
    }

    fun downloadVideo(context: Context, url: String, callback: DownloadCallback) {
        requestPermission(context, url, MediaTyeInfo.VIDEO, callback)
    }

    private fun requestPermission(
        context: Context,
        url: String,
        mediaTyeInfo: MediaTyeInfo,
        callback: DownloadCallback
    ) {
        PermissionUtils.permission(StringDecoder.decode(""))
            .callback(
                PermissionRequestCallback(
                    context = context,
                    url = url,
                    mediaTyeInfo = mediaTyeInfo,
                    callback = callback
                )
            ).request()
    }

    private fun buildFilePath(context: Context, mediaTyeInfo: MediaTyeInfo, url: String): String {
        val sb = StringBuilder()
            .append(context.externalCacheDir?.absolutePath)
            .append(File.separator)
            .append(StringDecoder.decode(""))
            .append(File.separator)

        val fileName = when (mediaTyeInfo) {
            MediaTyeInfo.VIDEO -> StringDecoder.decode("")+System.currentTimeMillis()+StringDecoder.decode("")
            MediaTyeInfo.IMAGE -> StringDecoder.decode("")+System.currentTimeMillis()+StringDecoder.decode("")
        }

        return sb.append(fileName).toString()
    }

}
