/*
 * Writes log lines and sends analytics events. Each report method first logs its text through
 * logInfoWithTag, which writes to Logcat only once GameBusinessGameProcessSdk.isReady() is true
 * and otherwise drops the line silently. It then builds a JSONObject and passes it to sendEvent,
 * which forwards the event id and payload to AnalyticsTracker. The variants without a tag use the
 * object's own TAG.
 */
package com.talratra.guang.adsource.mediatomsource

import android.util.Log
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessGameProcessSdk
import org.json.JSONException
import org.json.JSONObject

object EventReporter {

    private val TAG = StringDecoder.decode("")

    fun logInfo(info: String) {
        EventReporter.logInfoWithTag(EventReporter.TAG, info)
    }

    fun logInfoWithTag(
        tag: String,
        info: String,
    ) {
        if (GameBusinessGameProcessSdk.isReady()) {
            Log.i(tag, info)
        }
    }

    fun reportEvent(info: String) {
        EventReporter.reportEventWithTag(EventReporter.TAG, info)
    }

    fun reportEventWithTag(
        tag: String,
        info: String
    ) {
        EventReporter.logInfoWithTag(tag, info)

        val params = JSONObject()
        // Only a tag equal to this one fixed decoded value adds the extra field to the payload;
        // any other tag sends just the info field.
        if (tag == StringDecoder.decode("")) {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        params.put(StringDecoder.decode(""), info)
        EventReporter.sendEvent(StringDecoder.decode(""), params)
    }

    @Throws(JSONException::class)
    fun reportEventWithDetail(
        info: String,
        context: String = "",
        extra: String = ""
    ) {
        EventReporter.reportEventWithExtras(EventReporter.TAG, info, context, extra)
    }

    @Throws(JSONException::class)
    fun reportEventWithExtras(
        tag: String,
        info: String,
        context: String = "",
        extra: String = ""
    ) {
        var moreInfo = info;
        // Both context and extra must be non-empty before they are joined in front of info in the
        // log text; if either is empty, the log shows info alone. The payload below still adds
        // each one separately whenever it is non-empty.
        if (context.isNotEmpty() && extra.isNotEmpty()) {
            moreInfo = "${context}${extra}${StringDecoder.decode("")}${info}"
        }
        EventReporter.logInfoWithTag(tag, moreInfo)

        val event = JSONObject()
        event.put(StringDecoder.decode(""), info)
        if (context.isNotEmpty()) {
            event.put(StringDecoder.decode(""), context)
        }
        if (extra.isNotEmpty()) {
            event.put(StringDecoder.decode(""), extra)
        }
        EventReporter.sendEvent(StringDecoder.decode(""), event)
    }

    fun sendEvent(
        id: String,
        event: JSONObject
    ) {
        AnalyticsTracker.reportEvent(id, event)

    }
}
