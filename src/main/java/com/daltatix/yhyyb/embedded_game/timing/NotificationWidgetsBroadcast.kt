/*
 * Receives alarm broadcasts and picks work by the integer operation type carried in the intent.
 * For either welfare center type, it fetches the notification data and saves it on success. It
 * then fetches the widget data and saves that on success. Only after the second callback does it
 * call NotificationWidgetsTimingManager.requestIfAllowed. For the app widget type, it calls that
 * method directly.
 */
package com.daltatix.yhyyb.embedded_game.timing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.daltatix.yhyyb.bean.WelfareCenterNotificationBean
import com.daltatix.yhyyb.bean.WelfareCenterWidgetBean
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.talratra.guang.adsource.mediatomsource.GameApiClient
import com.talratra.guang.adsource.mediatomsource.ResultCallback
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class NotificationWidgetsBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        // A missing extra gives -1; unless that matches some OperationType id, the else branch
        // ignores the broadcast.
        val type = intent.getIntExtra(StringDecoder.decode(""), -1)
        when (type) {
            OperationType.welfareCenterWidget.id, OperationType.welfareCenterNotification.id -> {
                // 福利中心到点：拉取并保存福利中心通知与小部件数据，再刷新通知和桌面小组件（同 H5 的刷新福利中心小部件）
                GameApiClient.fetchWelfareNotification(object : ResultCallback<WelfareCenterNotificationBean> {
                    override fun onResult(ok: Boolean, data: WelfareCenterNotificationBean?, widget: String?, msg: String?) {
                        if (ok && data != null) SettingsStore.getInstance().saveWelfareCenterNotification(data)
                        // Because the widget fetch is nested in the notification callback, it
                        // always runs after the notification result, whether that succeeded or
                        // not; a failed or empty result only skips its save.
                        GameApiClient.fetchWelfareWidget(object : ResultCallback<WelfareCenterWidgetBean> {
                            override fun onResult(ok: Boolean, data: WelfareCenterWidgetBean?, widget: String?, msg: String?) {
                                if (ok && data != null) SettingsStore.getInstance().saveWelfareCenterWidget(data)
                                // The game widget refresh is requested even if both welfare
                                // fetches failed, so widgets still redraw from whatever was stored
                                // before.
                                NotificationWidgetsTimingManager.requestIfAllowed()
                            }
                        })
                    }
                })
            }

            OperationType.appWidgetNotification.id -> {
                // 刷新游戏通知和桌面小组件
                NotificationWidgetsTimingManager.requestIfAllowed()
            }

            else -> {}
        }
    }
}
