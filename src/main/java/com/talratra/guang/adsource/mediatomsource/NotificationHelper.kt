/*
 * Groups three notification tasks: checking whether notifications are enabled, opening a system
 * page for this app, and starting the game foreground service. The open call reports failure as
 * false rather than throwing.
 */
package com.talratra.guang.adsource.mediatomsource

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.blankj.utilcode.util.NotificationUtils
import com.daltatix.yhyyb.embedded_game.notification.GameForegroundService

/**
 * 通知权限和服务
 */
object NotificationHelper {

    /**
     * 检查通知权限是否开启
     */
    fun isEnabled(): Boolean {
        return NotificationUtils.areNotificationsEnabled()
    }

    /**
     * 按系统版本构造 Intent 打开与本应用相关的页面，出错时返回 false
     */
    fun openAppPage(context: Context): Boolean {
        return try {
            // From API 26 the intent carries the package name and uid as extras. Older versions
            // address the app through a Uri built from its package name and also add
            // FLAG_ACTIVITY_NEW_TASK.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val intent = Intent().apply {
                    action = StringDecoder.decode("")
                    putExtra(StringDecoder.decode(""), context.packageName)
                    putExtra(StringDecoder.decode(""), context.applicationInfo.uid)
                }
                context.startActivity(intent)
                true
            } else {
                val intent = Intent().apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    action = StringDecoder.decode("")
                    data = Uri.fromParts(StringDecoder.decode(""), context.packageName, null)
                }
                context.startActivity(intent)
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 启动前台服务
     */
    fun startService(application: Application) {
        GameForegroundService.start(application)
    }
}
