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
            }

            OperationType.appWidgetNotification.id -> {
            }

            else -> {}
        }
    }
}
