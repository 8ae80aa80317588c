package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

data class UserProfile(
    val headPortrait: String = "",
    val nickName: String = ""
) {
    companion object {
        fun fromJson(json: JSONObject?): UserProfile? {
            return json?.let {
                UserProfile(
                    headPortrait = if (it.isNull(StringDecoder.decode(""))) "" else it.optString(StringDecoder.decode(""), ""),
                    nickName = if (it.isNull(StringDecoder.decode(""))) "" else it.optString(StringDecoder.decode(""), "")
                )
            }
        }
    }
}
