/*
 * Holds recently played game records, defaulting to an empty list.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

@Keep
data class GameV2RecentPlayBean(
    val records: List<GameV2Bean> = emptyList()
)
