package com.talratra.guang.adsource.mediatomsource

/** 事件：添加游戏桌面快捷方式的结果（PinShortcutHelper 在 EventBus 上发出） */
class ShortcutResult(
    @JvmField val success: Boolean,
    @JvmField val gameId: String?,
    @JvmField val gameName: String?,
    @JvmField val from: String?
)
