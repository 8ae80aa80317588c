/*
 * Reads a JSON string from the callback result, parses it, and completes the bridge handler with
 * one nested boolean as text.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.BridgeHandler
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.json.JSONObject

class GetCommonFilterCallback(private val handler: BridgeHandler) : AdCallback {
    override fun callback(jsonObject: JSONObject) {

        val filterText = jsonObject.optString(StringDecoder.decode(""))
        // Blank or missing text ends with an empty complete() rather than a value.
        if (filterText.isNullOrBlank()) {
            handler.complete()
            return
        }

        // Text that is not valid JSON throws a JSONException here, so the handler is not
        // completed.
        val filterObject = org.json.JSONObject(filterText)
        val innerJson = filterObject.optJSONObject(StringDecoder.decode(""))
        if (innerJson == null) {
            handler.complete()
            return
        }
        val filterResult = innerJson.optBoolean(StringDecoder.decode(""), false)
        handler.complete(filterResult.toString())
    }
}
