/*
 * Judges a pre-downloaded resource by its path alone: files/name/version must be a directory with
 * at least one entry, and the entries themselves are not inspected.
 */
package unnamed

import com.talratra.guang.adsource.mediatomsource.AppContext
import java.io.File

/** 预下载资源是否就绪：应用 files/[name]/[version] 目录存在且非空 */
object ResourceChecker {
    @JvmStatic
    fun isReady(name: String, version: String): Boolean {
        // Without this check an empty name would test files/version directly.
        if (name.isEmpty()) {
            return false
        }
        val dir = File(File(AppContext.application.filesDir, name), version)
        return dir.isDirectory && (dir.list()?.isNotEmpty() == true)
    }
}
