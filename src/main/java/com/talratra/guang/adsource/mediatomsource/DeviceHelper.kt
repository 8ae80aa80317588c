package com.talratra.guang.adsource.mediatomsource

import android.content.Context
import com.blankj.utilcode.util.DeviceUtils

/** 设备环境检测 */
class DeviceHelper(private val context: Context) {
    /** 设备是否已 root */
    fun isRooted(): Boolean = DeviceUtils.isDeviceRooted()

    /** 设备的 ANDROID_ID，取不到时为空串 */
    fun checkDevice(): String =
        com.talratra.guang.adsource.mediatomsource.DeviceUtils.getDeviceKey(context)
}
