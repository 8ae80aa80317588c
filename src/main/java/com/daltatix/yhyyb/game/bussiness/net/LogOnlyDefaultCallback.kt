/*
 * A no-op callback: any JSON object it receives is discarded without being read.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import com.talratra.guang.adsource.mediatomsource.AdCallback as JsonCallback

class LogOnlyDefaultCallback : JsonCallback {
    override fun callback(jsonObject: JSONObject) {
        // The response is ignored.
    }
}
