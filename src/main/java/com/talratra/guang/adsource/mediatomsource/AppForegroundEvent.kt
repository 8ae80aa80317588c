package com.talratra.guang.adsource.mediatomsource

/** 应用回到前台（AppStatusMonitor 在 EventBus 上发出） */
class AppForegroundEvent
