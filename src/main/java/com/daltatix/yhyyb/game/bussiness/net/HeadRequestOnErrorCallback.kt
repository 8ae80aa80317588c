/*
 * Builds a JSON object holding an empty string, -1 and the given error message under three keys,
 * and passes it to the callback if there is one.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import com.talratra.guang.adsource.mediatomsource.AdCallback as JsonCallback
import unnamed.StringDecryptor

class HeadRequestOnErrorCallback(
    private val error: String,
    private val callback: JsonCallback?,
) {

    fun run() {
        val result = JSONObject().apply {
            put(StringDecryptor.decrypt(""), "")
            put(StringDecryptor.decrypt(""), -1)
            put(StringDecryptor.decrypt(""), error)
        }
        callback?.callback(result)
    }

}
