package com.talratra.guang.adsource.mediatomsource

import android.app.Activity
import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

/** 应用上下文：当前 Application 与栈顶 Activity */
object AppContext {
    @JvmStatic
    val application: Application
        get() = Utils.getApp()

    @JvmStatic
    val appContext: Context
        get() = application.applicationContext

    @JvmStatic
    fun getContext(): Context = appContext

    @JvmStatic
    fun getTopActivity(): Activity? = ActivityUtils.getTopActivity()

    /** 是否连测试环境（否则正式环境）；构建中尚无切换测试环境的设置 */
    @JvmStatic
    fun isAlternateEnvironment(): Boolean = false
}
