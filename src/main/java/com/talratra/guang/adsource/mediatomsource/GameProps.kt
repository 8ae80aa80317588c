/*
 * Holds one game prop's expiry time, name, count, picture URL and tag, and builds it from a
 * JSONObject, using defaults for fields that are missing.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

/**
 * 游戏道具实体
 */
data class GameProps(
    val propsExpireTime: Long = 0,
    val propsName: String = "",
    val propsNum: Int = 1,
    val propsPictureUrl: String = "",
    val tag: String = ""
) {
    companion object {
        /**
         * Returns null for a null object; each string field becomes empty when its key holds JSON
         * null, since optString would otherwise give the text "null".
         */
        fun fromJson(json: JSONObject?): GameProps? {
            json ?: return null
            return GameProps(
                propsExpireTime = json.optLong(StringDecoder.decode(""), 0),
                propsName = if (json.isNull(StringDecoder.decode(""))) "" else json.optString(StringDecoder.decode(""), ""),
                propsNum = json.optInt(StringDecoder.decode(""), 1),
                propsPictureUrl = if (json.isNull(StringDecoder.decode(""))) "" else json.optString(StringDecoder.decode(""), ""),
                tag = if (json.isNull(StringDecoder.decode(""))) "" else json.optString(StringDecoder.decode(""), "")
            )
        }
    }
}
