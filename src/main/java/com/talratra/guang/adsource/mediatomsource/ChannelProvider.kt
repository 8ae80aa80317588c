package com.talratra.guang.adsource.mediatomsource

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils
import com.talratra.guang.base.services.function.FunctionInnerBuy

/** 渠道与应用环境信息 */
object ChannelProvider {
    @JvmStatic
    fun getApplication(): Application = Utils.getApp()

    @JvmStatic
    fun getContext(): Context = getApplication()

    /** 渠道号 */
    @JvmStatic
    fun getChannel(): String = AppContext.getChannel()

    /** 设备标识 */
    @JvmStatic
    fun getDeviceId(): String = SdkEnv.getDeviceId()

    private val functionInnerBuy = FunctionInnerBuy()

    /** 应用内购买服务 */
    @JvmStatic
    fun getFunctionInnerBuy(): FunctionInnerBuy? = functionInnerBuy

    // java
    /** 优质游戏快赚的客户端 key（隐藏字串） */
    fun getClientKey(): String = StringDecoder.decode("")

    /** 优质游戏快赚的广告 key（隐藏字串） */
    fun getAdsKey(): String = StringDecoder.decode("")
}
