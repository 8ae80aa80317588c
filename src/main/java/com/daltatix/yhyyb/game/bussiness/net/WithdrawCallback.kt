/*
 * Reads one string field from a response, parses it as a JSON object and passes the result to an
 * optional callback.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import com.talratra.guang.adsource.mediatomsource.AdCallback as JsonCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder

internal fun withdrawCallback(jsonObject: JSONObject, callback: JsonCallback?) {
    val dataStr = jsonObject.optString(StringDecoder.decode(""), StringDecoder.decode(""))
    // A blank field falls back to the default JSON text
    val targetStr = if (dataStr.isBlank()) StringDecoder.decode("") else dataStr
    // Text that is not a JSON object throws JSONException here, even when callback is null.
    callback?.callback(JSONObject(targetStr))
}
