/*
 * Wraps an integer source type, parsed from a nullable org.json object that gives null for null
 * input.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

data class SourceType(
    val type: Int,
) {
    companion object {
        fun fromJson(json: JSONObject?): SourceType? {
            json ?: return null
            // optInt falls back to 3 when the key is missing or not numeric.
            return SourceType(
                type = json.optInt(StringDecoder.decode(""), 3),
            )
        }
    }
}
