package com.talratra.guang.adsource.mediatomsource

/** 事件：应用回到前台时首页在栈顶（AppLifecycleHelper 发出，HomeActivity 订阅） */
class HotStartEvent
