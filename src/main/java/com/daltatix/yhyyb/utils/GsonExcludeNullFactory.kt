/*
 * For each requested type, builds a tree adapter that matches that raw type and deserializes
 * through GsonExcludeNullAdapter, using the Gson given at construction rather than the one passed
 * to create.
 */
package com.daltatix.yhyyb.utils

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.bind.TreeTypeAdapter
import com.google.gson.reflect.TypeToken

/**
 * GSON 类型适配器工厂：将 GsonExcludeNullAdapter 注入 GSON 的类型适配器链
 */
class GsonExcludeNullFactory(originGson: Gson) : TypeAdapterFactory {

    private val gson: Gson = originGson
    private val adapter: GsonExcludeNullAdapter = GsonExcludeNullAdapter(originGson)

    override fun <T : Any?> create(gson: Gson?, type: TypeToken<T>?): TypeAdapter<T>? {
        return TreeTypeAdapter.newFactoryWithMatchRawType(type, adapter).create(this.gson, type)
    }
}
