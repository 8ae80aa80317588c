/*
 * Gives static access to the process Application, its context, the top Activity and a few app-wide
 * helpers. The Application comes from Utils.getApp, so Utils.init (see AppInitializer) has to run
 * first. The channel, debug and test-environment answers are read fresh from DeviceInfoHelper,
 * AppUtils and SettingsStore on each call. The ad cache is the only value held here.
 */
package com.talratra.guang.adsource.mediatomsource

import android.app.Activity
import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.NetworkUtils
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

    /**
     * Null when no Activity is on the foreground stack, so callers must handle null;
     * getCurrentActivity returns this same value.
     */
    @JvmStatic
    fun getTopActivity(): Activity? = ActivityUtils.getTopActivity()

    @JvmStatic
    fun getCurrentActivity(): Activity? = getTopActivity()

    /** 从 activity 打开本应用的启动页 */
    @JvmStatic
    fun launch(activity: Activity) {
        // Does nothing when the package manager has no launch intent for this package.
        activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let { activity.startActivity(it) }
    }

    /** 渠道号：由设备标识解析（DeviceInfoHelper.getChannelCode） */
    @JvmStatic
    fun getChannel(): String = DeviceInfoHelper.getChannelCode(getContext())

    /** 是否可调试的构建 */
    @JvmStatic
    fun isDebug(): Boolean = AppUtils.isAppDebug()

    /** 是否连接测试环境：测试页（TestFragment）选择的服务器 */
    @JvmStatic
    fun isTestEnvironment(): Boolean = SettingsStore.getInstance().isTestHost()

    /** 是否连接备用（测试）环境，同 [isTestEnvironment] */
    @JvmStatic
    fun isAlternateEnvironment(): Boolean = isTestEnvironment()

    /**
     * Created once, when AppContext is first used, and shared by every caller of getAdCache for
     * the life of the process.
     */
    private val cache = AdCache()

    /** 广告 SDK 的预加载广告缓存 */
    @JvmStatic
    fun getAdCache(): AdCache = cache

    /** 请求体签名：请求体的 MD5（小写十六进制） */
    @JvmStatic
    fun signRequest(body: String): String = EncryptUtils.encryptMD5ToString(body).lowercase()

    /** 微信授权登录：登录服务的替身，没有微信可登，以失败（空结果）回报 */
    @JvmStatic
    fun loginWechat(context: Context, listener: WxLoginListener) {
        listener.onLoginResult(null)
    }

    /** 支付宝授权登录：登录服务的替身，没有支付宝可登，以失败回报 */
    @JvmStatic
    fun loginAli(activity: Activity, listener: AliLoginListener) {
        listener.onLoginFailed("")
    }

    /** 应用状态：联网时才上报环境、请求游戏状态与刷新通知小组件 */
    @JvmStatic
    fun isEnabled(context: Context): Boolean = NetworkUtils.isConnected()

    /** 场景 SDK 的页面：该 SDK 不在本构建中（替身），不打开页面 */
    @JvmStatic
    fun launchSceneSdk(activity: Activity, params: String) {
    }
}
