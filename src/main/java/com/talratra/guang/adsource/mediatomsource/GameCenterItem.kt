/*
 * Game-center list entry that wraps a GameV2CenterBean and reports type 2 by default.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.bean.GameV2CenterBean

data class GameCenterItem(
    override val type: Int = 2,
    val gameV2CenterBean: GameV2CenterBean,
) : BaseItem2()
