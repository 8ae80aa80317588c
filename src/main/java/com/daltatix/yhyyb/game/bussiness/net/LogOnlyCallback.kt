package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.JsonCallback

class LogOnlyCallback : JsonCallback {
    override fun callback(jsonObject: JSONObject) {
        // The response is ignored.
    }
}
