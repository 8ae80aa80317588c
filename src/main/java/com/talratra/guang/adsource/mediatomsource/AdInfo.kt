/*
 * Holds one ad's placement, pricing and session identifiers as an immutable value; the companion
 * factory builds it from position IDs and a source type supplied by the caller, plus fields read
 * from an AdError object.
 */
package com.talratra.guang.adsource.mediatomsource

/**
 * 广告信息数据类
 */
data class AdInfo(
    val positionId: String,        // 广告位ID
    val gamePositionId: String,    // 游戏广告位ID
    val sourceId: String,          // 来源ID
    val ecpm: Double,              // eCPM价格
    val sessionId: String,         // 会话ID
    val adCodeId: String,          // 广告代码ID
    val adSourceType: Int,         // 广告来源类型
    val isSameResource: Boolean,   // 是否同资源
    val sourceType: String,        // 来源类型
) {

    companion object {
        fun fromSource(
            source: AdError,
            positionId: String,
            gamePositionId: String,
            sourceType: String,
        ): AdInfo {
            return AdInfo(
                positionId = positionId,
                gamePositionId = gamePositionId,
                sourceId = source.g(),
                ecpm = source.e(),
                sessionId = source.f(),
                adCodeId = source.b(),
                adSourceType = source.d().getType(),
                isSameResource = source.j() ?: false,
                sourceType = sourceType
            )
        }
    }
}
