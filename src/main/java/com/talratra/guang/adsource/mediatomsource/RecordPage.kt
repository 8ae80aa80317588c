package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

/** 广告位尺寸配置里的页面配置 */
class RecordPage {
    companion object {
        fun fromJson(json: JSONObject?): RecordPage? {
            if (json == null) return null
            return RecordPage()
        }
    }
}
