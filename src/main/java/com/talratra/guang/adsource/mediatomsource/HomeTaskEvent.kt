package com.talratra.guang.adsource.mediatomsource

/** 事件：首页切换到 [tabId] 对应的 tab（HomeActivity 订阅） */
class HomeTaskEvent(@JvmField val tabId: String)
