package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.JsonCallback

class ForwardingCallback(private val next: JsonCallback?) : JsonCallback {
    override fun callback(jsonObject: JSONObject) {
        next?.callback(jsonObject)
    }
}
