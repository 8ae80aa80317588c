/*
 * Holds one page of paged results and builds it from JSON. The getters return the fields
 * unchanged.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

data class PageResult(
    /**当前页码 */
    val current: Int = 0,

    /**每页记录数 */
    val size: Int = 0,

    /**总记录数 */
    val total: Int = 0,

    /**总页数 */
    val pages: Int = 0,

    /**当前页数据 */
    val records: List<ProductInfo2> = emptyList()
) {

    fun getCurrentPage(): Int {
        return current
    }

    fun getPageCount(): Int {
        return pages
    }

    fun getRecordList(): List<ProductInfo2> {
        return records
    }

    fun getPageSize(): Int {
        return size
    }

    fun getTotalCount(): Int {
        return total
    }

    companion object {
        /**
         * Returns null only for a null object; a missing or empty records array gives an empty
         * list.
         */
        fun parse(obj: JSONObject?): PageResult? {
            if (obj == null) {
                return null
            } else {
                val records = obj.optJSONArray(StringDecoder.decode(""))
                val list: MutableList<ProductInfo2> = ArrayList()
                if (records != null && records.length() > 0) {
                    for (i in 0 until records.length()) {
                        val info = ProductInfo2.parse(records.optJSONObject(i))
                        // Records that parse to null are dropped, so a records array of 10 entries
                        // with 2 unparsable ones gives a list of 8.
                        info?.let { list.add(it) }
                    }
                }
                // Arguments are positional: current, size, total and pages, each defaulting to 0
                // when missing, then the list.
                return PageResult(
                    obj.optInt(StringDecoder.decode(""), 0),
                    obj.optInt(StringDecoder.decode(""), 0),
                    obj.optInt(StringDecoder.decode(""), 0),
                    obj.optInt(StringDecoder.decode(""), 0),
                    list
                )
            }
        }
    }
}
