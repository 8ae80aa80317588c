/*
 * Turns one string field of a response into a ShieldConfigResponse, using the Gson instance held
 * by RequestNetData, and reports null to the listener when that field is absent or blank.
 */
package com.daltatix.yhyyb.game.bussiness.net

import com.relax.game.data.bean.ShieldConfigResponse
import org.json.JSONObject
import unnamed.ResultCallback as ShieldConfigListener
import com.talratra.guang.adsource.mediatomsource.StringDecoder

internal fun shieldConfigCallback(
    jsonObject: JSONObject, requestNetData: RequestNetData, callback: ShieldConfigListener
) {
    // The default is an empty string, so a missing key and a blank value both take the null
    // branch.
    val dataStr = jsonObject.optString(StringDecoder.decode(""), "")
    if (!dataStr.isBlank()) {
        val shieldConfigResponse =
            RequestNetData.getGson(requestNetData).fromJson(dataStr, ShieldConfigResponse::class.java)
        callback.onResult(shieldConfigResponse)
    } else {
        callback.onResult(null)
    }
}
