/*
 * Parses a withdrawal amount from a JSON object.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

data class WithdrawAmount(
    val withdrawAmount: Double,
) {
    companion object {
        fun fromJson(json: JSONObject?): WithdrawAmount? {
            // A null object gives null, while a missing or non-numeric field gives 0.0 through
            // optDouble.
            if (json == null) {
                return null
            }
            val amount = json.optDouble(jg2.a(""), 0.0)
            return WithdrawAmount(withdrawAmount = amount)
        }
    }
}
