/*
 * Handles the membership query result. On success with data it reads a flag, a timestamp, a level
 * and a type, defaulting to false or 0, and saves them through SettingsStore.updateVipState. It
 * then forwards the wrapped JSON string whether or not the query succeeded.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

/**
 * 状态查询回调包装器
 */
class VipStateCallback(private val callback: ResultCallback<String>) : ResultCallback<JSONObject> {
    override fun onResult(success: Boolean, data: JSONObject?, errorCode: String?, errorMsg: String?) {
        if (success && data != null) {
            val isVip = data.optBoolean(StringDecoder.decode(""), false)
            val vipTimestamp = data.optLong(StringDecoder.decode(""), 0)
            val vipLevel = data.optLong(StringDecoder.decode(""), 0)
            val vipType = data.optInt(StringDecoder.decode(""), 0)
            
            // 使用 SettingsStore 保存数据
            SettingsStore.getInstance().updateVipState(isVip, vipTimestamp, vipLevel, vipType)
        }
        
        val jsonObject = JSONObject().apply {
            if (data != null) {
                put(StringDecoder.decode(""), data)
            }
            // An errorCode of "123" gives 123, while null or "abc" gives -1, so this field is
            // always an int.
            put(StringDecoder.decode(""), errorCode?.toIntOrNull() ?: -1)
            put(StringDecoder.decode(""), errorMsg ?: "")
        }.toString()
        
        callback.onResult(success, jsonObject, errorCode ?: StringDecoder.decode(""), errorMsg ?: "")
    }
}
