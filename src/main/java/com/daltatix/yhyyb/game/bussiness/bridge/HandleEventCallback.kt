/*
 * Accepts event results and drops them, and holds no handler, so nothing is sent back to the page.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import com.talratra.guang.adsource.mediatomsource.AdCallback
import org.json.JSONObject

class HandleEventCallback : AdCallback {
    override fun callback(obj: JSONObject) {
        // 忽略结果
    }
}
