package com.talratra.guang.adsource.mediatomsource

/**
 * 是否启用游戏 SDK 的调试设置：只在可调试的构建中启用，此时网页内核按 SettingsStore 中选定的
 * 模式（1 系统内核，2 X5 内核）而不按线上配置
 */
fun isGameSdkSettingEnable(): Boolean = AppContext.isDebug()
