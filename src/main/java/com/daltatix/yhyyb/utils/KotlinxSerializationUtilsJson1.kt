/*
 * Sets up a Json builder to skip unknown keys and to fall back to property defaults for unusable
 * input values.
 */
package com.daltatix.yhyyb.utils

import kotlinx.serialization.json.JsonBuilder

/**
 * Json 构建配置
 */
object KotlinxSerializationUtilsJson1 : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.coerceInputValues = true
    }
}
