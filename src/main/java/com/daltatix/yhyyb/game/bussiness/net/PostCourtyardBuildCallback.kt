/*
 * Forwards a response's result string to a required callback as parsed JSON, substituting a
 * decoded fallback text when the result is blank.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import com.talratra.guang.adsource.mediatomsource.AdCallback as JsonCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class PostCourtyardBuildCallback(
    private val jsonObject: JSONObject,
    private val callback: JsonCallback
) {
    fun execute() {
        var result = jsonObject.optString(StringDecoder.decode(""), StringDecoder.decode(""))
        if (result.isBlank()) {
            // The fallback goes through the JSONObject constructor below, so it has to be valid
            // JSON object text.
            result = StringDecoder.decode("")
        }
        callback.callback(JSONObject(result))
    }
}
