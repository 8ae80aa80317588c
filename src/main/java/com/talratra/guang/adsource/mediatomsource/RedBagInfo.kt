/*
 * Holds red-bag state read from a JSONObject: fromJson fills each field and falls back to the same
 * defaults as the constructor. The two status checks treat 2 as done.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

data class RedBagInfo(
    val demolitionStatus: Int = 1, //拆红包状态
    val receiveStatus: Int = 1,    //领取红包状态
    val showReceiveRedBag: Boolean = false, //“领取红包”卡片是否获取显示
    val showRedBagWindow: Boolean = false, //“拆红包”浮窗卡片是否获取显示
    val ecpm: Float = 0f
) {

    companion object {
        fun fromJson(json: JSONObject?): RedBagInfo? {
            // A null object gives null. A missing key gets its default, so both statuses start at
            // 1, the flags at false and ecpm at 0.
            json ?: return null
            val demolitionStatus = json.optInt(StringDecoder.decode(""), 1)
            val receiveStatus = json.optInt(StringDecoder.decode(""), 1)
            val showReceiveRedBag = json.optBoolean(StringDecoder.decode(""), false)
            val showRedBagWindow = json.optBoolean(StringDecoder.decode(""), false)
            // ecpm is read as a Double and narrowed to Float.
            val ecpm = json.optDouble(StringDecoder.decode(""), 0.0).toFloat()
            return RedBagInfo(demolitionStatus, receiveStatus, showReceiveRedBag, showRedBagWindow, ecpm)
        }
    }

    /**
     * Only 2 counts as demolished, so the default of 1 reads as not yet.
     */
    fun isDemolished() = demolitionStatus == 2

    fun isReceived() = receiveStatus == 2
}
