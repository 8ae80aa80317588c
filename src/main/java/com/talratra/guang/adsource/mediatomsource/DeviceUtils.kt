/*
 * Answers device questions straight from the system: the ANDROID_ID key, whether a package is
 * installed, and the current process name.
 */
package com.talratra.guang.adsource.mediatomsource

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.provider.Settings

/** 设备信息 */
object DeviceUtils {

    /** 设备标识键：系统的 ANDROID_ID，取不到时为空串 */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceKey(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** 指定包名的应用是否已安装 */
    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String?): Boolean {
        // A null or empty name answers false without asking the package manager.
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

    /** 当前进程名，取不到时为 null */
    @JvmStatic
    fun getProcessName(context: Context): String? =
        if (Build.VERSION.SDK_INT >= 28) {
            // API 28 and later read the name directly. Older releases scan the running processes
            // for this pid, giving null if the service, the list or a matching entry is missing.
            Application.getProcessName()
        } else {
            (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
                ?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        }
}
