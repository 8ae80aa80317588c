/*
 * Looks up MIME types in MimeTypeMap; getMimeTypeByUrl turns the empty-string miss of getMimeType
 * into null.
 */
package com.talratra.guang.adsource.mediatomsource

import android.webkit.MimeTypeMap

/** 按文件扩展名或地址判断资源的 MIME 类型 */
object MimeUtils {

    /** 地址或路径的扩展名（不含点），没有时为空串 */
    @JvmStatic
    fun getFileExtension(path: String): String = MimeTypeMap.getFileExtensionFromUrl(path) ?: ""

    /** 扩展名或地址对应的 MIME 类型，未知时为空串 */
    @JvmStatic
    fun getMimeType(extensionOrUrl: String): String {
        // Input with a dot or a slash is treated as a path or URL and its extension is extracted;
        // anything else is taken as the extension itself, such as PNG.
        val extension = if (extensionOrUrl.contains('.') || extensionOrUrl.contains('/')) {
            getFileExtension(extensionOrUrl)
        } else {
            extensionOrUrl
        }
        if (extension.isEmpty()) return ""
        // Lowercased so that PNG matches png.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase()) ?: ""
    }

    /** 地址对应的 MIME 类型，未知时为 null */
    @JvmStatic
    fun getMimeTypeByUrl(url: String): String? = getMimeType(getFileExtension(url)).ifEmpty { null }
}
