/*
 * Packs an OkHttp response's headers, status code and message into one JSON object under decoded
 * keys and hands it to an optional callback; the response is not read beyond these three fields.
 */
package com.daltatix.yhyyb.game.bussiness.net

import okhttp3.Response
import org.json.JSONObject
import com.talratra.guang.adsource.mediatomsource.AdCallback as JsonCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class HeadRequestOnResponseCallback(
    private val response: Response,
    private val callback: JsonCallback?,
) {
    fun execute() {
        val callbackResult = JSONObject()
        callbackResult.put(StringDecoder.decode(""), response.headers)
        callbackResult.put(StringDecoder.decode(""), response.code)
        callbackResult.put(StringDecoder.decode(""), response.message)
        // With a null callback the built object is simply discarded.
        callback?.callback(callbackResult)
    }
}
