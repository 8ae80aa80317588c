/*
 * Builds an IconItem from a JSONObject, with defaults for absent fields.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

data class IconItem(
    val id: Int = -1,
    val name: String = "",
    val pictureUrl: String = ""
) {
    companion object {
        private val ID: String = StringDecoder.decode("")
        private val NAME: String = StringDecoder.decode("")
        private val PICTURE_URL: String = StringDecoder.decode("")

        /**
         * Returns null for null input, and gives id -1 when its key is missing or not numeric. The
         * isNull checks make an explicit JSON null become "" rather than the text "null" that
         * optString would produce.
         */
        fun fromJson(obj: JSONObject?): IconItem? {
            if (obj == null) {
                return null
            }
            return IconItem(
                id = obj.optInt(ID, -1),
                name = if (obj.isNull(NAME)) "" else obj.optString(NAME, ""),
                pictureUrl = if (obj.isNull(PICTURE_URL)) "" else obj.optString(PICTURE_URL, "")
            )
        }
    }
}
