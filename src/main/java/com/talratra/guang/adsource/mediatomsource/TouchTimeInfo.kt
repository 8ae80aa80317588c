package com.talratra.guang.adsource.mediatomsource

/**
 * 用户触摸信息
 *
 * @param nowTime 现在时间戳
 * @param lastUserTouchTime 上次用户触摸时间戳
 */
data class TouchTimeInfo(
    val nowTime: Long = 0,
    val lastUserTouchTime: Long = 0
)
