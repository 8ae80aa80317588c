/*
 * Forwards a ProgressCallback result to a BridgeCallback unchanged, except that a null result
 * becomes a one-field JSON object whose decoded key maps to false, so the bridge always receives a
 * string. Progress updates are ignored.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import com.talratra.guang.adsource.mediatomsource.BridgeCallback
import com.talratra.guang.adsource.mediatomsource.ProgressCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.json.JSONObject

class RawResultCallback(private val callback: BridgeCallback) : ProgressCallback.Stub() {
    override fun setProgressData(value: String?) {
    }

    override fun complete(retValue: String?) {
        if (retValue == null) {
            val result = JSONObject()
            result.put(StringDecoder.decode(""), false)
            callback.complete(result.toString())
        } else {
            callback.complete(retValue)
        }
    }
}
