/*
 * Turns a JSON object into RedBagInfo4: a list of red-bag items, one per day, plus today's receive
 * status, with BaseData given the type 4. parse reads an array and converts each element with
 * RedBagItem.parse, dropping elements that give null. It then reads the status as an int.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

/**
 * 红包信息4
 * @param redBagList 红包列表
 * @param todayReceiveStatus 今日领取状态
 */
data class RedBagInfo4(
    val redBagList: List<RedBagItem> = listOf(),
    val todayReceiveStatus: Int = 0
) : BaseData(4) {
    companion object {
        /**
         * A null json returns null. A missing or empty array gives an empty list, and a missing
         * status gives 0 through optInt.
         */
        fun parse(json: JSONObject?): RedBagInfo4? {
            json ?: return null
            val jsonArray = json.optJSONArray(StringDecoder.decode(""))
            val list = mutableListOf<RedBagItem>()
            if (jsonArray != null && jsonArray.length() > 0) {
                (0..<jsonArray.length()).forEach {
                    // optJSONObject returns null for an element that is not an object, so that
                    // element is skipped. For example, [{...}, 5, {...}] yields two items.
                    RedBagItem.parse(jsonArray.optJSONObject(it))
                        ?.let { redBagItem: RedBagItem ->
                            list.add(redBagItem)
                        }
                }
            }
            return RedBagInfo4(
                list,
                json.optInt(StringDecoder.decode(""))
            )
        }
    }

    /**
     * 红包item
     * @param amount 金额
     * @param day 第几天
     * @param dayDesc 天数描述
     * @param status 状态
     * @param statusDesc 状态描述
     */
    data class RedBagItem(
        val amount:Double=0.0,
        val day:Int=0,
        val dayDesc:String="",
        val status:Int=0,
        val statusDesc:String=""
    ) {
        companion object {
            /**
             * Missing fields fall back to their defaults: amount 0.0, the ints 0, the strings
             * empty. Only a null json returns null.
             */
            fun parse(json: JSONObject?): RedBagItem?  {
                json?:return null
                return RedBagItem(
                    json.optDouble(StringDecoder.decode(""), 0.0),
                    json.optInt(StringDecoder.decode("")),
                    json.optString(StringDecoder.decode("")),
                    json.optInt(StringDecoder.decode("")),
                    json.optString(StringDecoder.decode(""))
                )
            }
        }
    }
}
