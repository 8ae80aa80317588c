package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.JsonCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import unnamed.TextChecks

class PostGetCoinInfoCallback(
    private val jsonObject: JSONObject,
    private val callback: JsonCallback?
) {
    fun execute() {
        var result = jsonObject.optString(StringDecoder.decode(""), StringDecoder.decode(""))
        if (TextChecks.isBlank(result)) {
            result = StringDecoder.decode("")
        }
        callback?.callback(JSONObject(result))
    }
}
