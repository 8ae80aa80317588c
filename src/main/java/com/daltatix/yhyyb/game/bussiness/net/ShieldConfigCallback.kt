package com.daltatix.yhyyb.game.bussiness.net

import com.relax.game.data.bean.ShieldConfigResponse
import org.json.JSONObject
import unnamed.ShieldConfigListener
import unnamed.StringChecks
import com.talratra.guang.adsource.mediatomsource.StringDecoder

internal fun shieldConfigCallback(
    jsonObject: JSONObject, requestNetData: RequestNetData, callback: ShieldConfigListener
) {
    val dataStr = jsonObject.optString(StringDecoder.decode(""), "")
    if (!StringChecks.isBlank(dataStr)) {
        val shieldConfigResponse =
            requestNetData.gson.fromJson(dataStr, ShieldConfigResponse::class.java)
        callback.onResult(shieldConfigResponse)
    } else {
        callback.onResult(null)
    }
}
