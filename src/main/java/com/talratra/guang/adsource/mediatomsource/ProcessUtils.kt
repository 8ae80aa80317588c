/*
 * Inspects the current process and the app's running tasks through an Application. The process
 * checks compare the name from DeviceUtils with the package name or with decoded text, and the
 * activity count adds up task sizes. The methods share no state and can be called in any order.
 */
package com.talratra.guang.adsource.mediatomsource

import android.app.ActivityManager
import android.app.Application

/**
 * 进程工具类
 */
object ProcessUtils {

    fun isSpecialProcess(application: Application): Boolean {
        val processName = DeviceUtils.getProcessName(application)
        // An unknown process name counts as not special.
        if (processName != null) {
            // Removes every match of the decoded pattern, then tests whether the remainder occurs
            // in the decoded text; an empty remainder always matches.
            val replaceN = processName.replace(Regex(StringDecoder.decode("")), StringDecoder.decode(""))
            if(StringDecoder.decode("").contains(replaceN))return true
        }
        return false
    }

    fun isMainProcess(application: Application): Boolean {
        val processName = DeviceUtils.getProcessName(application)
        return processName == application.packageName
    }

    /**
     * 获取当前应用的 top activity 数量
     */
    fun getTopActivityCount(application: Application): Int {
        try {
            val am = application.getSystemService(StringDecoder.decode("")) as? ActivityManager ?: return 0
            val listTaskInfo = am.getRunningTasks(Int.MAX_VALUE)
            if (listTaskInfo == null || listTaskInfo.size <= 0) {
                return 0
            }
            var count = 0
            // Adds the first task based on the package and the first based on the package plus a
            // decoded suffix; a missing task adds 0.
            val firstOrNull =
                listTaskInfo.firstOrNull { it.baseActivity?.packageName == application.packageName }
            count += firstOrNull?.numActivities ?: 0
            val orNull =
                listTaskInfo.firstOrNull { it.baseActivity?.packageName == "${application.packageName}${StringDecoder.decode("")}" }
            count += orNull?.numActivities ?: 0
            return count

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }
}
