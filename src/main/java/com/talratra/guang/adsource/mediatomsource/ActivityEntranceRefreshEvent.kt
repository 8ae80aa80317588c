package com.talratra.guang.adsource.mediatomsource

/** 活动入口（加速卡、排行）需按最新活动列表刷新的事件 */
class ActivityEntranceRefreshEvent
