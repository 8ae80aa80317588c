package com.talratra.guang.adsource.mediatomsource

/** 事件：首页下次回到前台时强制刷新游戏列表（HomeActivity 订阅） */
class ForceRefreshEvent
