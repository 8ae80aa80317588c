/*
 * Parses a JSON object into a DialogConfig with two integer settings and a list of AdSourceConfig2
 * entries, then renders a text body from those entries. parse fills voList, and buildContent only
 * reads it.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONArray
import org.json.JSONObject

data class DialogConfig(
    val showCount: Int,
    val showTimeInterval: Int,
    val voList: List<AdSourceConfig2> = emptyList()
) {
    companion object {
        /**
         * Returns null only for a null object. Missing numbers fall back to 2 and 30, and an
         * absent or empty array gives an empty list.
         */
        fun parse(obj: JSONObject?): DialogConfig? {
            if (obj == null) return null
            val voArr: JSONArray? = obj.optJSONArray(StringDecoder.decode(""))
            val apiResVoListResponse = mutableListOf<AdSourceConfig2>()
            if (voArr != null && voArr.length() > 0) {

                for (i in 0 until voArr.length()) {
                    // Entries that fromJson turns into null are dropped, so voList can be shorter
                    // than the array.
                    val apiResVoResponse = AdSourceConfig2.fromJson(voArr.optJSONObject(i))
                    if (apiResVoResponse != null) {
                        apiResVoListResponse.add(apiResVoResponse)
                    }
                }
            }
            return DialogConfig(
                obj.optInt(StringDecoder.decode(""), 2),
                obj.optInt(StringDecoder.decode(""), 30),
                voList = apiResVoListResponse
            )
        }
    }

    fun buildContent(): String {
        val builder = StringBuilder()
        voList.forEach {
            // Only weights 1, 2 and 3 add a line, and any other weight is skipped.
            when (it.weight) {
                1, 2, 3 -> {
                    builder.append(StringDecoder.decode(""))
                        .append(it.extras.opt(StringDecoder.decode("")))
                        .appendLine()
                }
            }
        }
        return builder.toString()
    }
}
