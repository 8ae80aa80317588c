/*
 * Holds one ad source's settings read from a JSON object, including two nested configs, a table of
 * price rows and a free-form extras object. The companion's fromJson builds an instance field by
 * field with fallbacks, so a missing or null key never stops parsing. getExtra reads from the
 * parsed extras. equals and hashCode are written by hand so that the price table is compared by
 * content rather than by array identity.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONArray
import org.json.JSONObject

data class AdSourceConfig2(
    val sourceId: String = "",
    val sourceName: String = "",
    val priority: Int = 0,
    val title: String = "",
    val description: String = "",
    val packageName: String = "",
    val weight: Int = 0,
    val extraA: GameProps? = null,
    val extraB: RedBagInfo3? = null,
    val prices: Array<Array<Double>> = emptyArray(),
    val extras: JSONObject = JSONObject(),
) {

    /**
     * Returns null when extras has no mapping for the key.
     */
    fun getExtra(key: String): Any? = extras.opt(key)

    // Equality and hash code leave out sourceName, priority, title and description
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AdSourceConfig2

        if (sourceId != other.sourceId) return false
        if (packageName != other.packageName) return false
        if (weight != other.weight) return false
        if (extraA != other.extraA) return false
        if (extraB != other.extraB) return false
        // Array equality in Kotlin is by reference, so the nested rows are compared element by
        // element; hashCode uses the matching contentDeepHashCode to stay consistent.
        if (!prices.contentDeepEquals(other.prices)) return false
        if (extras != other.extras) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sourceId.hashCode()
        result = 31 * result + packageName.hashCode()
        result = 31 * result + weight
        result = 31 * result + (extraA?.hashCode() ?: 0)
        result = 31 * result + (extraB?.hashCode() ?: 0)
        result = 31 * result + prices.contentDeepHashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    companion object {
        /**
         * The companion's fields are exposed as static fields of the outer class for Java callers.
         */
        @JvmField
        val DEFAULT_TEXT_1 = StringDecoder.decode("")
        @JvmField
        val DEFAULT_TEXT_2 = StringDecoder.decode("")
        @JvmField
        val DEFAULT_TEXT_3 = StringDecoder.decode("")

        // ── 解析 ──

        fun fromJson(obj: JSONObject?): AdSourceConfig2? {
            // A null input gives a null config rather than an all-default one.
            if (obj == null) return null

            // The isNull check runs first because optString turns a JSON null into the text
            // "null"; with it, {key: null} yields an empty string instead.
            val id = if (obj.isNull(StringDecoder.decode(""))) {
                ""
            } else {
                obj.optString(StringDecoder.decode(""), "")
            }
            val name = if (obj.isNull(StringDecoder.decode(""))) {
                ""
            } else {
                obj.optString(StringDecoder.decode(""), "")
            }
            val title = if (obj.isNull(StringDecoder.decode(""))) {
                ""
            } else {
                obj.optString(StringDecoder.decode(""), "")
            }
            // Unlike the other text fields, a missing or null description falls back to a newline
            // rather than an empty string.
            val descStr = if (obj.isNull(StringDecoder.decode(""))) {
                "\n"
            } else {
                obj.optString(StringDecoder.decode(""), "\n")
            }
            val pkgName = if (obj.isNull(StringDecoder.decode(""))) {
                ""
            } else {
                obj.optString(StringDecoder.decode(""), "")
            }
            // A key that is missing or cannot be converted to a number gives 0.
            val weight = obj.optInt(StringDecoder.decode(""), 0)

            val priority = obj.optInt(StringDecoder.decode(""), 0)

            // The nested config is parsed only when the key holds a JSON object; otherwise extraA
            // stays null.
            val rightConfig = obj.optJSONObject(StringDecoder.decode(""))?.let { GameProps.fromJson(it) }

            val preConfig = obj.optJSONObject(StringDecoder.decode(""))?.let { RedBagInfo3.parse(it) }

            // Only rows holding at least four numbers are kept
            val priceArray = obj.optJSONArray(StringDecoder.decode("")) ?: JSONArray()
            val prices = mutableListOf<Array<Double>>()
            if (priceArray.length() > 0) {
                // For example, [[1,2,3,4],[5,"x"],7] keeps only [1.0,2.0,3.0,4.0]. The second row
                // has two values, and the bare 7 is not an array, so it yields none.
                for (i in 0 until priceArray.length()) {
                    val nested = priceArray.optJSONArray(i)
                    val values = mutableListOf<Double>()
                    if (nested != null && nested.length() > 0) {
                        for (j in 0 until nested.length()) {
                            // Entries that are not numbers become 0.0, so they still count toward
                            // a row's size.
                            values.add(nested.optDouble(j, 0.0))
                        }
                    }
                    if (values.size >= 4) {
                        prices.add(values.toTypedArray())
                    }
                }
            }

            // A missing extras object is replaced by an empty one, so getExtra never works on
            // null.
            val extras = obj.optJSONObject(StringDecoder.decode("")) ?: JSONObject()
            return AdSourceConfig2(
                sourceId = id,
                sourceName = name,
                priority = priority,
                title = title,
                description = descStr,
                packageName = pkgName,
                weight = weight,
                extraA = rightConfig,
                extraB = preConfig,
                prices = prices.toTypedArray(),
                extras = extras
            )
        }
    }

    object SourceKind {
        const val KIND_1 = 1
        const val KIND_2 = 2
        const val KIND_3 = 3
        const val KIND_4 = 4
    }
}
