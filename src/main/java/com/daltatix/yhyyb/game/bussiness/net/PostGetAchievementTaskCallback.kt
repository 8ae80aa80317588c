package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import com.talratra.guang.adsource.mediatomsource.AdCallback as JsonCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class PostGetAchievementTaskCallback(
    private val jsonObject: JSONObject,
    private val callback: JsonCallback
) {
    fun execute() {
        val code = jsonObject.optInt(StringDecoder.decode(""))
        val body = jsonObject.optString(StringDecoder.decode(""), StringDecoder.decode(""))
        // Only a 2xx status with a non-blank body is parsed; otherwise an empty object is passed on
        if (code in 200..299 && !body.isBlank()) {
            val result = JSONObject(body)
            callback.callback(result)
        } else {
            val result = JSONObject()
            callback.callback(result)
        }
    }
}
