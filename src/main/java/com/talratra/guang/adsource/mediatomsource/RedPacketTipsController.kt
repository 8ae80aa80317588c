/*
 * Keeps one attached GameRequest and a pending list of reward tip types. attach registers with
 * EventBus, and the next AppForegroundEvent shows the pending tips once on the main thread, then
 * clears them. release drops the request and unregisters.
 */
package com.talratra.guang.adsource.mediatomsource

import org.greenrobot.eventbus.EventBus

import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketRewardTips
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RedPacketTipsController {
    private var rewardTips: List<GameEnhancedRedPacketRewardTips.RewardType>? = null

    var tipsInfo: GameRequest? = null
        private set

    fun setRewardTips(rewardTips: List<GameEnhancedRedPacketRewardTips.RewardType>) {
        this.rewardTips = rewardTips
    }

    fun release() {
        tipsInfo = null
        EventBus.getDefault().unregister(this)
    }

    fun reportTips(type: String) {
        // Without an attached request, both ids are reported as empty strings.
        val adId = tipsInfo?.gameId ?: ""
        val requestId = tipsInfo?.requestId ?: ""
        GameLogger.report(type, adId, requestId)
    }

    fun attach(ad: GameRequest) {
        tipsInfo = ad
        // The check keeps repeated attach calls from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    // 回到前台时展示待显示的奖励提示
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppFrontEvent(event: AppForegroundEvent) {
        val types = this.rewardTips ?: return
        GameEnhancedRedPacketRewardTips.showWithCache(types)
        rewardTips = null
    }
}
