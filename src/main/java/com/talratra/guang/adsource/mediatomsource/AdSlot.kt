/*
 * Holds an ad slot's identifier together with an optional RedBagInfo2 config and WindowRankConfig
 * strategy, built from JSON by the companion parser. Each nested object is read under a key from
 * StringDecoder and handed to that type's own parser.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

data class AdSlot(val slotId:String,val config:RedBagInfo2? = null,val strategy:WindowRankConfig? = null){
    companion object AdSlotParser {
        /**
         * Returns null only when json is null; the slotId is supplied by the caller rather than
         * read from the JSON.
         */
        fun parse(slotId:String,json:JSONObject?):AdSlot?{
            if (json == null) return null
            // nested objects are handed on even when absent; the parsers accept null
            val config:RedBagInfo2? = RedBagInfo2.parse(json.optJSONObject(StringDecoder.decode("")))
            val strategy:WindowRankConfig? = WindowRankConfig.fromJson(json.optJSONObject(StringDecoder.decode("")))
            return AdSlot(slotId = slotId, config = config, strategy = strategy)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdSlot) return false
        if (slotId != other.slotId) return false
        if (config != other.config) return false
        if (strategy != other.strategy) return false
        return true
    }
    override fun hashCode(): Int {
        // Combines the three fields with the multiplier 31 and counts a null field as 0, so with
        // both optional fields null the result is slotId.hashCode() * 961.
        return ((slotId.hashCode() * 31 + (config?.hashCode() ?: 0)) * 31 + (strategy?.hashCode() ?: 0))
    }
    override fun toString(): String {
        return StringDecoder.decode("") + slotId + StringDecoder.decode("") + config + StringDecoder.decode("") + strategy + ""
    }
}
