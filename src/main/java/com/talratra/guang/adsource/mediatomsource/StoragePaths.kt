/*
 * The path is re-resolved on each call, so it falls back to internal storage whenever
 * getExternalFilesDir returns null.
 */
package com.talratra.guang.adsource.mediatomsource

/** 应用的文件根目录：外部存储的应用目录，不可用时用内部 files 目录（下载的 apk 等放在其下） */
object StoragePaths {
    @JvmStatic
    fun getRootDir(): String {
        val app = AppContext.application
        return (app.getExternalFilesDir(null) ?: app.filesDir).absolutePath
    }
}
