/*
 * Reads one string field from the stored JSON object, parses it as JSON and passes the result to
 * the callback when run is called.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import com.talratra.guang.adsource.mediatomsource.AdCallback as JsonCallback
import unnamed.StringDecryptor

class GetCpBallIndexCallback(
    private val jsonObject: JSONObject,
    private val callback: JsonCallback,
) {

    fun run() {
        val response = jsonObject.optString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        // Blank or missing text is replaced by a fallback string, and JSONObject throws if the
        // chosen text is not valid JSON.
        val result = if (response.isBlank()) StringDecryptor.decrypt("") else response
        callback.callback(JSONObject(result))
    }

}
