package com.talratra.guang.adsource.mediatomsource

/** 网络请求的小工具 */
object NetUtils {

    /** 多值响应头合成单值：同名的值以逗号相连 */
    @JvmStatic
    fun joinHeaderValues(headers: Map<String, List<String>>): Map<String, String> =
        headers.mapValues { (_, values) -> values.joinToString(",") }
}
