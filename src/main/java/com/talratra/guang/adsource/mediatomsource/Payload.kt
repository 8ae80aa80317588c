/*
 * Holds a serializable ClassifyItem2 list, empty by default, and turns it into a JSON string.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.utils.KotlinxSerializationUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class Payload(val classifyList: List<ClassifyItem2> = listOf()) {
    fun toJson(): String {
        // Encodes through the shared KotlinxSerializationUtils instance, using the generated
        // Payload serializer.
        return KotlinxSerializationUtils.instance.encodeToString(serializer(), this)
    }

    companion object {
        fun jsonSerializer(): KSerializer<Payload> = serializer()
    }
}
