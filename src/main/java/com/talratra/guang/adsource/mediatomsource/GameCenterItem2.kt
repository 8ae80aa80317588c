/*
 * Wraps a GameV2CenterBean as a list entry; the overridden type, default 4, is also what
 * getViewType returns.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.bean.GameV2CenterBean

data class GameCenterItem2(override val type: Int = 4, private val gameV2CenterBean: GameV2CenterBean): BaseItem2() {

    override fun getViewType(): Int {
        return type
    }

    fun getBean(): GameV2CenterBean {
        return gameV2CenterBean
    }
}
