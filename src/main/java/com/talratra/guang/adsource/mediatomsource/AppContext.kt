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

    /** 是否连备用（测试）环境；测试服开关（TestFragment 的 setTestHost）尚未进入构建，先恒连正式环境 */
    @JvmStatic
    fun isAlternateEnvironment(): Boolean = false
}
