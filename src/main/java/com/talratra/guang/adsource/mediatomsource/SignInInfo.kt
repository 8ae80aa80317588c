/*
 * Holds a list of sign-in days and today's sign-in status, built from JSON by the two nested parse
 * functions. SignInInfo.parse reads an array, turns each element into a SignInDay through
 * SignInDay.parse, and keeps only the non-null results. It then reads an integer status. The
 * constructor values are private and are exposed only through read-only getters, and 5 is passed
 * to BaseData.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

/**
 * 用户签到信息实体。
 */
data class SignInInfo(
    private val dayList: List<SignInDay> = emptyList(),
    private val todaySignInStatus: Int = 0
) : BaseData(5) {

    val days: List<SignInDay> get() = dayList
    val signInStatus: Int get() = todaySignInStatus

    /**
     * 单日签到信息实体。
     */
    data class SignInDay(
        private val amountDesc: String = "",
        private val dayDesc: String = "",
        private val omitSignIn: Int = 0,
        private val status: Int = 0,
        private val today: Int = 0
    ) {
        val amountText: String get() = amountDesc
        val dayText: String get() = dayDesc
        val omitSignInValue: Int get() = omitSignIn
        val statusValue: Int get() = status
        val todayValue: Int get() = today

        companion object {
            /**
             * Returns null for a null object. A string field becomes "" when its key is missing or
             * JSON null (isNull is true in both cases). The guard matters because optString would
             * turn a JSON null into the text "null". Integer fields fall back to 0 when missing or
             * not convertible.
             */
            fun parse(optJSONObject: JSONObject?): SignInDay? {
                if (optJSONObject == null) return null
                val amountDesc: String = if (optJSONObject.isNull(StringDecoder.decode(""))) "" else
                    optJSONObject.optString(StringDecoder.decode(""), "")
                val dayDesc: String = if (optJSONObject.isNull(StringDecoder.decode(""))) "" else
                    optJSONObject.optString(StringDecoder.decode(""), "")
                val omitSignIn =
                    optJSONObject.optInt(StringDecoder.decode(""), 0)
                val status =
                    optJSONObject.optInt(StringDecoder.decode(""), 0)
                val today =
                    optJSONObject.optInt(StringDecoder.decode(""), 0)
                return SignInDay(amountDesc, dayDesc, omitSignIn, status, today)
            }
        }
    }

    companion object {
        /**
         * Returns null for null input. A missing or empty array gives an empty day list. Entries
         * that are not objects are dropped, because optJSONObject yields null and SignInDay.parse
         * then returns null. For example, [obj, 3, obj] gives two days, in array order.
         */
        fun parse(optJSONObject: JSONObject?): SignInInfo? {
            if (optJSONObject == null) return null
            val daysArray = optJSONObject.optJSONArray(StringDecoder.decode("")
            )
            val dayList = mutableListOf<SignInDay>()
            if (daysArray != null && daysArray.length() > 0) {
                for (i in 0 until daysArray.length()) {
                    SignInDay.parse(daysArray.optJSONObject(i))
                        ?.also { dayList.add(it) }
                }
            }
            // A missing or non-numeric status falls back to 0, which matches the constructor
            // default.
            val todayStatus = optJSONObject.optInt(
                StringDecoder.decode(""), 0
            )
            return SignInInfo(dayList, todayStatus)
        }
    }
}
