/*
 * A list entry wrapping one GameV2CenterBean; type defaults to 3.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.bean.GameV2CenterBean

data class GameItem2(
    override val type: Int = 3,
    val gameBean: GameV2CenterBean
) : BaseItem2()
