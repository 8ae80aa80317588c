/*
 * Holds red-bag data, built from a JSONObject by the Parser companion. parse returns null only for
 * a null object, and each missing or unconvertible field takes the constructor's default.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

/**
 * 红包信息
 *
 * @param expireTime 过期时间
 * @param passRewardAmount 奖励金额
 * @param showLimitTimePassReward 是否展示限时奖励
 * @param redBagTraceId 红包实例标识
 */
data class RedBagInfo2(

    val expireTime: Int = 0,
    val passRewardAmount: Double = 0.0,
    val showLimitTimePassReward: Boolean = false,
    val redBagTraceId: String = ""

) {

    companion object Parser {
        fun parse(json: JSONObject?): RedBagInfo2? {
            if (json == null) {
                return null
            }
            val expireTime = json.optInt(StringDecoder.decode(""), 0)
            val passRewardAmount = json.optDouble(StringDecoder.decode(""), 0.0)


            val showLimitTimePassReward = json.optBoolean(StringDecoder.decode(""), false)

            // isNull is checked first because optString turns a JSON null into the text "null"; a
            // null or absent key gives an empty trace id.
            val redBagTraceId = if (json.isNull(StringDecoder.decode(""))) {
                ""
            } else {
                json.optString(StringDecoder.decode(""), "")
            }
            return RedBagInfo2(
                expireTime,
                passRewardAmount,

                showLimitTimePassReward,
                redBagTraceId,
            )
        }
    }
}
