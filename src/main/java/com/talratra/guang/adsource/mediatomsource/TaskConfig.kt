/*
 * Models a task configuration read from JSON, with nested speed-pass, rank and task sections. Each
 * parse function returns null for a null object and otherwise builds its class field by field. It
 * reads keys from StringDecoder.decode and uses fallbacks that match the constructor defaults. A
 * missing or non-object nested section becomes a null property, because optJSONObject yields null.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONArray
import org.json.JSONObject

/**
 * Every property has a default, so a config can be built without JSON; timeoutMillis is 5000 both
 * here and in parse.
 */
data class TaskConfig(
    val status: Int = 0,
    val timeoutMillis: Long = 5000,
    val mode: Int = 0,
    val retryCount: Int? = null,
    val speedPass: SpeedPassRule? = null,
    val rank: RankInfo? = null,
    val task: TaskInfo? = null,

) {
    companion object {
        fun parse(json: JSONObject?): TaskConfig? {
            if (json == null) return null

            // retryCount is null when its key is missing or holds JSON null, since isNull covers
            // both cases; a present but non-numeric value becomes -1 through the optInt fallback.
            return TaskConfig(
                status = json.optInt(
                    StringDecoder.decode(""),
                    0
                ),
                timeoutMillis = json.optLong(
                    StringDecoder.decode(
                        ""
                    ), 5000L
                ),
                mode = json.optInt(
                    StringDecoder.decode(""),
                    0
                ),
                retryCount = if (json.isNull(
                        StringDecoder.decode(
                            ""
                        )
                    )
                ) null else json.optInt(
                    StringDecoder.decode(""),
                    -1
                ),
                speedPass = SpeedPassRule.parse(json.optJSONObject(StringDecoder.decode(""))),
                rank = RankInfo.parse(json.optJSONObject(StringDecoder.decode(""))),
                task = TaskInfo.parse(json.optJSONObject(StringDecoder.decode("")))
            )
        }
    }
    /**
     * True only when mode is exactly 1; the default mode of 0 gives false.
     */
    val isModeOne: Boolean
        get() = mode == 1

    val isStatusOne: Boolean
        get() = status == 1

    /**
     * 极速通关任务规则
     */
    data class SpeedPassRule(
        val speedPassTaskValue: String = "",
        val rule: String = ""
    ) {

        /**
         * 将 speedPassTaskValue 解析为 JSONArray，解析失败时返回 null
         */
        fun toJsonArray(): JSONArray? {
            // Any parse exception, such as for text that is not a JSON array, yields null instead
            // of propagating.
            return try {
                JSONArray(speedPassTaskValue)
            } catch (e: Exception) {
                null
            }
        }

        companion object {
            /**
             * Both fields fall back to empty strings when their keys are missing, so neither field
             * is ever null.
             */
            fun parse(json: JSONObject?): SpeedPassRule? {
                if (json == null) return null

                return SpeedPassRule(
                    speedPassTaskValue = json.optString(
                        StringDecoder.decode(
                            ""
                        ), ""
                    ),
                    rule = json.optString(StringDecoder.decode(""), "")
                )
            }
        }
    }

    /**
     * 排位任务信息
     */
    data class RankInfo(
        val rank: Int? = null,
        val time: Long = 0
    ) {
        companion object {
            fun parse(object1: JSONObject?): RankInfo? {
                if (object1 == null) return null

                // rank follows the same rule as retryCount: a missing key or JSON null gives null,
                // and a non-numeric value gives -1. time falls back to 0.
                return RankInfo(
                    rank = if (object1.isNull(
                            StringDecoder.decode(
                                ""
                            )
                        )
                    ) null else object1.optInt(
                        StringDecoder.decode(
                            ""
                        ), -1
                    ),
                    time = object1.optLong(
                        StringDecoder.decode(
                            ""
                        ), 0L
                    )
                )
            }
        }
    }

    /**
     * 任务信息
     */
    data class TaskInfo(
        val id: Long = -1,
        val taskValue: String = "",
        val time: Long = 0
    ) {
        companion object {
            fun parse(json: JSONObject?): TaskInfo? {
                if (json == null) return null

                // id falls back to -1 and time to 0, the constructor defaults, so absent keys
                // produce the same values as a default TaskInfo.
                return TaskInfo(
                    id = json.optLong(
                        StringDecoder.decode(
                            ""
                        ), -1L
                    ),
                    taskValue = json.optString(
                        StringDecoder.decode(
                            ""
                        ), ""
                    ),
                    time = json.optLong(StringDecoder.decode(""), 0L)
                )
            }
        }
    }

}
