/*
 * Writes messages to the Android error log only after GameBusinessSdk reports the host ready;
 * otherwise drops them.
 */
package com.talratra.guang.adsource.mediatomsource

import android.util.Log

import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk

/** 调试日志 */
object DebugLog {
    @JvmStatic
    fun log(message: String, tag: String? = "") {
        if (GameBusinessSdk.isHostReady()) {
            Log.e(StringDecoder.decode("") + tag, message)
        }
    }
}
