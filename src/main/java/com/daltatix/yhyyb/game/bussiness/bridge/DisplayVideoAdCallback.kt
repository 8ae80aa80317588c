/*
 * Relays a video ad result twice, as progress text to the bridge handler and then as the raw JSON
 * object to the bridge.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.BridgeHandler
import org.json.JSONObject

class DisplayVideoAdCallback(
    private val handler: BridgeHandler,
    private val bridge: WebBridgeInterfaceImp
) : AdCallback {
    override fun callback(jsonObject: JSONObject) {
        handler.setProgressData(jsonObject.toString())
        bridge.scheduleScreenCheck(jsonObject)
    }
}
