/*
 * Turns a JSON object's array of typed entries into one flat list of BaseData. Each entry's
 * integer type field picks the parser for its nested object, and entries whose parser returns null
 * are dropped. Output keeps the array order.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

class ItemListParser {
    companion object {
        fun parse(json: JSONObject?): MutableList<BaseData> {
            val result = mutableListOf<BaseData>()
            // A null input gives an empty mutable list rather than null, as does a missing or
            // empty array below.
            if (json == null) {
                return result
            }

            val itemsJsonArray = json.optJSONArray(StringDecoder.decode(""))
            if (itemsJsonArray == null || itemsJsonArray.length() <= 0) {
                return result
            }
            for (index in 0 until itemsJsonArray.length()) {
                val item = itemsJsonArray.optJSONObject(index)
                // A null entry or a missing type field falls back to 0. Zero matches no branch, so
                // that entry is skipped, as is any type other than 1, 2 or 3.
                val itemType = item?.optInt(StringDecoder.decode(""), 0) ?: 0
                // Types 1, 2 and 3 each read a nested object under a decoded key. They pass it to
                // RedBagInfo4, SignInInfo or SignInInfo2 respectively.
                when (itemType) {
                    1 -> {
                        val data = item?.optJSONObject(StringDecoder.decode(""))
                        RedBagInfo4.parse(data)?.let {
                            result.add(it)
                        }
                    }

                    2 -> {
                        val data = item?.optJSONObject(StringDecoder.decode(""))
                        SignInInfo.parse(data)?.let {
                            result.add(it)
                        }
                    }

                    3 -> {
                        val data = item?.optJSONObject(StringDecoder.decode(""))
                        SignInInfo2.parse(data)?.let {
                            result.add(it)
                        }
                    }
                }
            }
            return result
        }
    }
}
