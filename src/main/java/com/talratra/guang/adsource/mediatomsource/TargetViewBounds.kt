package com.talratra.guang.adsource.mediatomsource

/** 目标视图边界数据 */
data class TargetViewBounds(
    val targetViewX: Float,
    val targetViewY: Float,
    val targetViewW: Int,
    val targetViewH: Int
)
