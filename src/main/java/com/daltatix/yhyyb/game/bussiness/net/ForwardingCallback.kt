/*
 * Hands each JSON object it receives to the wrapped callback unchanged, and drops it when no
 * callback was given.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import com.talratra.guang.adsource.mediatomsource.AdCallback as JsonCallback

class ForwardingCallback(private val next: JsonCallback?) : JsonCallback {
    override fun callback(jsonObject: JSONObject) {
        next?.callback(jsonObject)
    }
}
