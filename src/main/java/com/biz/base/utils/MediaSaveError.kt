package com.biz.base.utils

/** 保存图片/视频到相册失败的原因，des 为给用户看的说明 */
class MediaSaveError(val des: String)
