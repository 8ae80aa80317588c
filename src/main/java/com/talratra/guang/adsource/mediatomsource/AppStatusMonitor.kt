/*
 * Relays app foreground and background changes reported by AppUtils to EventBus as
 * AppForegroundEvent and AppBackgroundEvent posts, so subscribers need no listener of their own.
 */
package com.talratra.guang.adsource.mediatomsource

import android.app.Activity
import android.app.Application
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import org.greenrobot.eventbus.EventBus

object AppStatusMonitor {

    /**
     * The application argument is unused, and each call registers one more listener.
     */
    fun init(application: Application) {
        AppUtils.registerAppStatusChangedListener(
            AppStatusListener()
        )
    }

    class AppStatusListener : Utils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity) {
            EventBus.getDefault().post(AppForegroundEvent())
        }

        override fun onBackground(activity: Activity) {
            EventBus.getDefault().post(AppBackgroundEvent())
        }

    }

}
