/*
 * Turns one memory sample into an analytics event. The invoke function can be used wherever a
 * function taking a MemoryInfo and a Long is expected. It copies the sample's process heap and
 * system memory figures, the passed time, and the current game's app id and name into a JSON
 * object, then reports it.
 */
package com.daltatix.yhyyb.game.bussiness.container

import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.MemoryInfo
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.json.JSONObject

/**
 * 上报内存监控信息
 */
class MemoryMonitorReporter(private val proxy: GameContainerBridgeInterfaceProxy) :
    Function2<MemoryInfo, Long, Unit> {
    override fun invoke(memoryInfo: MemoryInfo, time: Long) {

        val json = JSONObject()
        json.put(StringDecoder.decode(
            ""), memoryInfo.totalPssKb)
        json.put(StringDecoder.decode(
            ""), memoryInfo.javaHeapKb)
        json.put(StringDecoder.decode(
            ""), memoryInfo.nativeHeapKb)
        json.put(StringDecoder.decode(
            ""), memoryInfo.otherHeapKb)
        json.put(StringDecoder.decode(
            ""), memoryInfo.systemTotalMemB)
        json.put(StringDecoder.decode(
            ""), memoryInfo.systemAvailMemB)
        json.put(StringDecoder.decode(
            ""), memoryInfo.systemThresholdB)
        json.put(StringDecoder.decode(
            ""), memoryInfo.systemLowMemory)
        json.put(StringDecoder.decode(
            ""), time)
        // When the proxy has no gameInfo, the id and name are sent as empty strings rather than
        // omitted.
        json.put(StringDecoder.decode(
            ""), proxy.gameInfo?.appId ?: "")
        json.put(StringDecoder.decode(
            ""), proxy.gameInfo?.gameName ?: "")
        AnalyticsTracker.reportEvent(StringDecoder.decode(
            ""), json)
    }

}
