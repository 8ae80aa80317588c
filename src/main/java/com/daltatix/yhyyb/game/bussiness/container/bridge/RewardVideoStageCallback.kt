/*
 * Handles the reply to a reward-video score update sent from the stage-enter path. On failure it
 * logs the error and stops; on success it logs and clears a stored boolean with
 * MmkvPrefs.setBooleanSetting(false).
 */
package com.daltatix.yhyyb.game.bussiness.container.bridge

import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class RewardVideoStageCallback : AdApi.ResultCallback<Boolean> {
    override fun onResult(
        success: Boolean,
        result: Boolean?,
        extra: String?,
        error: String?
    ) {
        if (!success) { // 加载失败
            GameLogger.info("${StringDecoder.decode("")}$error")
            return
        }

        GameLogger.info(StringDecoder.decode(""))

        MmkvPrefs.setBooleanSetting(false)
    }
}
