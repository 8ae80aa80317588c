/*
 * Describes one category tab by name, numeric type and image URL.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

@Keep
data class GameV2CategoryBean(
    val name: String = "",
    val type: Int = 0,
    val imgUrl: String = ""
)
