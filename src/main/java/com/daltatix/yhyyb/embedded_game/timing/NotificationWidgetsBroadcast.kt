package com.daltatix.yhyyb.embedded_game.timing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class NotificationWidgetsBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        val type = intent.getIntExtra(StringDecoder.decode(""), -1)
        when (type) {
            OperationType.welfareCenterWidget.id, OperationType.welfareCenterNotification.id -> {
                // 福利中心小部件到点刷新（同 H5 的刷新福利中心小部件）
                NotificationWidgetsTimingManager.requestIfAllowed()
            }

            OperationType.appWidgetNotification.id -> {
                // 刷新游戏通知和桌面小组件
                NotificationWidgetsTimingManager.requestAppWidgetNotification()
            }

            else -> {}
        }
    }
}
