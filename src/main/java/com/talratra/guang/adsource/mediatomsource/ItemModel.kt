/*
 * Builds an ItemModel from JSON. A null object or a missing or empty array gives an empty product
 * list. Otherwise each element goes through ProductInfo2.parse and null results are dropped, so
 * three elements with one unparseable give two products.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

data class ItemModel(val productList: List<ProductInfo2> = emptyList()) {

    companion object {

        fun fromJson(jsonObject: JSONObject?): ItemModel {
            if (jsonObject == null) {
                return ItemModel()
            }

            val array = jsonObject.optJSONArray(StringDecoder.decode(""))
            return if (array != null && array.length() > 0) {
                val list = mutableListOf<ProductInfo2>()
                for (i in 0 until array.length()) {
                    // optJSONObject returns null for an element that is not an object, and that
                    // null is passed to parse as it is.
                    ProductInfo2.parse(array.optJSONObject(i))?.let { list += it }
                }
                ItemModel(list)
            } else {
                ItemModel()
            }
        }
    }
}
