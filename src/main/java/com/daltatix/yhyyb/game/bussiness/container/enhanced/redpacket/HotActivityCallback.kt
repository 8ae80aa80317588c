/*
 * Adapts the hot activity list response to the suspended refresh coroutine. It always resumes
 * exactly once, using the returned list or an empty one, and logs the message when the call fails.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.BaseData
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class HotActivityCallback(
    private val continuation: Continuation<List<BaseData>>
) : AdApi.ResultCallback<List<BaseData>> {
    override fun onResult(
        success: Boolean,
        result: List<BaseData>?,
        code: String?,
        message: String?
    ) {
        if (!success) {
            GameLogger.info(StringDecoder.decode("") + (message ?: ""))
        }
        // A failed call with a non-null list still resumes with that list, and a successful call
        // with a null result yields an empty list.
        continuation.resume(result ?: emptyList())
    }
}
