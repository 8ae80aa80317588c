package com.daltatix.yhyyb.embedded_game.timing

/**
 * 定时刷新的运营位：[id] 随广播 intent 传给 [NotificationWidgetsBroadcast]，
 * [requestCode] 区分各自的闹钟 PendingIntent
 */
enum class OperationType(val id: Int, val requestCode: Int) {
    welfareCenterWidget(1, 1001),
    welfareCenterNotification(2, 1002),
    appWidgetNotification(3, 1003),
}
