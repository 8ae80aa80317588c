package com.talratra.guang.adsource.mediatomsource

/** 会员/免广告状态变化：收到后刷新游戏内的免广告展示 */
class RefreshEvent
