/*
 * Serializable holder for an acitivityList of ActivityIcon entries, which is empty when the key is
 * absent.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class ActivityListBean(val acitivityList: List<ActivityIcon> = emptyList())
