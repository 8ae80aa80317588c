/*
 * Turns a ProgressCallback result into a BridgeCallback completion by pulling a boolean out of
 * nested JSON. A string field is read from the outer object and parsed as JSON again, then an
 * inner object is taken and its boolean is forwarded as "true" or "false". A null input, a blank
 * field, a missing inner object or any parse exception ends in an argument-less
 * callback.complete() instead. Progress updates are ignored.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import com.talratra.guang.adsource.mediatomsource.BridgeCallback
import com.talratra.guang.adsource.mediatomsource.ProgressCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.json.JSONObject

class BooleanResultCallback(private val callback: BridgeCallback) : ProgressCallback.Stub() {
    override fun setProgressData(value: String?) {
    }

    override fun complete(retValue: String?) {
        if (retValue == null) {
            callback.complete()
        } else {
            try {
                // The field's value is itself JSON text, which is why it is parsed a second time
                // below.
                val json =
                    JSONObject(retValue).optString(StringDecoder.decode(""))
                if (json.isNullOrBlank()) {
                    callback.complete()
                } else {
                    val result = JSONObject(json).optJSONObject(StringDecoder.decode(""))
                    if (result != null) {
                        // Once the inner object exists, a missing key still answers "false" rather
                        // than the empty completion.
                        callback.complete(
                            result.optBoolean(
                                StringDecoder.decode(""),
                                false
                            ).toString()
                        )
                    } else {
                        callback.complete()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback.complete()
            }
        }
    }

}
