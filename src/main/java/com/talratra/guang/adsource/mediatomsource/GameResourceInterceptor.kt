/*
 * Serves H5 game requests from local files. URLs starting with proxyUrlPrefix are mapped onto
 * gameOfflineDir, and a file that exists inside that directory is returned as a 200 response with
 * a MIME type taken from its extension. Every other case, including any exception, falls back to
 * chain.proceed.
 */
package com.talratra.guang.adsource.mediatomsource

import com.blankj.utilcode.util.FileUtils
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import java.io.File
import java.io.FileInputStream

/**
 * 说明：拦截H5游戏离线资源
 */

class GameResourceInterceptor(
    private val proxyUrlPrefix: String,
    private val gameOfflineDir: String
) : WebInterceptor {

    companion object {
        private val TAG: String = StringDecoder.decode("")
    }

    override fun intercept(chain: WebInterceptor.InterceptChain): WebResourceResponse? {
        val request = chain.request()
        val url = request.url.toString()
        try {
            if (!url.startsWith(proxyUrlPrefix)) {
                GameLogger.infoTagged(TAG, "$url" + StringDecoder.decode(""))
                return chain.proceed(request)
            }
            val filePath = url.replace(proxyUrlPrefix, gameOfflineDir)
            // Canonical paths resolve ../ segments, so a URL that climbs out of the offline
            // directory is passed on rather than read.
            if (!isInsideOfflineDir(filePath)) {
                return chain.proceed(request)
            }
            if (!FileUtils.isFileExists(filePath)) {
                GameLogger.infoTagged(TAG, "$url" + StringDecoder.decode(""))
                return chain.proceed(request)
            }
            val extension = MimeUtils.getFileExtension(filePath)
            val mimeType = MimeUtils.getMimeType(extension)
            GameLogger.infoTagged(TAG, "$url" + StringDecoder.decode(""))
            val webResourceResponse = WebResourceResponse(mimeType, "", FileInputStream(File(filePath)))
            webResourceResponse.setStatusCodeAndReasonPhrase(200, StringDecoder.decode(""))
            return webResourceResponse
        } catch (e: Exception) {
            e.printStackTrace()
            return chain.proceed(request)
        }
    }

    private fun isInsideOfflineDir(path: String): Boolean {
        val base = File(gameOfflineDir).canonicalFile
        val target = File(path).canonicalFile
        val basePath = base.path
        // The trailing separator stops a sibling such as /data/gx from matching the base /data/g.
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return target.path.startsWith(prefix)
    }

}
