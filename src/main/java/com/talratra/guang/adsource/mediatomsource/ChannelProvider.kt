/*
 * Gathers app, channel and device lookups behind static calls, delegating to Utils, AppContext and
 * SdkEnv on each call.
 */
package com.talratra.guang.adsource.mediatomsource

import android.app.Activity
import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils
import com.talratra.guang.base.services.function.FunctionInnerBuy

/** 渠道与应用环境信息 */
object ChannelProvider {
    @JvmStatic
    fun getApplication(): Application = Utils.getApp()

    /**
     * Returns the Application object itself, whereas AppContext.getContext returns its
     * applicationContext.
     */
    @JvmStatic
    fun getContext(): Context = getApplication()

    /** 渠道号 */
    @JvmStatic
    fun getChannel(): String = AppContext.getChannel()

    /** 设备标识 */
    @JvmStatic
    fun getDeviceId(): String = SdkEnv.getDeviceId()

    /**
     * Built once, when ChannelProvider is first touched, so getFunctionInnerBuy always hands back
     * this same instance and never null, despite its nullable return type.
     */
    private val functionInnerBuy = FunctionInnerBuy()

    /** 应用内购买服务 */
    @JvmStatic
    fun getFunctionInnerBuy(): FunctionInnerBuy? = functionInnerBuy

    /** 优质游戏快赚的客户端 key（隐藏字串） */
    fun getClientKey(): String = StringDecoder.decode("")

    /** 优质游戏快赚的广告 key（隐藏字串） */
    fun getAdsKey(): String = StringDecoder.decode("")

    /** 广告 SDK 的 token 初始化：广告 SDK 是替身，没有 token 可取 */
    @JvmStatic
    fun initToken() {
    }

    /** 账号注销页：属于登录服务，本构建中是替身，不打开页面 */
    @JvmStatic
    fun showLogoutPage(activity: Activity) {
    }
}
