/*
 * Builds a bind-state JSON object for an optional callback, setting its flag true only when the
 * response string parses to an object holding a nested object that itself holds another nested
 * object.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import com.talratra.guang.adsource.mediatomsource.AdCallback as JsonCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class PostCheckWechatBindStateCallback(
    private val jsonObject: JSONObject,
    private val callback: JsonCallback?
) {
    fun execute() {
        // Reports unbound unless the response carries the nested bind object
        val callbackResult = JSONObject()
        // The flag starts false and is only ever overwritten with true, so any missing level
        // leaves it false.
        callbackResult.put(StringDecoder.decode(""), false)
        val result = jsonObject.optString(StringDecoder.decode(""), StringDecoder.decode(""))
        if (!result.isBlank()) {
            // Non-blank text that is not a JSON object makes this constructor throw JSONException,
            // which is not caught here.
            val resultJson = JSONObject(result)
            val dataJson = resultJson.optJSONObject(StringDecoder.decode(""))
            // optJSONObject returns null for both absent keys and non-object values, so either
            // case keeps the flag false.
            if (dataJson != null && dataJson.optJSONObject(StringDecoder.decode("")) != null) {
                callbackResult.put(StringDecoder.decode(""), true)
            }
        }

        callback?.callback(callbackResult)
    }
}
