/*
 * Serializable activity record with a picture, game list and show flag; absent fields take
 * defaults.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.bean.GameV2Bean
import kotlinx.serialization.Serializable

@Serializable
data class ActivityGameList(
    val activityId: Long = -1,
    val picUrl: String = "",
    val gameList: List<GameV2Bean> = emptyList<GameV2Bean>(),
    val show: Int = 0
){

    /**
     * False for the default show value 0.
     */
    fun isShowOne() = show == 1
}
