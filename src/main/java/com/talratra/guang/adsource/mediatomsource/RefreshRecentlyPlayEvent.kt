package com.talratra.guang.adsource.mediatomsource

/** 事件：H5 要求刷新最近在玩的游戏列表 */
class RefreshRecentlyPlayEvent
