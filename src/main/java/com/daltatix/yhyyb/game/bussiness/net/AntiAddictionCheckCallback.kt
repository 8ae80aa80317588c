/*
 * Reduces a response JSONObject to a result holding one boolean and passes it to the callback once
 * per execute call.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import com.talratra.guang.adsource.mediatomsource.AdCallback as JsonCallback
import unnamed.eu2

class AntiAddictionCheckCallback(
    private val jsonObject: JSONObject,
    private val callback: JsonCallback
) {

    fun execute() {
        // The flag starts false, so a blank field or a missing nested object still yields false.
        val result = JSONObject().apply {
            put(eu2.a(""), false)
        }
        val data = jsonObject.optString(eu2.a(""), eu2.a(""))
        if (!data.isBlank()) {
            val jsonArray = JSONObject(data).optJSONObject(eu2.a(""))
            if (jsonArray != null) {
                val adultStatus = jsonArray.optBoolean(eu2.a(""), false)
                result.put(eu2.a(""), adultStatus)
            }
        }
        callback.callback(result)
    }

}
