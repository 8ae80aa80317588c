package com.talratra.guang.adsource.mediatomsource

/** 事件：回到首页并按 [tabParam] 切换（HomeActivity 订阅） */
class NavigateEvent(@JvmField val tabParam: String?)
