/*
 * Parses a string field of the response into a JSONObject for an optional callback.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import com.talratra.guang.adsource.mediatomsource.AdCallback as JsonCallback
import unnamed.eu2

class UploadGameActionCallback(private val jsonObject: JSONObject, private val callback: JsonCallback?) {

    fun execute() {
        var data = jsonObject.optString(eu2.a(""), eu2.a(""))
        if (data.isBlank()) data = eu2.a("")

        // A null callback skips the whole call, including the argument, so the text is not parsed
        // then.
        callback?.callback(JSONObject(data))
    }
}
