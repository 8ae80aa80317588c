/*
 * Builds a ProductList from a JSON array of product objects, keeping only entries that
 * ProductInfo2.parse accepts.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

data class ProductList(val productList: List<ProductInfo2> = emptyList()) {
    companion object {
        fun parse(json: JSONObject?): ProductList {
            // A null input, a missing array and an empty array all yield an empty ProductList. It
            // never returns null, unlike VipAdCardList.parse.
            if (json == null) {
                return ProductList()
            }
            val productJsonArray = json.optJSONArray(StringDecoder.decode(""))
            return if (productJsonArray == null || productJsonArray.length() <= 0) {
                ProductList()
            } else {
                val list = mutableListOf<ProductInfo2>()
                for (index in 0 until productJsonArray.length()) {
                    val productJson = productJsonArray.optJSONObject(index)
                    // Null or rejected entries are skipped, so the list can be shorter than the
                    // array.
                    ProductInfo2.parse(productJson)?.let {
                        list.add(it)
                    }
                }
                ProductList(list)
            }
        }

    }
}
