/*
 * Builds an ad source configuration from a JSON object: two nested objects go to the RewardBundle
 * parsers, a sort index and a name are read directly, and an optional reward block is parsed by
 * RewardInfo. Both fromJson factories return null only for a null object. Otherwise missing keys
 * fall back to defaults, so callers must check the nullable nested fields.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

 data class AdSourceConfig3(
    val adSource: RewardBundle.Amount?,
    val placement: RewardBundle.RedBag?,
    val sortIndex: Int,        // 广告源的排序序号
    val sourceName: String,    // 广告源的名称
    val reward: RewardInfo? // 奖励信息
) {

    data class RewardInfo(
        /**
         * 是否设置了视频奖励
         */
        val hasVideoReward: Boolean = false,
        /**
         * 视频任务Id
         */
        val taskRewardId: Long = -1,
    ) {
        companion object Factory {
            /**
             * An object with neither key still yields RewardInfo(false, -1), so a taskRewardId of
             * -1 means no task id was supplied.
             */
            fun fromJson(json: JSONObject?): RewardInfo? {
                return json?.let {
                    RewardInfo(
                        hasVideoReward = json.optBoolean(StringDecoder.decode(""), false),
                        taskRewardId = json.optLong(StringDecoder.decode(""), -1),
                    )
                }
            }
        }
    }

    companion object Factory {
        fun fromJson(json: JSONObject?): AdSourceConfig3? {
            return json?.let {
                // sortIndex becomes -1 and sourceName becomes empty when their keys are absent.
                // optJSONObject returns null for a missing or non-object value, and that null is
                // passed on to the parsers as it is.
                AdSourceConfig3(
                    adSource = RewardBundle.Amount.parse(
                        json.optJSONObject(
                            StringDecoder.decode("")
                        )
                    ),
                    placement = RewardBundle.RedBag.parse(
                        json.optJSONObject(
                            StringDecoder.decode("")
                        )
                    ),
                    sortIndex = json.optInt(StringDecoder.decode(""), -1),
                    sourceName = json.optString(StringDecoder.decode(""), ""),
                    reward = RewardInfo.fromJson(json.optJSONObject(StringDecoder.decode("")))
                )
            }
        }
    }
}
