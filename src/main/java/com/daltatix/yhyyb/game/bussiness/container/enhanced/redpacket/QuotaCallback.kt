/*
 * Turns the quota response into the `RedBagUserInfo` row the sidebar shows. It combines the quotas
 * with the nickname and portrait of the current user from `GameBusinessSdk`'s ad handler. It
 * resumes the waiting coroutine on every outcome, so a failed request still produces a row.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.RedBagUserInfo
import com.talratra.guang.adsource.mediatomsource.RewardQuota
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class QuotaCallback(
    private val continuation: Continuation<RedBagUserInfo>
) : AdApi.ResultCallback<RewardQuota> {
    override fun onResult(
        success: Boolean,
        result: RewardQuota?,
        code: String?,
        message: String?
    ) {
        // If there is no handler or no user info, the nickname and portrait fall back to empty
        // strings.
        val userSession = GameBusinessSdk.getAdHandler()
        val userInfo = userSession?.userInfo
        val redBagUserInfo = if (success && result != null) {
            // The cash and red packet quotas are each passed twice, once per pair of constructor
            // slots.
            RedBagUserInfo(
                userInfo?.nickname ?: "",
                userInfo?.headPortrait ?: "",
                result.cashQuota,
                result.redBagQuota,
                result.cashQuota,
                result.redBagQuota,
            )
        } else {
            GameLogger.info(StringDecoder.decode("") + (message ?: ""))
            // Only the name and portrait are given, so the quota fields take the constructor's
            // defaults.
            RedBagUserInfo(
                userInfo?.nickname ?: "",
                userInfo?.headPortrait ?: "",
            )
        }
        continuation.resume(redBagUserInfo)
    }
}
