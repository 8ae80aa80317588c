/*
 * Writes to Logcat at debug, info or error level; d and debug are aliases of log, info of i, and a
 * null tag or message becomes an empty string.
 */
package com.talratra.guang.adsource.mediatomsource

import android.util.Log

/** 日志：每条带标签写入 Logcat */
object LogUtil {
    @JvmStatic
    fun log(tag: String?, message: String?) {
        Log.d(tag ?: "", message ?: "")
    }

    @JvmStatic
    fun d(tag: String?, message: String?) = log(tag, message)

    @JvmStatic
    fun debug(tag: String?, message: String?) = log(tag, message)

    @JvmStatic
    fun i(tag: String?, message: String?) {
        Log.i(tag ?: "", message ?: "")
    }

    @JvmStatic
    fun info(tag: String?, message: String?) = i(tag, message)

    @JvmStatic
    fun e(tag: String?, message: String?) {
        Log.e(tag ?: "", message ?: "")
    }
}
