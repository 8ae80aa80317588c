/*
 * Decodes a response's result string into CheckUpdateData with RequestNetData's Gson and delivers
 * it to the ResultCallback, delivering null instead when the string is blank.
 */
package com.daltatix.yhyyb.game.bussiness.net

import com.relax.game.data.bean.CheckUpdateData
import org.json.JSONObject
import unnamed.ResultCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class PostCheckUpdateCallback(
    private val jsonObject: JSONObject,
    private val requestNetData: RequestNetData,
    private val callback: ResultCallback,
) {
    fun execute() {
        val result = jsonObject.optString(StringDecoder.decode(""), "")
        // Checks for content first, the reverse order of its sibling callbacks, with the same
        // outcome.
        if (!result.isBlank()) {
            // A Gson parse failure propagates out before any callback is made.
            val data = RequestNetData.getGson(requestNetData).fromJson(result, CheckUpdateData::class.java)
            callback.onResult(data)
        } else {
            callback.onResult(null)
        }
    }
}
