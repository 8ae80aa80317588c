/*
 * Describes one product: its name, classification, icon and level pictures, and star values, built
 * from a JSONObject by parse. Keys that are missing or hold JSON null fall back to the constructor
 * defaults: empty or decoded strings, -1 for picture ids and 0.0 for star values. The two getters
 * apply further fallbacks when values are read.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

data class ProductInfo2(
    var prdId: String = "",
    var productName: String = "",
    var appClassifyStr: String = "", //classify
    var iconPictureId: Int = -1, //图片id
    var iconPictureName: String = StringDecoder.decode(""),
    var iconUrl: String = "",
    val gameLevelPictureUrl: String = "",
    val gameLevelPictureId: Int = -1,
    val gameLevelPictureName: String = StringDecoder.decode(""),
    val dynamicIconUrl: String = "",
    val star: Double = 0.0,
    val starScore: Double = 0.0
) {


    companion object {
        fun parse(jsonObject: JSONObject?): ProductInfo2? {
            // A null object yields null rather than a product filled with defaults.
            if (jsonObject == null) return null

            // Each string field checks isNull first because optString returns the text "null" for
            // a JSON null value. Numeric fields rely on optInt and optDouble, which return the
            // fallback when the key is missing or its value can't be read as a number.
            return ProductInfo2(
                prdId = if (jsonObject.isNull(StringDecoder.decode(""))) "" else jsonObject.optString(StringDecoder.decode(""), ""),
                productName = if (jsonObject.isNull(StringDecoder.decode(""))) "" else jsonObject.optString(StringDecoder.decode(""), ""),
                appClassifyStr = if (jsonObject.isNull(StringDecoder.decode(""))) "" else jsonObject.optString(StringDecoder.decode(""), ""),
                iconPictureId = jsonObject.optInt(StringDecoder.decode(""), -1),
                iconPictureName = if (jsonObject.isNull(StringDecoder.decode(""))) StringDecoder.decode("") else jsonObject.optString(StringDecoder.decode(""), StringDecoder.decode("")),
                iconUrl = if (jsonObject.isNull(StringDecoder.decode(""))) "" else jsonObject.optString(StringDecoder.decode(""), ""),
                gameLevelPictureId = jsonObject.optInt(StringDecoder.decode(""), -1),
                gameLevelPictureName = if (jsonObject.isNull(StringDecoder.decode(""))) StringDecoder.decode("") else jsonObject.optString(StringDecoder.decode(""), StringDecoder.decode("")),
                gameLevelPictureUrl = if (jsonObject.isNull(StringDecoder.decode(""))) "" else jsonObject.optString(StringDecoder.decode(""), ""),
                dynamicIconUrl = if (jsonObject.isNull(StringDecoder.decode(""))) "" else jsonObject.optString(StringDecoder.decode(""), ""),
                star = jsonObject.optDouble(StringDecoder.decode(""), 0.0),
                starScore = jsonObject.optDouble(StringDecoder.decode(""), 0.0)
            )
        }
    }

    /**
     * Returns appClassifyStr, or a fixed decoded default when it is empty.
     */
    fun getClassifyStrOrDefault(): String {
        return if (appClassifyStr.isNotEmpty()) {
            appClassifyStr
        } else {
            StringDecoder.decode("")
        }
    }

    /**
     * For example, dynamicIconUrl "" with iconUrl "a.png" returns "a.png"; if both are empty, the
     * result is empty.
     */
    fun getDynamicIconUrlOrDefault(): String {
        return if (dynamicIconUrl.isNotEmpty()) {
            dynamicIconUrl
        } else {
            iconUrl
        }
    }
}
