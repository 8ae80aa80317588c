/*
 * Builds an ad slot's page config and pixel size from a JSON object. It returns null only for null
 * input, and falls back to a default RecordPage and zero sizes when fields are absent.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

data class AdSlotConfig(
    val config: RecordPage,
    val widthPx: Int,
    val heightPx: Int
) {
    companion object {
        fun fromJson(json: JSONObject?): AdSlotConfig? {
            if (json == null) return null
            return AdSlotConfig(
                config = RecordPage.fromJson(json.optJSONObject(StringDecoder.decode(""))) ?: RecordPage(),
                widthPx = json.optInt(StringDecoder.decode(""), 0),
                heightPx = json.optInt(StringDecoder.decode(""), 0)
            )
        }
    }
}
