/*
 * Relays each ad load update to the page as progress data, then passes the same JSON object to the
 * bridge to schedule a screen check.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.BridgeHandler
import org.json.JSONObject

class LoadAdCallback(private val handler: BridgeHandler, private val bridge: WebBridgeInterfaceImp) :
    AdCallback {

    override fun callback(obj: JSONObject) {
        handler.setProgressData(obj.toString())
        bridge.scheduleScreenCheck(obj)
    }
}
