package com.talratra.guang.adsource.mediatomsource

/**
 * 任务同步结果回调：成功时带回最新的用户信息，失败时带回原因
 */
interface SyncListener {
    fun onSuccess(data: UserInfo3)
    fun onFailed(msg: String)
}
