package com.talratra.guang.adsource.mediatomsource

import android.app.Application
import com.blankj.utilcode.util.Utils

/** 渠道与应用环境信息 */
object ChannelProvider {
    @JvmStatic
    fun getApplication(): Application = Utils.getApp()

    /** 渠道号 */
    @JvmStatic
    fun getChannel(): String = AppContext.getChannel()

    /** 设备标识 */
    @JvmStatic
    fun getDeviceId(): String = SdkEnv.getDeviceId()
}
