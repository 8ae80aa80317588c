package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

/**
 * Description: 分类项
 */
@Serializable
data class ClassifyItem2(
    val id: Int = -1,
    val name: String = "",
    val pictureUrl: String = ""
)
