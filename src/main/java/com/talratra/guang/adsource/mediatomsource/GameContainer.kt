/*
 * An abstract base for one game container, named by gameContainerTag: subclasses must supply
 * bindAd, show and destroy, and may override the empty lifecycle and ad hooks (show, visibility,
 * close, request, ready, task value, result, red-bag reward). The same tag is also the key for
 * looking up the container's event queue and red-packet tips controller, both of which can be
 * null.
 */
package com.talratra.guang.adsource.mediatomsource

import android.content.Context
import android.view.ViewGroup
import com.daltatix.yhyyb.game.bussiness.container.event.GameEventQueue
import com.daltatix.yhyyb.game.bussiness.container.event.getGameEventQueue

//游戏容器，对游戏相关的UI和事件进行集中管理
abstract class GameContainer(val context: Context, val gameContainerTag: String) {

    abstract fun bindAd(adInfo: GameRequest)

    abstract fun show(container: ViewGroup, adInfo: GameRequest)

    /**
     * Returns true unless a subclass overrides it.
     */
    open fun isCloseable(): Boolean {
        return true
    }

    //容器显示时回调
    open fun onShow() {

    }

    //显示或隐藏时回调
    open fun onVisibilityChanged(visible: Boolean) {

    }

    //ad对象更新时回调
    open fun onAdUpdated(adInfo: GameRequest?) {

    }


    abstract fun destroy()

    //关闭时回调
    open fun onClose() {

    }

    //开始请求广告时回调
    open fun onAdRequest(adInfo: GameRequest, slot: AdSlot) {

    }

    //获取广告响应回调广告准备完成
    open fun onAdReady(adInfo: GameRequest, slot: AdSlot) {

    }

    //任务值回调
    open fun onTaskValue(adInfo: GameRequest, taskValue: TaskValue) {

    }

    //广告结果回调
    open fun onAdResult(adInfo: GameRequest, result: AdResult) {

    }

    //用户获取红包奖励回调
    open fun onRedBagReward(reward: RedBagReward) {

    }

    /**
     * Looks the queue up by gameContainerTag on every call and keeps no cached copy, so callers
     * must handle null.
     */
    fun eventQueue(): GameEventQueue? {
        return getGameEventQueue(gameContainerTag)
    }

    /**
     * Resolved from ServiceLocator2 on every call with the same tag, so the result may be null.
     */
    fun rewardTipsController(): RedPacketTipsController? {
        return ServiceLocator2.resolveService(gameContainerTag)
    }
}
