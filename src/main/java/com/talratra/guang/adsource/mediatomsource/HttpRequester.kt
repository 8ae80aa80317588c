package com.talratra.guang.adsource.mediatomsource

import android.net.Uri

/** 请求地址工具 */
object HttpRequester {
    /** 给地址加上参数 */
    @JvmStatic
    fun decrypt(url: String, params: Map<String, String>): String {
        val builder = Uri.parse(url).buildUpon()
        params.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }
}
