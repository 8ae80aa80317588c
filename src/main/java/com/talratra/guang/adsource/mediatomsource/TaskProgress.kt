/*
 * Holds one snapshot of a player's task progress, built from a JSON object by fromJson. Every
 * field except taskPlanOffset is read from the JSON, with a default when the value is missing.
 * taskPlanOffset is passed in by the caller instead. The data class is immutable, so changed
 * progress means building a new instance.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

/**
 * 任务进度
 */
data class TaskProgress(
    val currentTaskName: String = "", // 当前任务名
    val gameType: Int = 0,
    val maxCheckpoint: Int = 0, // 最大关卡
    val newUserTask: Boolean = false,    // 是否是新用户
    val nextCheckpoint: Int = 0, // 下一个任务目标关卡
    val nextTaskName: String = "", // 下一个任务名
    val nextTaskRewardStr: String = "", // 下一个任务奖励文本
    val nextTaskReward: Double = 0.0,    // 下一个任务奖励金额
    val lastCheckpoint: Int = 0, // 上一个任务目标关卡
    val redBagBalance: Double = 0.0,   // 余额
    val showTimeType: Int = 0,
    val showCheckpoint: Int = 0,
    val finishedRewardCount: Int = 0,
    val hasFinishedTask: Boolean = false,
    val thisTaskReward: Double = 0.0,
    val hasFinishedAllTask: Boolean = false,    // 所有任务都完成
    val taskPlanOffset: Int = 0
) {

    /**
     * Only forwards newUserTask; no other field affects the answer.
     */
    fun isNewUser(): Boolean = newUserTask

    object TaskType {
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2
        const val TYPE_THREE = 3
    }

    companion object {

        /**
         * 解析任务进度，taskPlanOffset 由调用方传入而不是从 JSON 读取
         */
        fun fromJson(json: JSONObject?, taskPlanOffset: Int): TaskProgress? {
            // A null object yields null rather than a default TaskProgress, so callers must handle
            // a missing result.
            if (null == json) return null
            // The isNull check maps both a missing key and an explicit JSON null to an empty
            // string, because optString alone would return the text "null" for a JSON null.
            val currentTaskName = if (json.isNull(StringDecoder.decode(""))) "" else json.optString(StringDecoder.decode(""), "")
            // Numeric and boolean reads use the opt variants, so a missing or unparseable value
            // falls back to 0, 0.0 or false instead of throwing.
            val gameType = json.optInt(StringDecoder.decode(""), 0)
            val maxCheckpoint = json.optInt(StringDecoder.decode(""), 0)
            val newUserTask = json.optBoolean(StringDecoder.decode(""), false)
            val nextCheckpoint = json.optInt(StringDecoder.decode(""), 0)
            val nextTaskName = if (json.isNull(StringDecoder.decode(""))) "" else json.optString(StringDecoder.decode(""), "")
            val nextTaskRewardStr = if (json.isNull(StringDecoder.decode(""))) "" else json.optString(StringDecoder.decode(""), "")
            val nextTaskReward = json.optDouble(StringDecoder.decode(""), 0.0)
            val lastCheckpoint = json.optInt(StringDecoder.decode(""), 0)
            val redBagBalance = json.optDouble(StringDecoder.decode(""), 0.0)
            val showTimeType = json.optInt(StringDecoder.decode(""), 0)
            val showCheckpoint = json.optInt(StringDecoder.decode(""), 0)
            val finishedRewardCount = json.optInt(StringDecoder.decode(""), 0)
            val hasFinishedTask = json.optBoolean(StringDecoder.decode(""), false)
            val thisTaskReward = json.optDouble(StringDecoder.decode(""), 0.0)
            val hasFinishedAllTask = json.optBoolean(StringDecoder.decode(""), false)
            // The arguments are positional and must follow the constructor's declaration order;
            // taskPlanOffset comes last, from the parameter rather than the JSON.
            return TaskProgress(
                currentTaskName,
                gameType,
                maxCheckpoint,
                newUserTask,
                nextCheckpoint,
                nextTaskName,
                nextTaskRewardStr,
                nextTaskReward,
                lastCheckpoint,
                redBagBalance,
                showTimeType,
                showCheckpoint,
                finishedRewardCount,
                hasFinishedTask,
                thisTaskReward,
                hasFinishedAllTask,
                taskPlanOffset
            )
        }
    }
}
