/*
 * Checks a status code and a response string in the stored JSON object, then sends the parsed
 * response to the callback, or an empty JSONObject when the check fails.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import com.talratra.guang.adsource.mediatomsource.AdCallback as JsonCallback
import unnamed.StringDecryptor

class GetGameHomeInfoCallback(
    private val jsonObject: JSONObject,
    private val callback: JsonCallback,
) {

    fun run() {
        val code = jsonObject.optInt(StringDecryptor.decrypt(""))
        val response = jsonObject.optString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        // A code outside 200 to 299, such as 0 when optInt finds no field, or blank text ends here
        // with an empty object.
        if (code !in 200..299 || response.isBlank()) {
            callback.callback(JSONObject())
            return
        }
        callback.callback(JSONObject(response))
    }

}
