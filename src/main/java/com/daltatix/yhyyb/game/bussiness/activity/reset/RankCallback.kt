package com.daltatix.yhyyb.game.bussiness.activity.reset

import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.AdSlotConfig
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Hands the resettable-games page (AdApi.fetchRank) back to the suspended caller: the page, or null when the request failed. */
class RankCallback(private val continuation: Continuation<AdSlotConfig?>) : AdApi.ResultCallback<AdSlotConfig> {
    override fun onResult(success: Boolean, data: AdSlotConfig?, code: String?, msg: String?) {
        continuation.resume(if (success) data else null)
    }
}
