/*
 * Builds a ranking-window config from a JSON object: a show flag, a rank number and a list of user
 * profiles. The fromJson method reads each field with opt accessors, so absent keys fall back to
 * false, 0 or an empty list, and it hands each array element to UserProfile.fromJson.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

/**
 * 浮窗排行榜配置数据类，解析自 JSON 数据。
 *
 * @property showWindows 是否展示排行榜浮窗。
 * @property currentRank 当前用户的排名名次。
 * @property randomInfoList 随机展示名单列表。
 */
data class WindowRankConfig(
    val showWindows: Boolean = false,
    val currentRank: Int = 0,
    val randomInfoList: List<UserProfile> = emptyList()
) {
    /**
     * Joins decoded label text with each field's value; the list is rendered by its own toString.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + showWindows + StringDecoder.decode("") + currentRank +
                StringDecoder.decode("") + randomInfoList
    }

    companion object {
        /**
         * 从 JSON 对象中解析出 [WindowRankConfig]。
         *
         * @param json 配置 JSON 对象
         * @return 解析得到的配置对象；JSON 为 `null` 时返回 `null`
         */
        fun fromJson(json: JSONObject?): WindowRankConfig? {
            // A null input gives null instead of a default config, so callers must handle null.
            if (json == null) return null

            val showWindows = json.optBoolean(StringDecoder.decode(""))
            val currentRank = json.optInt(StringDecoder.decode(""), 0)

            // 无法解析的条目会被跳过
            val randomInfoList = mutableListOf<UserProfile>()
            val randomInfoArray = json.optJSONArray(StringDecoder.decode(""))
            // A missing or empty array leaves the list empty.
            if (randomInfoArray != null && randomInfoArray.length() > 0) {
                for (i in 0 until randomInfoArray.length()) {
                    // optJSONObject yields null for an element that is not an object, and that
                    // null is passed on to UserProfile.fromJson.
                    val item = randomInfoArray.optJSONObject(i)
                    UserProfile.fromJson(item)?.let { randomInfoList.add(it) }
                }
            }

            return WindowRankConfig(
                showWindows = showWindows,
                currentRank = currentRank,
                randomInfoList = randomInfoList
            )
        }
    }
}
