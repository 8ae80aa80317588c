package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

/**
 * 分类结果
 */
data class ClassifyResult(
    val classifyList: List<ClassifyItem> = emptyList()
) {
    companion object {
        fun parse(json: JSONObject?): ClassifyResult? {
            if (json == null) return null

            val classifyList = json.optJSONArray(StringDecoder.decode(""))?.let { jsonArray ->
                if (jsonArray.length() <= 0) return@let emptyList()

                buildList {
                    for (i in 0 until jsonArray.length()) {
                        ClassifyItem.Companion.parse(jsonArray.optJSONObject(i))?.let { add(it) }
                    }
                }
            } ?: emptyList()

            return ClassifyResult(classifyList)
        }
    }
}
