/*
 * Passes each SDK load update to the page as progress data rather than a final result, serializing
 * the JSON object as text.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.BridgeHandler
import org.json.JSONObject

/**
 * 对应webview中js调用loadAdSdk的回调
 * Bridge类型：进度回调
 */
class LoadAdSdkCallback(private val handler: BridgeHandler) : AdCallback {
    override fun callback(obj: JSONObject) {
        handler.setProgressData(obj.toString())
    }
}
