/*
 * Turns a response's raw result string into a SystemConfigResponse bean with the Gson instance
 * taken from RequestNetData, then reports the bean, or null, to the ResultCallback.
 */
package com.daltatix.yhyyb.game.bussiness.net

import com.relax.game.data.bean.SystemConfigResponse
import org.json.JSONObject
import unnamed.ResultCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class PostAdConfigCallback(
    private val jsonObject: JSONObject,
    private val requestNetData: RequestNetData,
    private val callback: ResultCallback,
) {

    fun execute() {
        val result = jsonObject.optString(StringDecoder.decode(""), "")
        // An absent key falls back to the empty default, so missing and whitespace-only results
        // both report null.
        if (result.isBlank()) {
            callback.onResult(null)
        } else {
            // Gson parse errors are not caught here and leave execute without calling the
            // callback.
            val bean = RequestNetData.getGson(requestNetData).fromJson(result, SystemConfigResponse::class.java)
            callback.onResult(bean)
        }
    }
}
