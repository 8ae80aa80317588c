package com.talratra.guang.adsource.mediatomsource

/** 事件：回到首页时刷新首页（HomeActivity 订阅） */
class HomeRefreshEvent
