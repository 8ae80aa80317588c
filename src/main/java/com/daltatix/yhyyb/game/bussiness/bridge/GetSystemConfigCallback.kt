/*
 * Completes the bridge handler with the system config, which is the whole JSON result converted to
 * a string and left unchanged.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.BridgeHandler
import org.json.JSONObject

class GetSystemConfigCallback(private val handler: BridgeHandler) : AdCallback {
    override fun callback(jsonObject: JSONObject) {
        handler.complete(jsonObject.toString())
    }
}
