/*
 * Lazily created singleton holding one Json configured by KotlinxSerializationUtilsJson1. decode
 * and fromJson are plain aliases of decodeFromString, and getJson hands out that same Json for
 * direct use.
 */
package com.daltatix.yhyyb.utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * kotlinx.serialization 的 Json 工具，配置见 KotlinxSerializationUtilsJson1
 */
class KotlinxSerializationUtils private constructor() {

    private val json: Json = Json { KotlinxSerializationUtilsJson1(this) }

    fun <T> encodeToString(serializer: KSerializer<T>, value: T): String = json.encodeToString(serializer, value)

    fun <T> decodeFromString(serializer: KSerializer<T>, string: String): T = json.decodeFromString(serializer, string)

    fun <T> decode(serializer: KSerializer<T>, string: String): T = decodeFromString(serializer, string)

    fun <T> fromJson(serializer: KSerializer<T>, string: String): T = decodeFromString(serializer, string)

    companion object {
        @JvmStatic
        val instance: KotlinxSerializationUtils by lazy { KotlinxSerializationUtils() }

        @JvmStatic
        fun getJson(): Json = instance.json
    }
}
