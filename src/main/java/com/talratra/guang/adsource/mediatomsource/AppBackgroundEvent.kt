package com.talratra.guang.adsource.mediatomsource

/** 应用退到后台（AppStatusMonitor 在 EventBus 上发出） */
class AppBackgroundEvent
