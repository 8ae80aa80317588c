/*
 * Turns a server JSON object into an immutable AdResult that holds up to three rewards, task
 * progress, and several optional nested configs. The companion parse returns null only when given
 * null input; any missing section falls back to a default object or to null. The nested Amount,
 * Limit, Cap and AdProgress types each parse one sub-object in the same way, returning null when
 * that sub-object is absent. Each JSON key goes through jg2.a.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

data class AdResult(
    val success: Boolean = false,
    val primary: Reward = Reward(-1, "", ""),
    var key: String = "",
    val secondary: Reward? = null,
    val tertiary: Reward? = null,
    val taskProgress: TaskProgress = TaskProgress(),
    val taskInfo: TaskInfo = TaskInfo(),
    val gameType: Int = 0,
    val redBagInfo: RedBagInfo2? = null,
    val progress: AdProgress? = null,
    val amount: Amount? = null,
    val limit: Limit? = null,
    val cap: Cap? = null,
    val count: Int = 0,
    val rewardState: AdInfo2.RewardState? = null,
    val rankInfo: TaskConfig.RankInfo? = null,
    val taskInfoConfig: TaskConfig.TaskInfo? = null,
    val stage: Int = 0,
    val isTipEnabled: Boolean = false,
    val sourceConfig: AdSourceConfig2 = AdSourceConfig2(),
) {
    /**
     * Returns a new default RewardState on each read while rewardState is null, so callers never
     * have to handle null here.
     */
    val rewardStateOrDefault: AdInfo2.RewardState
        get() = rewardState ?: AdInfo2.RewardState()

    /**
     * An id of -1 with empty strings marks a missing reward. parse uses this for primary when its
     * object is absent.
     */
    data class Reward(
        val id: Int,
        val taskValue: String,
        val taskKey: String,
    )

    companion object AdResultParser {
        fun parse(json: JSONObject?): AdResult? {
            if (json == null) return null
            val success = json.optBoolean(jg2.a(""), false)

            val primaryJson = json.optJSONObject(jg2.a(""))
            // primary never ends up null: a missing object gives Reward(-1, "", ""). By contrast,
            // secondary and tertiary below stay null when their objects are missing.
            val primary = primaryJson?.let {
                Reward(
                    it.optInt(jg2.a(""), -1),
                    it.optString(jg2.a(""), ""),
                    it.optString(jg2.a(""), "")
                )
            } ?: Reward(-1, "", "")

            val secondaryJson = json.optJSONObject(jg2.a(""))
            val secondary = secondaryJson?.let {
                Reward(
                    it.optInt(jg2.a(""), -1),
                    it.optString(jg2.a(""), ""),
                    it.optString(jg2.a(""), "")
                )
            }

            val tertiaryJson = json.optJSONObject(jg2.a(""))
            val tertiary = tertiaryJson?.let {
                Reward(
                    it.optInt(jg2.a(""), -1),
                    it.optString(jg2.a(""), ""),
                    it.optString(jg2.a(""), "")
                )
            }

            // This stage value, which defaults to 0, only feeds the TaskProgress and TaskInfo
            // parsers. The stage stored on the result comes from the separate read further down.
            val stage = json.optInt(jg2.a(""), 0)
            // If the sub-object is missing or cannot be parsed, the result still gets an empty
            // TaskProgress, and the same applies to TaskInfo below.
            val taskProgress = TaskProgress.fromJson(json.optJSONObject(jg2.a("")), stage)
                ?: TaskProgress()

            val taskInfo = TaskInfo.parse(json.optJSONObject(jg2.a("")), stage)
                ?: TaskInfo()

            // The game type only counts when the game flag is set
            val type = json.optBoolean(jg2.a(""), false)
            val gameType = json.optInt(jg2.a(""), 0)

            val redBagInfo = RedBagInfo2.Parser.parse(json.optJSONObject(jg2.a("")))
            val progress = AdProgress.parse(json.optJSONObject(jg2.a("")))
            val amount = Amount.parse(json.optJSONObject(jg2.a("")))
            val limit = Limit.parse(json.optJSONObject(jg2.a("")))
            val cap = Cap.parse(json.optJSONObject(jg2.a("")))
            val count = json.optInt(jg2.a(""), 0)
            // rewardState stays null when its object is missing. RewardState.parse is called only
            // with a non-null object.
            val rewardState = json.optJSONObject(jg2.a(""))?.let { AdInfo2.RewardState.parse(it) }
            val rankInfo = TaskConfig.RankInfo.parse(json.optJSONObject(jg2.a("")))
            val taskInfoConfig = TaskConfig.TaskInfo.parse(json.optJSONObject(jg2.a("")))
            // This read defaults to 2 rather than 0, so a response with no stage field stores
            // stage = 2.
            val stageInfo = json.optInt(jg2.a(""), 2)

            return AdResult(
                success = success,
                primary = primary,
                key = "",
                secondary = secondary,
                tertiary = tertiary,
                taskProgress = taskProgress,
                taskInfo = taskInfo,
                gameType = if (type) gameType else 0,
                redBagInfo = redBagInfo,
                progress = progress,
                amount = amount,
                limit = limit,
                cap = cap,
                count = count,
                rewardState = rewardState,
                rankInfo = rankInfo,
                taskInfoConfig = taskInfoConfig,
                stage = stageInfo,
                isTipEnabled = json.optBoolean(jg2.a(""), false),
                sourceConfig = AdSourceConfig2.fromJson(json.optJSONObject(jg2.a(""))) ?: AdSourceConfig2()
            )
        }
    }

    data class Info(
        val chatterMoney: Int = -1,
        val chatterRank: String = "",
        val coupon: String = "",
    )

    /**
     * Amount, Limit and Cap share one shape: null when the sub-object is missing, and an empty
     * maxAmount when only the key is missing.
     */
    data class Amount(val maxAmount: String = "") {
        companion object {
            fun parse(json: JSONObject?): Amount? {
                if (json == null) return null
                return Amount(json.optString(jg2.a(""), ""))
            }
        }
    }

    data class Limit(val maxAmount: String = "") {
        companion object {
            fun parse(json: JSONObject?): Limit? {
                if (json == null) return null
                return Limit(json.optString(jg2.a(""), ""))
            }
        }
    }

    data class Cap(val maxAmount: String = "") {
        companion object {
            fun parse(json: JSONObject?): Cap? {
                if (json == null) return null
                return Cap(json.optString(jg2.a(""), ""))
            }
        }
    }

    data class AdProgress(
        val activeStatus: Int = 0,
        val currentRank: Int = 0,
        val needPassCheckPoint: Int = 0,
        val nextReward: String = "",
        val rankOffset: Int = 0,
    ) {
        companion object {
            fun parse(json: JSONObject?): AdProgress? {
                if (json == null) return null
                return AdProgress(
                    activeStatus = json.optInt(jg2.a(""), 0),
                    currentRank = json.optInt(jg2.a(""), 0),
                    needPassCheckPoint = json.optInt(jg2.a(""), 0),
                    nextReward = if (json.isNull(jg2.a(""))) "" else json.optString(
                        jg2.a(""),
                        ""
                    ),
                    rankOffset = json.optInt(jg2.a(""), 0)
                )
            }
        }
    }
}
