/*
 * Parses a JSON array of card objects into a VipAdCardList of QuotaInfo entries.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

data class VipAdCardList(val vipAdCardInfoVOList: List<QuotaInfo> = emptyList()) {
    companion object {
        fun parse(json: JSONObject?): VipAdCardList? {
            // Only a null input returns null. A missing or empty array gives an empty
            // VipAdCardList instead.
            if (json == null) {
                return null
            }
            val cardsArray = json.optJSONArray(StringDecoder.decode(""))
            return if (cardsArray == null || cardsArray.length() <= 0) {
                VipAdCardList()
            } else {
                val list = mutableListOf<QuotaInfo>()
                for (index in 0 until cardsArray.length()) {
                    // Entries that QuotaInfo.parse rejects are dropped, and the remaining entries
                    // keep their array order.
                    QuotaInfo.parse(cardsArray.optJSONObject(index))?.let {
                        list.add(it)
                    }
                }
                VipAdCardList(list)
            }
        }
    }
}
