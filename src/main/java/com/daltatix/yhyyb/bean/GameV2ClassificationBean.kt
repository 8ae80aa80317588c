/*
 * One game category, defaulting to id -1 and an empty name.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

@Keep
data class GameV2ClassificationBean(
    val id: Int = -1,
    val name: String = ""
)
