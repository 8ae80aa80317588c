package com.talratra.guang.adsource.mediatomsource

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/** 设备信息 */
object DeviceUtils {

    /** 设备标识键：系统的 ANDROID_ID，取不到时为空串 */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceKey(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
