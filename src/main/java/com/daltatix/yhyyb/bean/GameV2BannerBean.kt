/*
 * Holds the games of a rotating banner area, or an empty list by default.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

@Keep
data class GameV2BannerBean(
    val rotatingAreaList: List<GameV2Bean> = emptyList()
)
