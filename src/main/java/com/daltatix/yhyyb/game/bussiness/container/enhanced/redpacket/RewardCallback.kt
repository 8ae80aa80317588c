/*
 * Handles the server's answer to the enhanced red-packet reward request. Only a successful result
 * with data passes the amount to the dialog's callback and reports a "red packet obtained"
 * analytics event. A failed result or null data only reports a tip carrying the ad's session id.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.AdInfo
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.RewardBundle
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.json.JSONObject

/**
 * 增强红包请求奖励的回调
 */
class RewardCallback(
  private val dialog: GameEnhancedRedPacketProcess3Dialog,
  private val info: AdInfo
) : AdApi.ResultCallback<RewardBundle> {
  override fun onResult(
    success: Boolean,
    data: RewardBundle?,
    code: String?,
    message: String?
  ) {
    data?.let { reward ->
      if (!success) {
        dialog.getGRController()?.reportTips(
          StringDecoder.decode("") + info.sessionId
        )
        // return@let yields Unit, which is non-null, so a failed result does not fall through to
        // the elvis branch.
        return@let
      }
      // The amount may be null, and onAmountReceived accepts that.
      dialog.callback.onAmountReceived(reward.amount)
      // 埋点：红包获得
      val params: JSONObject = JSONObject().apply {
        put(StringDecoder.decode(""), StringDecoder.decode(""))
        put(StringDecoder.decode(""), StringDecoder.decode(""))
        // Reported as 0 when the amount is missing.
        put(StringDecoder.decode(""), reward.amount?.amount ?: 0)
        put(StringDecoder.decode(""), dialog.gameRequest.gameId)
        put(StringDecoder.decode(""), dialog.gameRequest.gameName)
      }
      AnalyticsTracker.reportEvent(StringDecoder.decode(""), params)
    } ?: dialog.getGRController()?.reportTips(
      StringDecoder.decode("") + info.sessionId
    )
  }
}
