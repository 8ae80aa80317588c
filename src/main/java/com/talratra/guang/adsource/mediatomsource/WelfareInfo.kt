/*
 * Serializable welfare record whose getters turn integer codes into flags.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class WelfareInfo(
    val show: Int = 0,
    val msg : String = "",
    val status : Int = 0,
    val welfareRemainTime : Long = 0L
){
    /**
     * Only exactly 1 counts; 0, 2 or -1 read false.
     */
    val isShown: Boolean
        get() = show == 1

    val isStatusOk : Boolean
        get() = status == 1
}
