/*
 * A serializable ad style record whose id defaults to ID_UNSET (-1), which is distinct from the
 * ID_ZERO and ID_INVALID (-2) values.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class AdStyleConfig(
    val id: Long = ID_UNSET,
    val name: String = "",
    val styleType: Int = 1
) {
    companion object {
        const val ID_UNSET = -1L
        const val ID_ZERO = 0L
        const val ID_INVALID = -2L
    }
}
