/*
 * Tracks reward timers in one mutable RewardState and announces changes by posting RefreshEvent on
 * the default EventBus. State can come from the ad handler's user info, from replaceState, which
 * posts nothing, or from updateState, which posts. Each tickCountdown call subtracts 1000 from
 * each running timer and posts only when a timer runs out. The query methods read the current
 * state and post nothing.
 */
package com.talratra.guang.adsource.mediatomsource

import org.greenrobot.eventbus.EventBus

import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk

/**
 * 游戏状态管理器
 * 管理和追踪游戏的奖励状态，包括现金奖励和倒计时
 *
 * @param state 初始游戏状态，默认为RewardState
 */
data class GameStateManager(
    var state: AdInfo2.RewardState = AdInfo2.RewardState()
) {
    /**
     * 发送状态更新事件
     */
    private fun postUpdateEvent() {
        EventBus.getDefault().post(
            RefreshEvent()
        )
    }

    /**
     * 从用户信息刷新游戏状态
     * 用户信息不可用时不做任何处理
     */
    fun refreshFromUserInfo() {

        // If either the handler or its user info is null, the state is left unchanged and no event
        // is posted.
        GameBusinessSdk.getAdHandler()?.getUserInfo()?.let { userInfo ->
            state = AdInfo2.RewardState(
                cashTime = userInfo.remainFreeAdTime,
                isCashActive = userInfo.vip,
                rewardTime = userInfo.leftTime,
                status = userInfo.vipType
            )
            postUpdateEvent()
        }
    }

    /**
     * 执行倒计时操作
     * 每次递减时间，当时间用完时重置相关状态
     */
    fun tickCountdown() {
        val timeDeducted = 1000L

        // updated is set only on expiry. For example, cashTime 1500 drops to 500 with no event,
        // and the next tick would reach -500, so it resets to 0 and posts.
        var updated = false

        // 处理现金奖励倒计时
        if (state.isCashActive) {
            val newCashTime = state.cashTime - timeDeducted
            // Expiry also resets status to 0, so isCashAvailable stays false until a new state
            // sets status back to 1.
            if (newCashTime <= 0) {
                // 现金时间用完，重置相关状态
                state.isCashActive = false
                state.cashTime = 0L
                state.status = 0
                updated = true
            } else {
                // 更新现金奖励时间
                state.cashTime = newCashTime
            }
        }

        // 处理普通奖励倒计时
        if (state.rewardTime > 0) {
            // A rewardTime of 0 or less is skipped, so an expired timer is never decremented
            // again.
            val newRewardTime = state.rewardTime - timeDeducted
            if (newRewardTime <= 0) {
                // 奖励时间用完
                state.rewardTime = 0L
                updated = true
            } else {
                // 更新奖励时间
                state.rewardTime = newRewardTime
            }
        }

        // 如果有时间用完，发送更新事件
        if (updated) {
            postUpdateEvent()
        }
    }

    /**
     * 立即替换游戏状态，不发送事件
     *
     * @param newState 新的游戏状态
     */
    fun replaceState(newState: AdInfo2.RewardState) {
        // The reference is stored and not copied, so later ticks change the caller's RewardState
        // object directly.
        state = newState
    }

    /**
     * 检查现金奖励是否可用
     * 需要满足条件：现金状态为激活、状态为1、且现金时间大于0
     *
     * @return 如果现金奖励可用返回true，否则返回false
     */
    fun isCashAvailable(): Boolean {
        // Cash counts as available only when all three conditions hold. A cash expiry fails two of
        // them at once.
        return state.isCashActive && // 必须设置为激活状态
                state.status == 1 && // 状态必须为1
                state.cashTime > 0L  // 现金时间必须大于0才可用
    }

    /**
     * 检查奖励时间是否有剩余
     *
     * @return 如果有剩余时间返回true，否则返回false
     */
    fun hasTimeLeft(): Boolean {
        return state.rewardTime > 0L
    }

    /**
     * 检查是否有可用的奖励
     * 现金奖励或剩余时间其中之一可用即可
     *
     * @return 如果有任何可用奖励返回true，否则返回false
     */
    fun isRewardAvailable(): Boolean {
        // For example, expired cash with rewardTime 3000 still returns true.
        return isCashAvailable() || hasTimeLeft()
    }

    /**
     * 设置剩余奖励时间并发送更新事件
     *
     * @param time 新的剩余时间
     */
    fun setRemainingTime(time: Long) {
        // This writes into the current state object and posts even when the time is unchanged.
        state.rewardTime = time
        postUpdateEvent()
    }

    /**
     * 更新游戏状态并发送更新事件
     *
     * @param newState 新的游戏状态
     */
    fun updateState(newState: AdInfo2.RewardState) {
        state = newState
        postUpdateEvent()
    }

    /**
     * 获取当前奖励状态码
     *
     * @return 当前状态码
     */
    fun getStatus(): Int {
        return state.status
    }
}
