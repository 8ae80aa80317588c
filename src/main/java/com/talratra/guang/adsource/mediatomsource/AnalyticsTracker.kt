/*
 * Forwards tracking calls to the Sensors Analytics SDK and to AnalyticsHelper. The status helpers
 * put a status, and optionally an error code, into a JSONObject under fixed decoded keys and send
 * it as one fixed event along with the extras and tag.
 */
package com.talratra.guang.adsource.mediatomsource

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * 埋点工具类。
 */
object AnalyticsTracker {

    /**
     * 注册超级属性。
     * 用于设置所有事件都会携带的全局属性。
     */
    fun registerSuperProperties(attributes: JSONObject) {
        // The SDK attaches super properties set here to every later event.
        SensorsDataAPI.sharedInstance().registerSuperProperties(attributes)
    }

    fun requireValid(props: JSONObject) {
    }

    /**
     * 记录带状态的埋点事件。
     * @param status 状态
     * @param extras 额外参数
     * @param tag 埋点标签
     * @param errorCode 错误码（可选，-1表示不设置）
     */
    fun trackWithStatus(
        status: String,
        extras: String = "",
        tag: String = "",
        errorCode: Int = -1
    ) {
        val extrasProps = JSONObject()
        extrasProps.put(StringDecoder.decode(""), status)
        // Negative codes, including the default -1, leave the error-code key out, while 0 and
        // above are recorded; for example, errorCode 0 is sent.
        if (errorCode >= 0) {
            extrasProps.put(StringDecoder.decode(""), errorCode)
        }
        AnalyticsHelper.trackEvent(
            StringDecoder.decode(""),
            extrasProps,
            extras,
            tag
        )
    }

    /**
     * 记录自定义状态的埋点事件。
     * @param status 自定义状态
     * @param extras 额外参数
     * @param tag 埋点标签
     */
    fun trackEvent(
        status: String,
        extras: String,
        tag: String
    ) {
        val extrasProps = JSONObject()
        extrasProps.put(StringDecoder.decode(""), status)
        AnalyticsHelper.trackEvent(
            StringDecoder.decode(""),
            extrasProps,
            extras,
            tag
        )
    }

    /**
     * 记录完整埋点事件。
     */
    fun reportEvent(eventName: String, attributes: JSONObject) {
        // Unlike the helpers above, the caller supplies both the event name and the full property
        // object.
        AnalyticsHelper.trackWithProps(
            eventName,
            attributes
        )
    }
}
