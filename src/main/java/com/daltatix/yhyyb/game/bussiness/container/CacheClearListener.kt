/*
 * Handles the two choices of a dialog about the current game's stored data. Cancelling resumes
 * loading the game through the proxy. Confirming wipes the game's store and posts a
 * SwitchGameEvent so subscribers can react to the game being reset.
 */
package com.daltatix.yhyyb.game.bussiness.container

import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.SwitchGameEvent
import com.talratra.guang.adsource.mediatomsource.MMKVHelper
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.greenrobot.eventbus.EventBus

internal class CacheClearListener(
    private val request: GameRequest,
    private val proxy: GameContainerBridgeInterfaceProxy,
    private val config: GameRequest.AdRequestInfo
) : DialogCallback {

    override fun onCancel() {
        // Loading resumes after the base cancel handling, using the same request and config the
        // listener was built with.
        super.onCancel()

        // 游戏继续加载
        GameContainerBridgeInterfaceProxy.loadGameDirect(
            proxy = proxy,
            request = request,
            config = config
        )
    }

    /**
     * 删除当前游戏缓存
     */
    override fun onConfirm() {
        // 清除缓存
        MMKVHelper.openStoreWithPrefix(
            context = GameBusinessSdk.getApplication(),
            customName = request.gameId,
            prefix = StringDecoder.decode("")
        ).clear()

        // 发送事件
        EventBus.getDefault().post(
            SwitchGameEvent(
                gameAppId = request.gameId,
                gameName = request.gameName
            )
        )
    }

    /**
     * Dismissal alone neither loads nor clears anything; only an explicit cancel or confirm moves
     * the flow on.
     */
    override fun onDismiss() {

    }
}
