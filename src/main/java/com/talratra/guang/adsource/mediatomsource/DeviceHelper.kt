package com.talratra.guang.adsource.mediatomsource

import android.content.Context
import com.blankj.utilcode.util.DeviceUtils

/** 设备环境检测 */
class DeviceHelper(@Suppress("UNUSED_PARAMETER") context: Context) {
    /** 设备是否已 root */
    fun isRooted(): Boolean = DeviceUtils.isDeviceRooted()
}
