/*
 * Gathers the common attributes the tracking SDK attaches: device id, channel, app version,
 * package name and debug flag. Each is read on every call from AppContext or the utilcode helpers,
 * and nothing is cached.
 */
package com.talratra.guang.adsource.mediatomsource

import com.blankj.utilcode.util.AppUtils

/** 埋点 SDK 的运行环境：设备、渠道、版本等公共属性 */
object SdkEnv {

    @JvmStatic
    fun getDeviceId(): String = com.blankj.utilcode.util.DeviceUtils.getUniqueDeviceId()

    @JvmStatic
    fun getChannel(): String = AppContext.getChannel()

    /** 子渠道：本工程没有子渠道的来源，为空串 */
    @JvmStatic
    fun getSubChannel(): String = ""

    @JvmStatic
    fun getAppVersion(): String = AppUtils.getAppVersionName()

    /** 产品标识：应用包名 */
    @JvmStatic
    fun getProductId(): String = AppUtils.getAppPackageName()

    @JvmStatic
    fun isDebug(): Boolean = AppContext.isDebug()

    /** 渠道等代码的显示名：没有对照表，显示代码本身 */
    @JvmStatic
    fun toDisplayName(code: String?): String = code ?: ""

    /** 匿名 ID 前缀：树中没有保存它的地方，为空串，调用方改用设备 id 拼出匿名 ID */
    @JvmStatic
    fun getAnonymousPrefix(deviceId: String?): String = ""
}
