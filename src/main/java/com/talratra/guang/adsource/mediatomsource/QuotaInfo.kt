/*
 * Holds a quota record and builds it from a JSON object, returning null when no object is given.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

/**
 * Description: 余量信息
 */
data class QuotaInfo(
    val id: Long = -1,
    val expireTime: Long = 0,
    val leftDays: Int = 0,
    val name: String = "",
    val number: Int = 0,
    val unit: String = "",
    val usedNumber: Int = 0,
    val value: Int = 0
) {
    companion object {
        fun parse(json: JSONObject?): QuotaInfo? {
            if (json == null) {
                return null
            }
            // The arguments are positional, in constructor order. Each absent field falls back to
            // the same default the constructor uses, so id becomes -1 and the strings become
            // empty.
            return QuotaInfo(
                json.optLong(StringDecoder.decode(""), -1),
                json.optLong(StringDecoder.decode(""), 0),
                json.optInt(StringDecoder.decode(""), 0),
                json.optString(StringDecoder.decode(""), ""),
                json.optInt(StringDecoder.decode(""), 0),
                json.optString(StringDecoder.decode(""), ""),
                json.optInt(StringDecoder.decode(""), 0),
                json.optInt(StringDecoder.decode(""), 0),
            )
        }
    }
}
