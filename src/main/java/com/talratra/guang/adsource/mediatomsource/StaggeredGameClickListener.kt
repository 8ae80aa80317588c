/*
 * Item callbacks pass the position and its bean; the "more" action passes only the position.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.bean.GameV2Bean

/** 首页游戏列表条目的点击、曝光与“更多” */
interface StaggeredGameClickListener {
    fun onItemClicked(pos: Int, bean: GameV2Bean)

    fun onItemExposed(pos: Int, bean: GameV2Bean)

    fun onMoreClicked(pos: Int)
}
