/*
 * Wraps a game center bean as a list item whose type defaults to 5.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.bean.GameV2CenterBean

data class CenterGameItem(
    override val type: Int = 5,
    val gameV2CenterBean: GameV2CenterBean
) : BaseItem2()
