/*
 * Forwards an integer answer read from JSON to the proxy callback; optInt gives 0 if the key is
 * missing or not a number.
 */
package com.daltatix.yhyyb.game.bussiness.container

import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.json.JSONObject

internal fun reportAnswer(jsonObject: JSONObject, proxy: GameContainerBridgeInterfaceProxy) {
    // 读取答案
    val answer = jsonObject.optInt(StringDecoder.decode(
        ""))

    // 上报答案
    proxy.callback.reportAnswer(answer)
}
