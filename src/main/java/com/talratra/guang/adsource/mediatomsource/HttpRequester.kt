/*
 * URL-encodes each key and value, joins the pairs with &, and appends them to the URL; decrypt
 * only forwards to appendParams.
 */
package com.talratra.guang.adsource.mediatomsource

import java.net.URLEncoder

/** 地址参数拼接 */
object HttpRequester {
    /** 把参数按 key=value（UTF-8 编码）接在地址的查询串后 */
    @JvmStatic
    fun appendParams(url: String?, params: Map<String, String?>?): String {
        val base = url ?: ""
        if (params.isNullOrEmpty()) {
            return base
        }
        val query = params.entries.joinToString("&") { (key, value) ->
            URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value ?: "", "UTF-8")
        }
        // A ? already in the URL means a query exists, so a?x=1 plus {b: c} gives a?x=1&b=c.
        return base + (if (base.contains('?')) "&" else "?") + query
    }

    /** 给地址加上参数 */
    @JvmStatic
    fun decrypt(url: String, params: Map<String, String>): String = appendParams(url, params)
}
