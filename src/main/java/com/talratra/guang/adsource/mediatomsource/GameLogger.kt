/*
 * Wraps Logcat output and analytics events behind one object. Each level method passes TAG to its
 * tagged form, which writes to Logcat only while GameBusinessSdk.isHostReady() is true. The report
 * methods log at info level, then build a JSONObject from the message and any extras. They send it
 * through AnalyticsTracker.reportEvent whether or not the host is ready.
 */
package com.talratra.guang.adsource.mediatomsource

import android.util.Log
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import org.json.JSONObject

object GameLogger {

    private val TAG = StringDecoder.decode("")

    fun debug(msg: String) {
        debugTagged(TAG, msg)
    }

    fun debugTagged(tag: String, msg: String) {
        // Before the host is ready, messages are dropped, not queued.
        if (GameBusinessSdk.isHostReady()) {
            Log.d(tag, msg)
        }
    }

    fun error(msg: String) {
        errorTagged(TAG, msg)
    }

    fun errorTagged(tag: String, msg: String) {
        if (GameBusinessSdk.isHostReady()) {
            Log.e(tag, msg)
        }
    }

    fun info(msg: String) {
        infoTagged(TAG, msg)
    }

    fun infoTagged(tag: String, msg: String) {
        if (GameBusinessSdk.isHostReady()) {
            Log.i(tag, msg)
        }
    }

    fun logAndReport(msg: String) {
        logAndReportTagged(TAG, msg)
    }

    fun logAndReportTagged(tag: String, msg: String) {
        infoTagged(tag, msg)

        val params = JSONObject()
        // One extra fixed key and value are added only when the tag matches this decoded value.
        if (tag == StringDecoder.decode("")) {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        params.put(StringDecoder.decode(""), msg)
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), params)
    }


    // 统一上报日志方法
    fun report(msg: String, str1: String = "", str2: String = "") {
        reportWithExtras(TAG, msg, str1, str2)
    }

    fun reportWithExtras(tag: String, msg: String, str1: String = "", str2: String = "") {
        var newMsg = msg
        // The prefix needs both extras. For example, report("x", "a") logs plain "x", while the
        // event still carries "a" under its key.
        if (str1.isNotEmpty() && str2.isNotEmpty()) {
            newMsg = "[$str1-$str2${StringDecoder.decode("")}$msg"
        }

        infoTagged(tag, newMsg)

        val params = JSONObject()
        // The event stores the original msg, not newMsg, so the bracketed prefix shows only in
        // Logcat.
        params.put(StringDecoder.decode(""), msg)
        if (str1.isNotEmpty()) {
            params.put(StringDecoder.decode(""), str1)
        }
        if (str2.isNotEmpty()) {
            params.put(StringDecoder.decode(""), str2)
        }
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), params)
    }


    fun verbose(msg: String) {
        verboseTagged(TAG, msg)
    }

    fun verboseTagged(tag: String, msg: String) {
        if (GameBusinessSdk.isHostReady()) {
            Log.v(tag, msg)
        }
    }
}
