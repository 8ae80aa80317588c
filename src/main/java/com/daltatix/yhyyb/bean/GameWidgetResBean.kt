/*
 * Wraps a list of GameWidgetBean entries, which defaults to empty when none is given.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

@Keep
data class GameWidgetResBean(val voList: List<GameWidgetBean> = listOf())
