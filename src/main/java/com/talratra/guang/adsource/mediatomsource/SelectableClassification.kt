package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.bean.GameV2ClassificationBean

/**
 * 游戏分类选择状态包装类
 */
data class SelectableClassification(
    val classificationBean: GameV2ClassificationBean,
    var isSelected: Boolean = false
)
