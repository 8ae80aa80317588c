/*
 * Subclass of SplashActivity that adds only a static launcher, which retargets an incoming intent
 * to this activity.
 */
package com.daltatix.yhyyb.splash

import android.content.Context
import android.content.Intent

/**
 * 启动闪屏：启动分发页与站内分发页把原始 intent 交给它，流程同 [SplashActivity]
 * （初始化、可用性检查、设备激活，然后去引导页或首页）。
 */
class NewSplashActivity : SplashActivity() {

    companion object {
        /** 带着原 intent 的参数（快捷方式、来源等）打开闪屏 */
        @JvmStatic
        fun launch(context: Context, intent: Intent) {
            // The copy keeps the caller's extras, action and data, and setClass only changes the
            // target.
            val splashIntent = Intent(intent)
            splashIntent.setClass(context, NewSplashActivity::class.java)
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
            if (context !is android.app.Activity) {
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(splashIntent)
        }
    }
}
