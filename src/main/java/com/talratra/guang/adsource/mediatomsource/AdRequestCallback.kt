package com.talratra.guang.adsource.mediatomsource

/**
 * 广告请求结果回调：拿到的分数，请求失败时为 null
 */
interface AdRequestCallback {
    fun onResult(score: Int?)
}
