/*
 * Serializable holder for a single integer audit flag that defaults to 0.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class AuditData(
    val enterAudit: Int = 0
)
