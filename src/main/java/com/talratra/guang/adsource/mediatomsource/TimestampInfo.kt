/*
 * Serializable holder of a single Long id; serializerInstance exposes the generated serializer to
 * callers.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TimestampInfo(
    val id: Long= -1,
) {

    companion object {
        fun serializerInstance(): KSerializer<TimestampInfo> = serializer()
    }
}
