package com.talratra.guang.adsource.mediatomsource

import com.blankj.utilcode.util.FileUtils
import java.io.File

/** 文件摘要 */
object FileDigest {
    /** 文件的 MD5（小写十六进制），读不到文件时为 null */
    @JvmStatic
    fun digest(file: File): String? =
        FileUtils.getFileMD5ToString(file).takeIf { it.isNotEmpty() }?.lowercase()
}
