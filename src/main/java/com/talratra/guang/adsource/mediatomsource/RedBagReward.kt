package com.talratra.guang.adsource.mediatomsource

// 红包奖励数据类
data class RedBagReward(
    // 奖励金额
    val cashAmount: Double = 0.0,
    // 红包数量
    val redBagAmount: Int = 0
)
