/*
 * Holds two serializable string lists, each empty when absent from decoded input, and exposes the
 * hot key list as an array.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class AdConfig(
    val adPackageNameList: List<String> = emptyList(),
    val hotKeyList: List<String> = emptyList()
) {

    /**
     * Copies only hotKeyList into a new array; adPackageNameList is left out.
     */
    fun toStringArray(): Array<String> {
        return hotKeyList.toTypedArray()
    }

    companion object {
        /**
         * Returns the same serializer as [serializer].
         */
        fun serializerCopy(): KSerializer<AdConfig> = serializer()
    }
}
