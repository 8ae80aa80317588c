/*
 * Uses only the first signature's MD5, with colons stripped and letters lowercased.
 */
package com.talratra.guang.adsource.mediatomsource

import com.blankj.utilcode.util.AppUtils

/** 应用签名：安装包签名证书的 MD5（小写十六进制，无分隔符），取不到时为空串 */
object SignHelper {
    @JvmStatic
    fun sign(): String =
        AppUtils.getAppSignaturesMD5().firstOrNull()?.replace(":", "")?.lowercase() ?: ""
}
