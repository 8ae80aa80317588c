/*
 * Holds a cash quota and a red bag quota read from JSON; fromJson returns null for a null object
 * and falls back to 0 for missing or non-numeric fields.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

data class RewardQuota(
    val cashQuota: Double = 0.0,
    val redBagQuota: Int = 0
) {
    companion object {
        fun fromJson(json: JSONObject?): RewardQuota? {
            if (json == null) {
                return null
            }
            return RewardQuota(
                cashQuota = json.optDouble(StringDecoder.decode(""), 0.0),
                redBagQuota = json.optInt(StringDecoder.decode(""), 0)
            )
        }
    }
}
