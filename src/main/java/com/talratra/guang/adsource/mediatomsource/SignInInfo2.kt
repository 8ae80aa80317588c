/*
 * Parses a sign-in payload from JSON into today's status plus a list of sign-in tasks, each
 * carrying a reward. The outer parse walks the task array and hands each element to
 * SignTask.parse, which in turn hands its nested object to SignReward.parse. Each level returns
 * null only for a null input and otherwise fills absent fields with defaults.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

/**
 * 签到信息模型。
 * 包含签到状态和签到任务列表。
 */
data class SignInInfo2(
    val respList: List<SignTask> = emptyList(),  // 签到任务列表
    val todaySignInStatus: Int = 0  // 签到状态
) : BaseData(6) {

    /**
     * 签到任务模型。
     * @property signed 是否已签到
     * @property label 任务标签
     * @property reward 签到奖励信息
     */
    data class SignTask(
        public val signed: Boolean = false,
        public val label: String = "",
        public val reward: SignReward = SignReward()
    ) {
        companion object Factory {
            fun parse(jsonObject: JSONObject?): SignTask? {
                if (jsonObject == null) {
                    return null
                }
                return SignTask(
                    signed = jsonObject.optBoolean(StringDecoder.decode(""), false),
                    label =
                        if (jsonObject.isNull(StringDecoder.decode(""))) "" else jsonObject.optString(
                            StringDecoder.decode(""), ""
                        )
                    ,
                    reward = SignReward.parse(jsonObject.optJSONObject(StringDecoder.decode(""))) ?: SignReward()
                )
            }
        }
    }

    /**
     * 签到奖励模型。
     * @property signRewardAmount 奖励数量
     * @property statusDesc 状态描述
     * @property status 状态码
     */
    data class SignReward(
        public val signRewardAmount: String = "",
        public val statusDesc: String = "",
        public val status: Int = 1
    ) {
        companion object Factory {
            fun parse(jsonObject: JSONObject?): SignReward? {
                if (jsonObject == null) {
                    return null
                }
                return SignReward(
                    signRewardAmount =
                        if (jsonObject.isNull(StringDecoder.decode("")))
                            ""
                        else
                            jsonObject.optString(StringDecoder.decode(""), ""),
                    statusDesc =
                        if (jsonObject.isNull(StringDecoder.decode("")))
                            ""
                        else
                            jsonObject.optString(StringDecoder.decode(""), ""),
                    status = jsonObject.optInt(StringDecoder.decode(""), 1)
                )
            }
        }
    }

    companion object Factory {

        fun parse(jsonObject: JSONObject?): SignInInfo2? {
            if (jsonObject == null) {
                return null
            }

            // optJSONArray gives null when the key is missing or is not an array, and the task
            // list then stays empty.
            val jsonArray = jsonObject.optJSONArray(StringDecoder.decode(""))

            val tasks = mutableListOf<SignTask>()
            if (jsonArray != null && jsonArray.length() > 0) {
                val length = jsonArray.length()
                for (i in 0 until length) {
                    // Elements that are not JSON objects come back as null and are skipped, so
                    // respList can be shorter than the array; for example, [{…}, 5, {…}] yields
                    // two tasks.
                    val jsonItem = jsonArray.optJSONObject(i)
                    SignTask.parse(jsonItem)?.let { tasks.add(it) }
                }
            }
            return SignInInfo2(
                respList = tasks,
                todaySignInStatus = jsonObject.optInt(StringDecoder.decode(""), 0)
            )
        }
    }
}
