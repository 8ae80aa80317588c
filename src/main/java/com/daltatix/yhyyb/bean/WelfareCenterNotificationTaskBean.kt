/*
 * Describes one task shown in a welfare-center notification, with its reward, status and a type
 * whose values are named in TaskType.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

@Keep
data class WelfareCenterNotificationTaskBean(
    val bottomTips: String = "",
    val rewardQuota: Int = 0,
    val taskName: String = "",
    val subtitle: String = "",
    val taskStatus: Int = 1,
    val type: Int = 1
) {

    // 通知任务类型
    object TaskType {
        /**
         * The type property defaults to 1, so a task built without a type equals TYPE_1.
         */
        const val TYPE_1 = 1

        const val TYPE_2 = 2

        const val TYPE_3 = 3

        const val TYPE_4 = 4

        const val TYPE_5 = 5
    }

}
