package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.do2
import unnamed.eu2
import unnamed.ft5

class WithdrawInfoCallback(
    private val jsonObject: JSONObject,
    private val callback: do2
) {

    fun execute() {
        val data = jsonObject.optString(eu2.a(""), eu2.a(""))
        val fixData = if (ft5.U1(data)) eu2.a("") else data
        callback.callback(JSONObject(fixData))
    }

}
