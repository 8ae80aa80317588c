/*
 * Function object called with a success flag, a message and a name; it does nothing when the flag
 * is false. On success it reports an analytics event built from fields of the JSON given at
 * construction, the message and the resolved service's tips info. Then, if the name is non-empty,
 * it increments a stored process count and sends a sync message carrying the name through the
 * bridge. The two steps are independent: a missing context skips only the report.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.ServiceLocator2
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.json.JSONObject

class ScreenCheckCallback(
    private val bridge: WebBridgeInterfaceImp,
    private val jsonObject: JSONObject
) : (Boolean, String, String) -> Unit {
    override fun invoke(success: Boolean, msg: String, name: String) {
        if (success) {
            val contextInstance = bridge.callback.getContextInstance()
            if (contextInstance != null) {
                // The service is looked up by the context's string form and may be null, in which
                // case the source id and name are reported as empty strings.
                val service = ServiceLocator2.resolveService(contextInstance.toString())
                AnalyticsTracker.reportEvent(
                    StringDecoder.decode(""),
                    JSONObject().apply {
                        put(
                            StringDecoder.decode(""),
                            jsonObject.optString(StringDecoder.decode(""), "")
                        )
                        // A missing string field is reported as "" and a missing int field as -1.
                        put(
                            StringDecoder.decode(""),
                            jsonObject.optInt(StringDecoder.decode(""), -1)
                        )
                        // Always true, because only the success path reaches this report.
                        put(StringDecoder.decode(""), true)
                        put(StringDecoder.decode(""), msg)
                        put(
                            StringDecoder.decode(""),
                            service?.tipsInfo?.sourceId ?: ""
                        )
                        put(
                            StringDecoder.decode(""),
                            service?.tipsInfo?.sourceName ?: ""
                        )
                    }
                )
            }
            if (name.isNotEmpty()) {
                // The count goes up before the send and regardless of its outcome.
                MmkvPrefs.incrementProcessCount()
                bridge.sendSync(
                    StringDecoder.decode(""),
                    JSONObject().apply {
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), name)
                    }.toString()
                )
            }
        }
    }
}
