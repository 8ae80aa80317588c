package com.talratra.guang.adsource.mediatomsource

/**
 * 存储 ClassifyId
 */
data class ClassifyIdHolder(
    val classifyId: Long
)
