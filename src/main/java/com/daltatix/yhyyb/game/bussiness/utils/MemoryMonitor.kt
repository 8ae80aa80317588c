package com.daltatix.yhyyb.game.bussiness.utils

import android.app.ActivityManager
import android.os.Debug
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.talratra.guang.adsource.mediatomsource.MemoryInfo
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MemoryMonitor(private val scope: CoroutineScope) {

    private var job: Job? = null

    var callback: ((MemoryInfo,Long) -> Unit)? = null

    private var count = 0;

    private var intervalMs = 1000L;

    private fun collectSnapshot(): MemoryInfo {
        val processMemory = getProcessMemory()
        val systemMemory = getSystemMemory()

        return MemoryInfo(
            totalPssKb = processMemory?.totalPss ?: 0,
            javaHeapKb = processMemory?.dalvikPss ?: 0,
            nativeHeapKb = processMemory?.nativePss ?: 0,
            otherHeapKb = processMemory?.otherPss ?: 0,

            systemTotalMemB = systemMemory?.totalMem ?: 0L,
            systemAvailMemB = systemMemory?.availMem ?: 0L,
            systemThresholdB = systemMemory?.threshold ?: 0L,
            systemLowMemory = systemMemory?.lowMemory ?: false
        )
    }

    // 获取进程内存详细信息
    private fun getProcessMemory(): Debug.MemoryInfo? {
        val activityManager = GameBusinessSdk.getApplication().getSystemService(StringDecoder.decode("")) as? ActivityManager ?: return null
        val pids = intArrayOf(android.os.Process.myPid())
        return activityManager.getProcessMemoryInfo(pids).firstOrNull()
    }

    // 获取系统内存信息
    private fun getSystemMemory(): ActivityManager.MemoryInfo? {
        val activityManager = GameBusinessSdk.getApplication().getSystemService(StringDecoder.decode("")) as? ActivityManager ?: return null
        return ActivityManager.MemoryInfo().also {
            activityManager.getMemoryInfo(it)
        }
    }

    fun start(intervalMs: Long = 1000L) {
        this.intervalMs = intervalMs
        job?.cancel()
        job = scope.launch {
            while (isActive) {
                val snapshot = collectSnapshot()
                count++
                callback?.invoke(snapshot, count * intervalMs)
                delay(intervalMs)
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }

}
