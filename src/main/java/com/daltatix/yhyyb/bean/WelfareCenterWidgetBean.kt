/*
 * Data holder pairing a widget's task list with its numeric type code.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

@Keep
data class WelfareCenterWidgetBean(
    val taskList: List<WelfareCenterWidgetTaskBean> = emptyList(),
    val type: Int = 1
) {
    /**
     * Named codes for type; the default of 1 matches TYPE_1.
     */
    object WidgetTypes {
        const val TYPE_1 = 1
        const val TYPE_2 = 2
        const val TYPE_3 = 3
        const val TYPE_4 = 4
        const val TYPE_5 = 5
    }

}
