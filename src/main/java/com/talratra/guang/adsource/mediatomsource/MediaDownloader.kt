/*
 * Downloads an image or video into the app's external cache after a storage permission request,
 * then saves it to the gallery and reports through DownloadCallback. Control runs from
 * downloadImage or downloadVideo to requestPermission, then PermissionRequestCallback.onGranted,
 * startDownload and finally MediaDownloadListener.onCompleted, which calls MediaSaver. A denial, a
 * download error or a failed save ends in callback.onFailure, and only a successful save calls
 * onSuccess. The object keeps no state of its own: context, path and callback travel inside the
 * two callback classes.
 */
package com.talratra.guang.adsource.mediatomsource

import android.content.Context
import com.biz.base.utils.MediaSaveError
import com.biz.base.utils.MediaTyeInfo
import com.blankj.utilcode.util.PermissionUtils
import java.io.File

object MediaDownloader {

    /**
     * Reached only from onGranted, so nothing is downloaded before permission is given.
     */
    private fun startDownload(
        context: Context,
        url: String,
        mediaTyeInfo: MediaTyeInfo,
        callback: DownloadCallback
    ) {
        // The same path goes to both the download and the listener, so the saver reads exactly the
        // file the downloader wrote.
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

    /**
     * Builds the external cache directory, a decoded subfolder and a file name joined by
     * File.separator.
     */
    private fun buildFilePath(context: Context, mediaTyeInfo: MediaTyeInfo, url: String): String {
        val sb = StringBuilder()
            .append(context.externalCacheDir?.absolutePath)
            .append(File.separator)
            .append(StringDecoder.decode(""))
            .append(File.separator)

        val fileName = when (mediaTyeInfo) {
            // The name depends only on the media type and the current time in milliseconds, never
            // on the url.
            MediaTyeInfo.VIDEO -> StringDecoder.decode("")+System.currentTimeMillis()+StringDecoder.decode("")
            MediaTyeInfo.IMAGE -> StringDecoder.decode("")+System.currentTimeMillis()+StringDecoder.decode("")
        }

        return sb.append(fileName).toString()
    }

    /** 存储权限的结果：允许后开始下载，拒绝则以失败回调 */
    private class PermissionRequestCallback(
        private val context: Context,
        private val url: String,
        private val mediaTyeInfo: MediaTyeInfo,
        private val callback: DownloadCallback
    ) : PermissionUtils.SimpleCallback {
        /**
         * Permission results arrive later, so the download starts here rather than in
         * requestPermission.
         */
        override fun onGranted() {
            startDownload(context, url, mediaTyeInfo, callback)
        }

        override fun onDenied() {
            callback.onFailure(MediaSaveError(StringDecoder.decode("")))
        }
    }

    /** 下载完成后把文件存入相册，并把结果交给 DownloadCallback */
    private class MediaDownloadListener(
        private val mediaTyeInfo: MediaTyeInfo,
        private val context: Context,
        private val filePath: String,
        private val callback: DownloadCallback
    ) : DownloadListener {
        /**
         * Start, pending, progress and pause events are ignored, and only error and completion
         * reach the callback.
         */
        override fun onStarted(task: DownloadTask?) {
        }

        override fun onPending(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
        }

        override fun onProgress(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
        }

        override fun onPaused(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
        }

        override fun onError(task: DownloadTask?, throwable: Throwable?) {
            callback.onFailure(MediaSaveError(StringDecoder.decode("")))
        }

        override fun onCompleted(task: DownloadTask?) {
            // The save step follows the media type chosen by the public entry point. For example,
            // a url passed to downloadVideo always goes to saveVideoFromPath.
            val saved = when (mediaTyeInfo) {
                MediaTyeInfo.VIDEO -> MediaSaver.saveVideoFromPath(context, filePath)
                MediaTyeInfo.IMAGE -> MediaSaver.saveImageFromPath(context, filePath)
            }
            if (saved) {
                callback.onSuccess()
            } else {
                callback.onFailure(MediaSaveError(StringDecoder.decode("")))
            }
        }
    }
}
