/*
 * Keeps its process in the foreground with a notification so the system is less likely to kill it,
 * and reports creation and destruction through EventReporter. The companion's start and stop are
 * the entry points. On every start the service re-posts the same notification, and it stops being
 * a foreground service in onDestroy.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.AppUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.talratra.guang.adsource.mediatomsource.EventReporter
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class GameProcessForegroundService : Service() {

    // 通知渠道id使用类名
    private val channelId = GameProcessForegroundService::class.java.simpleName
    /**
     * startForeground rejects an id of 0. Reusing one id means each call updates a single
     * notification instead of adding another.
     */
    private val notificationId = 11004

    // 展示前台通知
    private fun showForegroundNotification() {
        val builder = NotificationCompat.Builder(this, channelId)
        builder.setSmallIcon(AppUtils.getAppIconId())
        builder.setContentTitle(AppUtils.getAppName())
        builder.setContentText(StringDecoder.decode(""))
        val notification = builder.build()
        // Channels exist only from API 26. Creating a channel whose id already exists does not
        // duplicate it, so calling this on every start is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(StringDecoder.decode("")) as NotificationManager)
                .createNotificationChannel(
                    NotificationChannel(
                        channelId,
                        StringDecoder.decode(""),
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                )
        }
        startForeground(notificationId, notification)
    }


    /**
     * On the first start, onCreate and then onStartCommand both post the notification under the
     * same id.
     */
    override fun onCreate() {
        super.onCreate()
        EventReporter.logInfo(StringDecoder.decode(""))
        // 在 onCreate 展示通知
        showForegroundNotification()
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        stopForeground(true)
        super.onDestroy()
        EventReporter.logInfo(StringDecoder.decode(""))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        // 在 onStartCommand 展示通知
        showForegroundNotification()
        // With START_STICKY the system recreates the service after killing it and calls
        // onStartCommand with a null intent.
        return START_STICKY
    }

    companion object Controller {
        fun start(context: Context) {
            val intent = Intent(context, GameProcessForegroundService::class.java)
            // From API 26 a service started this way must call startForeground shortly afterwards,
            // or the system raises an error.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, GameProcessForegroundService::class.java))
        }

    }
}
