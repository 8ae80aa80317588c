package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.do2
import unnamed.eu2
import unnamed.ft5

class UploadGameActionCallback(private val jsonObject: JSONObject, private val callback: do2?) {

    fun execute() {
        var data = jsonObject.optString(eu2.a(""), eu2.a(""))
        if (ft5.U1(data)) data = eu2.a("")

        callback?.callback(JSONObject(data))
    }
}
