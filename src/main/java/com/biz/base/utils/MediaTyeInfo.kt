/*
 * Two media kinds, video and image, as plain enum constants.
 */
package com.biz.base.utils

/** 媒体类型：视频或图片 */
enum class MediaTyeInfo {
    VIDEO,
    IMAGE,
}
