package com.talratra.guang.adsource.mediatomsource

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * 埋点工具类，提供神策数据分析相关功能
 */
object AnalyticsHelper {

    /**
     * 启用自动采集功能
     * 包括APP_START和APP_VIEW_SCREEN事件
     */
    fun enableAutoTrack2() {
        try {
            val eventList = arrayListOf<SensorsDataAPI.AutoTrackEventType>().apply {
                add(SensorsDataAPI.AutoTrackEventType.APP_START)
                add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN)
            }
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置用户属性
     *
     * @param properties 用户属性JSONObject
     * @param onceOnly 是否只设置一次
     */
    fun setProfile(properties: JSONObject?, onceOnly: Boolean) {
        if (onceOnly) {
            SensorsDataAPI.sharedInstance().profileSetOnce(properties)
        } else {
            SensorsDataAPI.sharedInstance().profileSet(properties)
        }
    }

    /**
     * 跟踪事件
     *
     * @param eventName 事件名称
     * @param properties 事件属性JSONObject，为空时新建
     * @param oaid 写入事件属性的附加值
     * @param gaid 写入事件属性的附加值
     */
    fun trackEvent(eventName: String, properties: JSONObject?, oaid: String, gaid: String) {
        val eventProperties = properties ?: JSONObject()
        try {
            eventProperties.put(StringDecoder.decode(""), oaid)
            eventProperties.put(StringDecoder.decode(""), gaid)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        SensorsDataAPI.sharedInstance().track(eventName, eventProperties)
    }

    /**
     * 使用简化参数跟踪事件
     *
     * @param eventName 事件名称
     * @param properties 事件属性JSONObject
     */
    fun trackWithProps(eventName: String, properties: JSONObject) {
        SensorsDataAPI.sharedInstance().track(eventName, properties)
    }
}
