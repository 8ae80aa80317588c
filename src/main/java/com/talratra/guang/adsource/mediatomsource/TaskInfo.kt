/*
 * Turns a JSON object describing a task into an immutable TaskInfo tree with nested Reward,
 * CashReward and TaskDetail values. TaskInfo.parse hands nested objects to Reward.parse and
 * TaskDetail.parse, and Reward.parse hands its nested object to CashReward.parse. A null input at
 * any level yields null, and a missing nested object leaves that field null. Missing or mistyped
 * scalar fields fall back, through the opt calls, to the same values as the constructor defaults.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

/**
 * The constructor defaults equal the parse fallbacks, so an instance built without JSON matches
 * one parsed from an object that has none of these keys.
 */
data class TaskInfo(
    val taskId: Int = 0,
    val progress: Int = 0,
    val finished: Boolean = false,
    val count: Int = 0,
    val total: Int = 0,
    val status: Int = 0,
    val reward: Reward? = null,
    val detail: TaskDetail? = null
) {
    companion object {
        // status is supplied by the caller, not read from the JSON
        fun parse(json: JSONObject?, status: Int): TaskInfo? {
            // A null object gives null rather than an all-default TaskInfo, so callers must handle
            // null.
            if (json == null) return null
            return TaskInfo(
                taskId = json.optInt(jg2.a(""), 0),
                progress = json.optInt(jg2.a(""), 0),
                finished = json.optBoolean(jg2.a(""), false),
                count = json.optInt(jg2.a(""), 0),
                total = json.optInt(jg2.a(""), 0),
                status = status,
                reward = json.optJSONObject(jg2.a(""))?.let {
                    // The let block runs only when optJSONObject found an object, so here
                    // Reward.parse always gets a non-null argument.
                    Reward.parse(it)
                },
                detail = json.optJSONObject(jg2.a(""))?.let {
                    TaskDetail.parse(it)
                }
            )
        }
    }

    /**
     * An id of -1 is the fallback when the key is absent or not numeric.
     */
    data class Reward(
        val id: Long = -1,
        val cashAmount: Double = 0.0,
        val type: Int = 0,
        val count: Int = 0,
        val level: Int = 0,
        val label: String = "",
        val cash: CashReward? = null
    ) {
        /**
         * A type that is missing parses to 0, so both flags are false; any type other than 2 or 3
         * also leaves both false.
         */
        val isTypeTwo: Boolean
            get() = type == 2
        val isTypeThree: Boolean
            get() = type == 3

        companion object {
            fun parse(json: JSONObject?): Reward? {
                if (json == null) return null
                // Unlike the numeric fields, label is checked with isNull first, so an explicit
                // JSON null becomes an empty label instead of text returned by optString.
                return Reward(
                    id = json.optLong(jg2.a(""), -1),
                    cashAmount = json.optDouble(
                        jg2.a(""), 0.0), type = json.optInt(jg2.a(""), 0),
                    count = json.optInt(jg2.a(""), 0),
                    level = json.optInt(jg2.a(""), 0),
                    label = if (json.isNull(jg2.a(""))) "" else json.optString(
                        jg2.a(""), ""
                    ),
                    cash = json.optJSONObject(jg2.a(""))?.let {
                        CashReward.parse(it)
                    }
                )
            }
        }

        data class CashReward(
            val id: Long = -1,
            val cashAmount: Double = 0.0,
            val redBagAmount: Int = 0
        ){
            companion object {
                fun parse(json: JSONObject?): CashReward? {
                    if (json == null) return null
                    return CashReward(
                        id = json.optLong(jg2.a(""), -1),
                        cashAmount = json.optDouble(jg2.a(""), 0.0),
                        redBagAmount = json.optInt(jg2.a(""), 0)
                    )
                }
            }
        }

    }

    data class TaskDetail(
        val checkpoint: Int = 0,
        val first: Int = 0,
        val taskName: String = "",
        val taskReward: Int = 0,
        val taskRewardStr: String = ""
    ) {
        /**
         * Only a value of exactly 1 counts; 0, a missing key or something like 2 all give false.
         */
        val isFirst: Boolean
            get() = first == 1

        companion object {
            fun parse(json: JSONObject?): TaskDetail? {
                if (json == null) return null
                // The two string fields use the same isNull guard as Reward.label, so a JSON null
                // becomes an empty string.
                return TaskDetail(
                    checkpoint = json.optInt(jg2.a(""), 0),
                    first = json.optInt(jg2.a(""), 0),
                    taskName = if (json.isNull(jg2.a(""))) "" else json.optString(
                        jg2.a(""), ""
                    ),
                    taskReward = json.optInt(jg2.a(""), 0),
                    taskRewardStr = if (json.isNull(jg2.a(""))) "" else json.optString(
                        jg2.a(""), ""
                    )
                )
            }
        }
    }
}
