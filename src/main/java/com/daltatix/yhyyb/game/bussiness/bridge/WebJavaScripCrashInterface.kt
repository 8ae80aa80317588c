/*
 * Exposes two methods to a WebView's JavaScript through @JavascriptInterface: one writes a log
 * line to GameLogger under a fixed tag, the other parses a JSON text on a background coroutine.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import android.webkit.JavascriptInterface
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class WebJavaScripCrashInterface {
    private val TAG = StringDecoder.decode("")
    private val appScope = CoroutineScope(Dispatchers.Default)

    // 日志接口
    @JavascriptInterface
    fun printLog(log: String?) {
        // A null log is still written, as the text "null", because toString on a null String?
        // gives that text.
        GameLogger.infoTagged(TAG, log.toString())
    }

    // JS 异常接口：在协程中解析传入的 JSON
    @JavascriptInterface
    fun reportJSException(jsonText: String?) {
        jsonText?.let {
            // Parsing runs on Dispatchers.Default so the bridge call returns at once; a null text
            // launches nothing, and malformed JSON is caught and its stack trace printed.
            appScope.launch {
                try {
                    val jsonObject = JSONObject(it)
                    jsonObject.optString(StringDecoder.decode(""), "")
                    jsonObject.optString(StringDecoder.decode(""), "")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
