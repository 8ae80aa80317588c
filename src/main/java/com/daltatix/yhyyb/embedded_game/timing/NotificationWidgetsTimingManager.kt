/*
 * Fetches game widget data, stores it and tells listeners through two shared flows, then keeps an
 * exact wake-up alarm that fires NotificationWidgetsBroadcast. requestIfAllowed is the entry gated
 * by the audit switches, while onDeskRewardClaimed and requestAppWidgetNotification skip that
 * check. A request runs on the main-dispatcher scope and suspends until the fetch callback
 * returns. It saves a non-empty result and emits on both flows. If the first stored welfare task's
 * expireTime is still ahead, it schedules a welfareCenterWidget alarm for that time. That
 * broadcast refetches welfare data and calls requestIfAllowed again, so the cycle repeats while
 * expire times keep moving forward.
 */
package com.daltatix.yhyyb.embedded_game.timing

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.daltatix.yhyyb.bean.GameWidgetBean
import com.daltatix.yhyyb.bean.GameWidgetResBean
import com.talratra.guang.adsource.mediatomsource.AppContext
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.GameApiClient
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.ResultCallback
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.StringDecoder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object NotificationWidgetsTimingManager {
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * With default settings this flow has no replay and no buffer. A value emitted while nobody
     * collects is dropped, and emit suspends until every current collector has taken it.
     */
    private val appWidgetSignal = MutableSharedFlow<Boolean>()
    private val appWidgetSignalFlow = appWidgetSignal.asSharedFlow()
    private val requestDoneSignal = MutableSharedFlow<Boolean>()
    private val requestDoneSignalFlow = requestDoneSignal.asSharedFlow()

    /**
     * Read and written only inside coroutines on Dispatchers.Main, so a request that overlaps one
     * in flight is logged and dropped, not queued.
     */
    private var requesting = false

    fun requestIfAllowed() {
        // While any audit switch is on, nothing is fetched and this path schedules no follow-up
        // alarm.
        if (SettingsStore.getInstance().isAnyAuditSwitchOn()) return
        requestAppWidgetNotification()
    }

    fun getRequestDoneState(): SharedFlow<Boolean> {
        return requestDoneSignalFlow
    }

    fun getAppWidgetState(): SharedFlow<Boolean> {
        return appWidgetSignalFlow
    }

    private fun cancelAlarm(type: OperationType) {
        (AppContext.application.getSystemService(StringDecoder.decode("")) as AlarmManager).cancel(createPendingIntent(type))
    }

    /**
     * One type always yields the same request code, action, extra and target class, so the
     * PendingIntent built for cancel matches the one set earlier; FLAG_UPDATE_CURRENT replaces the
     * extras of an existing match.
     */
    private fun createPendingIntent(type: OperationType): PendingIntent {
        val application = AppContext.application
        val requestCode = type.requestCode
        val intent = Intent().apply {
            action = "${application.packageName}${StringDecoder.decode("")}"
            putExtra(StringDecoder.decode(""), type.id)
            setClass(application, NotificationWidgetsBroadcast::class.java)
        }
        return PendingIntent.getBroadcast(application, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT.also {
            PushAutoTrackHelper.hookIntentGetBroadcast(application, requestCode, intent, it)
        }, ).also {
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(it, application, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    private fun scheduleAlarm(type: OperationType, showTime: Long) {
        // Cancelling first clears any alarm already set for this type before the new time is set.
        cancelAlarm(type)
        val alarmManager = AppContext.application.getSystemService(StringDecoder.decode("")) as AlarmManager
        val pendingIntent = createPendingIntent(type)
        // From API 23, setExactAndAllowWhileIdle fires at the exact wall-clock time even while the
        // device idles; older devices use set, which the system may batch and deliver later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, showTime, pendingIntent)
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, showTime, pendingIntent)
        }
    }

    /** 桌面奖励已领取：重新拉取小部件数据，刷新桌面小部件 */
    fun onDeskRewardClaimed() {
        requestAppWidgetNotification()
    }

    fun requestAppWidgetNotification() {
        scope.launch {
            if (requesting) {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode(""))
                return@launch
            }
            requesting = true
            // suspendCoroutine holds the coroutine until the callback resumes it. Every branch
            // resumes exactly once, with an empty list on failure or a null body, so the later
            // steps always get a list.
            val widgetData = suspendCoroutine<List<GameWidgetBean>> {
                GameApiClient.fetchGameWidget(object : ResultCallback<GameWidgetResBean> {
                    override fun onResult(
                        ok: Boolean,
                        data: GameWidgetResBean?,
                        widget: String?,
                        msg: String?,
                    ) {
                        if (!ok) {
                            // 应用小部件请求失败
                            EventTracker.trackSimple("${StringDecoder.decode("")}${msg ?: ""}")
                            it.resume(emptyList())
                        } else {
                            it.resume(data?.voList ?: emptyList())
                        }
                    }
                })
            }
            // An empty result, whether from failure or from no items, keeps the previously saved
            // widgets instead of overwriting them.
            if (widgetData.isNotEmpty()) {
                SettingsStore.getInstance().saveGameWidgets(widgetData)
            }
            // Both flows emit true even after a failed fetch, so listeners redraw from stored
            // data. Since emit waits for current collectors, a slow collector delays clearing
            // requesting.
            appWidgetSignal.emit(true)
            requestDoneSignal.emit(true)
            requesting = false
            // 福利中心小部件展示的任务到期（expireTime，毫秒时间戳）时再刷新一次
            val expireTime = SettingsStore.getInstance().getWelfareCenterWidget()?.taskList?.firstOrNull()?.expireTime ?: 0L
            if (expireTime > System.currentTimeMillis()) {
                scheduleAlarm(OperationType.welfareCenterWidget, expireTime)
            }
        }
    }
}
