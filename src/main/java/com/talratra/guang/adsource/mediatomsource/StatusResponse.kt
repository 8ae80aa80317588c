/*
 * Serializable status value; decoding falls back to -1 when the field is absent.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class StatusResponse(val status: Int = -1)
