/*
 * Reads one array from a JSON object, found under a decoded key, and turns each object in it into
 * a ClassifyItem2 using kotlinx serialization.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.utils.KotlinxSerializationUtils
import org.json.JSONObject

/**
 * 分类结果
 */
data class ClassifyResult(
    val classifyList: List<ClassifyItem2> = emptyList()
) {
    companion object {
        fun parse(json: JSONObject?): ClassifyResult? {
            if (json == null) return null

            // A missing key, a value that is not an array, or an empty array all give an empty
            // list, so classifyList is never null.
            val classifyList = json.optJSONArray(StringDecoder.decode(""))?.let { jsonArray ->
                if (jsonArray.length() <= 0) return@let emptyList()

                buildList {
                    for (i in 0 until jsonArray.length()) {
                        // Elements that are not objects give null and are skipped. Each object is
                        // turned back into text and decoded, and decode errors are not caught
                        // here.
                        jsonArray.optJSONObject(i)?.let { add(KotlinxSerializationUtils.instance.decodeFromString(ClassifyItem2.serializer(), it.toString())) }
                    }
                }
            } ?: emptyList()

            return ClassifyResult(classifyList)
        }
    }
}
