/*
 * Reports whether saving a downloaded image or video succeeded or failed with a MediaSaveError.
 */
package com.talratra.guang.adsource.mediatomsource

import com.biz.base.utils.MediaSaveError

/** 图片/视频下载并存入相册的结果 */
interface DownloadCallback {
    fun onSuccess()

    fun onFailure(error: MediaSaveError)
}
