/*
 * Adapts a typed order result into a string result: it builds a JSON object holding the error
 * code, the error message and, on success, the serialized order, then passes it to the wrapped
 * string callback.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.utils.KotlinxSerializationUtils
import org.json.JSONObject

/**
 * 订单回调包装器
 */
class OrderCallback(private val callback: ResultCallback<String>) : ResultCallback<PurchaseHelper.OrderInfo> {
    override fun onResult(success: Boolean, data: PurchaseHelper.OrderInfo?, errorCode: String?, errorMsg: String?) {
        try {
            val jsonObject = JSONObject().apply {
                put(StringDecoder.decode(""), errorCode ?: StringDecoder.decode(""))
                put(StringDecoder.decode(""), errorMsg ?: "")
                if (success && data != null) {
                    // The order is serialized with kotlinx and then parsed back, so it nests as a
                    // JSON object rather than as an escaped string.
                    val dataJson = KotlinxSerializationUtils.getJson().encodeToString(PurchaseHelper.OrderInfo.serializer(), data)
                    put(StringDecoder.decode(""), JSONObject(dataJson))
                }
            }.toString()
            callback.onResult(success, jsonObject, errorCode ?: StringDecoder.decode(""), errorMsg ?: "")
        } catch (e: Exception) {
            // If building the JSON throws, the wrapped callback is not called at all.
            e.printStackTrace()
        }
    }
}
