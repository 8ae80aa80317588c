/*
 * Models a reward payload of up to five optional parts: an amount, a props item, a red bag, a coin
 * bag and a wallet, each parsed from its own nested JSON object. The outer parser looks up each
 * key through StringDecoder and calls a part's parser only when that key holds an object, so any
 * missing part stays null. Wallet reuses Amount and RedBag, so their parsers serve both levels.
 * The nested types define equality and hashing over all their fields, which lets parsed bundles be
 * compared by value.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

data class RewardBundle(val amount:Amount? = null,val props:PropsInfo? = null,val redBag: RedBag? = null,val coinBag: CoinBag? = null,val wallet: Wallet? = null){
    companion object RewardParser {
        /**
         * Returns null for a null object and otherwise a bundle, which may have every field null
         * when none of the keys holds a JSON object. A key that holds a non-object value is
         * treated like a missing key by optJSONObject.
         */
        fun parse(json:JSONObject?):RewardBundle?{
            if (json == null) return null
            // The ?.let guard hands Amount.parse only a non-null object here, so its own null
            // check is not reached from this path.
            val amount:Amount? = json.optJSONObject(StringDecoder.decode(""))?.let{   Amount.parse(it)   }
            val props:PropsInfo? = json.optJSONObject(StringDecoder.decode(""))?.let{   PropsInfo.parse(it)   }
            val redBag: RedBag? = json.optJSONObject(StringDecoder.decode(""))?.let{   RedBag.parse(it)   }
            val coinBag: CoinBag? = json.optJSONObject(StringDecoder.decode(""))?.let{   CoinBag.parse(it)   }
            val wallet: Wallet? = json.optJSONObject(StringDecoder.decode(""))?.let{   Wallet.parse(it)   }
            return RewardBundle(amount = amount, props = props, redBag = redBag, coinBag = coinBag, wallet = wallet)
        }
    }
    override fun toString(): String {
        // Joins labels from StringDecoder with each part's toString, so a null part prints as the
        // text null.
        return StringDecoder.decode("") + amount + StringDecoder.decode("") + props + StringDecoder.decode("") + redBag + StringDecoder.decode("") + coinBag + StringDecoder.decode("") + wallet + ""
    }
    data class Amount constructor(val amount:Double = 0.0){
        companion object AmountParser {
            fun parse(json:JSONObject?):Amount?{
                if (json == null) return null
                // A missing key or a value that cannot be read as a number gives 0.0, so an absent
                // amount and a real zero cannot be told apart.
                val amount:Double = json.optDouble(StringDecoder.decode(""), 0.0)
                return Amount(amount = amount)
            }
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Amount) return false
            if (amount != other.amount) return false
            return true
        }
        override fun hashCode(): Int {
            return amount.hashCode()
        }
        override fun toString(): String {
            return StringDecoder.decode("") + amount + ""
        }
    }
    /**
     * Each field default matches the fallback used by the parser, so a props object with none of
     * the expected keys parses to a value equal to PropsInfo().
     */
    data class PropsInfo constructor(val userPropsContent:String = "",val propsExpireTime:Long = 0,val propsName:String = "",val propsNum:Int = 0,val tag:String = ""){
        companion object PropsInfoParser {
            fun parse(json:JSONObject?):PropsInfo?{
                if (json == null) return null
                val userPropsContent:String = json.optString(StringDecoder.decode(""), "")
                // optLong falls back to 0L when the key is absent or not numeric, which matches
                // the 0 default of propsExpireTime.
                val propsExpireTime:Long = json.optLong(StringDecoder.decode(""), 0L)
                val propsName:String = json.optString(StringDecoder.decode(""), "")
                val propsNum:Int = json.optInt(StringDecoder.decode(""), 0)
                val tag:String = json.optString(StringDecoder.decode(""), "")
                return PropsInfo(userPropsContent = userPropsContent, propsExpireTime = propsExpireTime, propsName = propsName, propsNum = propsNum, tag = tag)
            }
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PropsInfo) return false
            if (userPropsContent != other.userPropsContent) return false
            if (propsExpireTime != other.propsExpireTime) return false
            if (propsName != other.propsName) return false
            if (propsNum != other.propsNum) return false
            if (tag != other.tag) return false
            return true
        }
        override fun hashCode(): Int {
            // Folds the five fields left to right with the multiplier 31. Empty strings and zero
            // numbers each hash to 0, so PropsInfo() hashes to 0.
            return ((((userPropsContent.hashCode() * 31 + propsExpireTime.hashCode()) * 31 + propsName.hashCode()) * 31 + propsNum.hashCode()) * 31 + tag.hashCode())
        }
        override fun toString(): String {
            return StringDecoder.decode("") + userPropsContent + StringDecoder.decode("") + propsExpireTime + StringDecoder.decode("") + propsName + StringDecoder.decode("") + propsNum + StringDecoder.decode("") + tag + ""
        }
    }
    /**
     * Parsed both at the top level of a bundle and inside a Wallet; missing keys give amount 0 and
     * an empty name and tag.
     */
    data class RedBag constructor(val amount:Int = 0,val redBagName:String = "",val tag:String = ""){
        companion object RedBagParser {
            fun parse(json:JSONObject?):RedBag?{
                if (json == null) return null
                val amount:Int = json.optInt(StringDecoder.decode(""), 0)
                val redBagName:String = json.optString(StringDecoder.decode(""), "")
                val tag:String = json.optString(StringDecoder.decode(""), "")
                return RedBag(amount = amount, redBagName = redBagName, tag = tag)
            }
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RedBag) return false
            if (amount != other.amount) return false
            if (redBagName != other.redBagName) return false
            if (tag != other.tag) return false
            return true
        }
        override fun hashCode(): Int {
            return ((amount.hashCode() * 31 + redBagName.hashCode()) * 31 + tag.hashCode())
        }
        override fun toString(): String {
            return StringDecoder.decode("") + amount + StringDecoder.decode("") + redBagName + StringDecoder.decode("") + tag + ""
        }
    }
    /**
     * Has the same fields and parsing as RedBag, including the field named redBagName, but is a
     * separate type, so a CoinBag never equals a RedBag that holds the same values.
     */
    data class CoinBag constructor(val amount:Int = 0,val redBagName:String = "",val tag:String = ""){
        companion object CoinBagParser {
            fun parse(json:JSONObject?):CoinBag?{
                if (json == null) return null
                val amount:Int = json.optInt(StringDecoder.decode(""), 0)
                val redBagName:String = json.optString(StringDecoder.decode(""), "")
                val tag:String = json.optString(StringDecoder.decode(""), "")
                return CoinBag(amount = amount, redBagName = redBagName, tag = tag)
            }
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CoinBag) return false
            if (amount != other.amount) return false
            if (redBagName != other.redBagName) return false
            if (tag != other.tag) return false
            return true
        }
        override fun hashCode(): Int {
            // For amount 5 with an empty name and tag, the hash is (5 * 31 + 0) * 31 + 0 = 4805.
            return ((amount.hashCode() * 31 + redBagName.hashCode()) * 31 + tag.hashCode())
        }
        override fun toString(): String {
            return StringDecoder.decode("") + amount + StringDecoder.decode("") + redBagName + StringDecoder.decode("") + tag + ""
        }
    }
    /**
     * Nests an Amount and a RedBag under its own keys, and parses them with the same optJSONObject
     * guard as the outer bundle.
     */
    data class Wallet constructor(val amount:Amount? = null,val redBag: RedBag? = null){
        companion object WalletParser {
            fun parse(json:JSONObject?):Wallet?{
                if (json == null) return null
                val amount:Amount? = json.optJSONObject(StringDecoder.decode(""))?.let{   Amount.parse(it)   }
                val redBag: RedBag? = json.optJSONObject(StringDecoder.decode(""))?.let{   RedBag.parse(it)   }
                return Wallet(amount = amount, redBag = redBag)
            }
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Wallet) return false
            if (amount != other.amount) return false
            if (redBag != other.redBag) return false
            return true
        }
        override fun hashCode(): Int {
            // A null part counts as 0, so a Wallet with both parts null hashes to 0, and so does a
            // Wallet holding only Amount(0.0).
            return ((amount?.hashCode() ?: 0) * 31 + (redBag?.hashCode() ?: 0))
        }
        override fun toString(): String {
            return StringDecoder.decode("") + amount + StringDecoder.decode("") + redBag + ""
        }
    }
}
