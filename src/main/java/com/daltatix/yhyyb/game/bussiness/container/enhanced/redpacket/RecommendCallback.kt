/*
 * Adapts the recommended item response to the suspended coroutine in `refreshRecommendProduct`. A
 * successful item is wrapped in a `SettingsHolder`; otherwise the message is logged and an empty
 * holder is used. Either way the coroutine resumes exactly once.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.SettingsHolder
import com.talratra.guang.adsource.mediatomsource.ItemModel
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class RecommendCallback(
    private val continuation: Continuation<SettingsHolder>
) : AdApi.ResultCallback<ItemModel> {
    override fun onResult(
        success: Boolean,
        result: ItemModel?,
        code: String?,
        message: String?
    ) {
        val const = if (success && result != null) {
            SettingsHolder(result)
        } else {
            GameLogger.info(StringDecoder.decode("") + (message ?: ""))
            // This empty holder is still added as a list row by `initialRefresh`.
            SettingsHolder()
        }
        continuation.resume(const)
    }
}
