/*
 * Wraps the list of category tabs, which is empty when none are given.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

@Keep
data class GameV2CategoryResBean(
    val tabList: List<GameV2CategoryBean> = emptyList()
)
