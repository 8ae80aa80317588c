/*
 * Parses a string field of the response into a JSONObject for the callback.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import com.talratra.guang.adsource.mediatomsource.AdCallback as JsonCallback
import unnamed.eu2

class WithdrawAllCallback(private val jsonObject: JSONObject, private val callback: JsonCallback) {

    fun execute() {
        val data = jsonObject.optString(eu2.a(""), eu2.a(""))
        // Blank text, including the default, is replaced before parsing.
        val fixData = if (data.isBlank()) eu2.a("") else data
        callback.callback(JSONObject(fixData))
    }

}
