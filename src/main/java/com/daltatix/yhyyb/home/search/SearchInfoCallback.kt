/*
 * Adapts the result callback to a suspended coroutine. On success it resumes the stored
 * continuation with the data; on failure it logs msg and resumes with null, so the waiting caller
 * gets null instead of an exception.
 */
package com.daltatix.yhyyb.home.search

import com.daltatix.yhyyb.bean.GameV2SearchInfoBean
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.ResultCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlin.coroutines.Continuation

/** 把搜索页的热词与推荐游戏交给挂起的请求（请求失败时为 null） */
class SearchInfoCallback(private val continuation: Continuation<GameV2SearchInfoBean?>) :
    ResultCallback<GameV2SearchInfoBean> {

    override fun onResult(isSuccess: Boolean, data: GameV2SearchInfoBean?, code: String?, msg: String?) {
        if (!isSuccess) {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + msg)
            // Resuming with success(null) rather than a failure keeps the awaiting coroutine from
            // throwing.
            continuation.resumeWith(Result.success(null))
            return
        }
        continuation.resumeWith(Result.success(data))
    }
}
