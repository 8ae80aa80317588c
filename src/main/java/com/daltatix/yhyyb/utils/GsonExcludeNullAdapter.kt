/*
 * Removes JSON null members and null array elements in place, recursing through nested objects and
 * arrays, then hands the cleaned tree to the wrapped Gson to build the requested type. deserialize
 * picks the object or array path, and the two private helpers call each other to reach any depth
 * of nesting. The incoming tree is mutated, so anyone holding the same JsonElement also sees the
 * nulls gone.
 */
package com.daltatix.yhyyb.utils

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.util.LinkedList

/**
 * GSON 空值过滤序列化适配器（反序列化阶段）
 *
 * 功能：在反序列化 JSON 时，自动过滤掉 JSON 中值为 null 的字段/数组元素。
 *
 * 处理策略：
 * - 遍历 JsonObject 的所有 key，移除值为 null 的字段
 * - 遍历 JsonArray 的所有元素，移除 null 元素
 * - 递归处理嵌套的 JsonObject 和 JsonArray
 */
class GsonExcludeNullAdapter(private val gson: Gson) : JsonDeserializer<Any> {

    /**
     * 从 JSON 对象中移除值为 null 的字段
     */
    private fun removeNullsFromObject(jsonObject: JsonObject) {
        // Keys are collected first and removed after the loop, so the key set is never changed
        // while it is being iterated.
        val keysToRemove = mutableListOf<String>()
        for (key in jsonObject.keySet()) {
            val value = jsonObject.get(key)
            if (value.isJsonNull) {
                keysToRemove.add(key)
            } else if (value.isJsonObject) {
                // 递归处理嵌套对象
                removeNullsFromObject(value.asJsonObject)
            } else if (value.isJsonArray) {
                // 递归处理嵌套数组
                removeNullsFromArray(value.asJsonArray)
            }
        }
        for (key in keysToRemove) {
            jsonObject.remove(key)
        }
    }

    /**
     * 从 JSON 数组中移除 null 元素
     */
    private fun removeNullsFromArray(jsonArray: com.google.gson.JsonArray) {
        val indicesToRemove = LinkedList<Int>()
        for (i in 0 until jsonArray.size()) {
            val element = jsonArray[i]
            if (element.isJsonNull) {
                // addFirst keeps the indices in descending order: nulls at 1 and 3 give [3, 1], so
                // removing 3 first leaves index 1 pointing at the right element.
                indicesToRemove.addFirst(i)
            } else if (element.isJsonObject) {
                removeNullsFromObject(element.asJsonObject)
            } else if (element.isJsonArray) {
                removeNullsFromArray(element.asJsonArray)
            }
        }
        // 从尾部开始删除，避免下标偏移
        for (i in indicesToRemove) {
            jsonArray.remove(i)
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Any {
        if (json != null) {
            if (json.isJsonObject) {
                val jsonObject = json.asJsonObject
                // 反序列化前过滤空值
                removeNullsFromObject(jsonObject)
                return gson.fromJson(jsonObject, typeOfT)
            } else if (json.isJsonArray) {
                val jsonArray = json.asJsonArray
                removeNullsFromArray(jsonArray)
                return gson.fromJson(jsonArray, typeOfT)
            }
        }
        // A null input and JSON primitives get no cleanup and go to gson.fromJson unchanged.
        return gson.fromJson(json, typeOfT)
    }
}
