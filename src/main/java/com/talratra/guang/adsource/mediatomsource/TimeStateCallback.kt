/*
 * When the query succeeds with data, reads a long from the response, 0 if absent, and stores it
 * through SettingsStore.updateLeftTime. It then forwards a JSON string that carries the raw data,
 * the error code parsed as an int and the message.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

/**
 * 状态查询回调包装器
 */
class TimeStateCallback(private val callback: ResultCallback<String>) : ResultCallback<JSONObject> {
    override fun onResult(success: Boolean, data: JSONObject?, errorCode: String?, errorMsg: String?) {
        if (success && data != null) {
            val timeStateTime = data.optLong(StringDecoder.decode(""), 0)
            SettingsStore.getInstance().updateLeftTime(timeStateTime)
        }
        
        val jsonObject = JSONObject().apply {
            if (data != null) {
                put(StringDecoder.decode(""), data)
            }
            // A null or non-numeric code becomes -1.
            put(StringDecoder.decode(""), errorCode?.toIntOrNull() ?: -1)
            put(StringDecoder.decode(""), errorMsg ?: "")
        }.toString()
        
        callback.onResult(success, jsonObject, errorCode ?: StringDecoder.decode(""), errorMsg ?: "")
    }
}
