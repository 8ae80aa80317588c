package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

/**
 * 视频列表响应，包含数据列表。
 *
 * @see VideoLikeInfo 单个视频信息结构
 */
@Serializable
internal data class VideoListResponse(
    val videoList: List<VideoLikeInfo> = emptyList()
)
