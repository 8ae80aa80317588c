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
            ""), memoryInfo.getTotalPssKbValue())
        json.put(StringDecoder.decode(
            ""), memoryInfo.getJavaHeapKbValue())
        json.put(StringDecoder.decode(
            ""), memoryInfo.getNativeHeapKbValue())
        json.put(StringDecoder.decode(
            ""), memoryInfo.getOtherHeapKbValue())
        json.put(StringDecoder.decode(
            ""), memoryInfo.getSystemTotalMemBValue())
        json.put(StringDecoder.decode(
            ""), memoryInfo.getSystemAvailMemBValue())
        json.put(StringDecoder.decode(
            ""), memoryInfo.getSystemThresholdBValue())
        json.put(StringDecoder.decode(
            ""), memoryInfo.getSystemLowMemoryValue())
        json.put(StringDecoder.decode(
            ""), time)
        json.put(StringDecoder.decode(
            ""), proxy.getGameInfo()?.appId ?: "")
        json.put(StringDecoder.decode(
            ""), proxy.getGameInfo()?.name ?: "")
        AnalyticsTracker.reportEvent(StringDecoder.decode(
            ""), json)
    }

}
