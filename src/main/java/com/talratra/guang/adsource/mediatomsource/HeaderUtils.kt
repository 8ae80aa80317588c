/*
 * Returns a new one-entry header map whose key and value both come from StringDecoder.
 */
package com.talratra.guang.adsource.mediatomsource

/** 游戏进程拦截返回的页面所带的响应头 */
object HeaderUtils {
    fun headers(): Map<String, String> {
        return mapOf(StringDecoder.decode("") to StringDecoder.decode(""))
    }
}
