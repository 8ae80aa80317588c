package com.talratra.guang.adsource.mediatomsource

/**
 * 广告请求结果回调：拿到的 ecpm 分数，没有时为 null
 */
interface AdResultCallback {
    fun onResult(score: Int?)
}
