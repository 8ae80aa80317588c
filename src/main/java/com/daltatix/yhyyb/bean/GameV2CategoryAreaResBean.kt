/*
 * Wraps the list of category areas, which is empty by default.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

@Keep
data class GameV2CategoryAreaResBean(
    val categoryList: List<GameV2CategoryAreaBean> = emptyList()
)
