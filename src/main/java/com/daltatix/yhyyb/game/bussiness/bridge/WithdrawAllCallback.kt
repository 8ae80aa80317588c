/*
 * Completes the handler with the withdraw-all result as a JSON string, giving the page its final
 * answer.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.BridgeHandler
import org.json.JSONObject

/**
 * 对应webview中js调用withdrawAll的回调
 * 结果通过complete返回
 */
class WithdrawAllCallback(private val handler: BridgeHandler) : AdCallback {
    override fun callback(obj: JSONObject) {
        handler.complete(obj.toString())
    }
}
