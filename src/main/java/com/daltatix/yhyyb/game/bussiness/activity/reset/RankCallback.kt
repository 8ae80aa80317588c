/*
 * Resumes the suspended caller with the data or null, dropping code and msg. onResult must fire at
 * most once, because resuming a Continuation twice throws IllegalStateException.
 */
package com.daltatix.yhyyb.game.bussiness.activity.reset

import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.AdSlotConfig
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** 把可重置游戏的一页（AdApi.fetchRank）交回挂起的调用方：请求失败时为 null */
class RankCallback(private val continuation: Continuation<AdSlotConfig?>) : AdApi.ResultCallback<AdSlotConfig> {
    override fun onResult(success: Boolean, data: AdSlotConfig?, code: String?, msg: String?) {
        continuation.resume(if (success) data else null)
    }
}
