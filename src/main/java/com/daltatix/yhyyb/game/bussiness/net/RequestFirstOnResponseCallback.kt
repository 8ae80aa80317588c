/*
 * Copies the code, message and body of a network response into a new JSON object under decoded
 * keys and passes it to an optional callback.
 */
package com.daltatix.yhyyb.game.bussiness.net

import com.relax.game.utils.net.GameNetSdk
import org.json.JSONObject
import com.talratra.guang.adsource.mediatomsource.AdCallback as JsonCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder

internal fun requestFirstOnResponseCallback(response: GameNetSdk.Response, callback: JsonCallback?) {
    val jsonObject = JSONObject()
    jsonObject.put(StringDecoder.decode(""), response.code())
    jsonObject.put(StringDecoder.decode(""), response.message())
    // If body() returns null, put removes this key, so the callback sees only two fields.
    jsonObject.put(StringDecoder.decode(""), response.body())

    // The JSON is built even when callback is null.
    callback?.callback(jsonObject)
}
