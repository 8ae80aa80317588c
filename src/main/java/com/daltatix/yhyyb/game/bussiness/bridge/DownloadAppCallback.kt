/*
 * Takes download-app results and discards them, so no bridge handler is ever notified.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import com.talratra.guang.adsource.mediatomsource.AdCallback
import org.json.JSONObject

class DownloadAppCallback : AdCallback {
    override fun callback(jsonObject: JSONObject) {
        // The result is ignored.
    }
}
