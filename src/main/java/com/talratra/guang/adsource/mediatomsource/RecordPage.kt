/*
 * Holds one page of a paged game list, which fromJson builds from a JSON object.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

/** 广告位尺寸配置里的页面配置 */
class RecordPage {
    /** 分页：当前页、总页数与本页的游戏 */
    var currentPage: Int = 0
    var totalPages: Int = 0
    var gameList: List<ProductInfo2> = emptyList()

    companion object {
        fun fromJson(json: JSONObject?): RecordPage? {
            if (json == null) return null
            // Any non-null object gives a page with zero current and total pages and an empty game
            // list.
            return RecordPage()
        }
    }
}
