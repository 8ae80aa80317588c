package com.talratra.guang.adsource.mediatomsource

import android.content.Context
import android.content.pm.PackageManager

/** 设备与应用工具 */
object DeviceUtils {
    /** 指定包名的应用是否已安装 */
    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) {
            return false
        }
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
