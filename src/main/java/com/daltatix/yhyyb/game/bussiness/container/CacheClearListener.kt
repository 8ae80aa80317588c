package com.daltatix.yhyyb.game.bussiness.container

import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.talratra.guang.adsource.mediatomsource.AdInfo2
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.SwitchGameEvent
import com.talratra.guang.adsource.mediatomsource.MMKVHelper
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.greenrobot.eventbus.EventBus

internal class CacheClearListener(
    private val request: AdInfo2,
    private val proxy: GameContainerBridgeInterfaceProxy,
    private val config: AdInfo2.AdRequestInfo
) : DialogCallback {

    override fun onCancel() {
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
            customName = request.appId,
            prefix = StringDecoder.decode("")
        ).clear()

        // 发送事件
        EventBus.getDefault().post(
            SwitchGameEvent(
                gameAppId = request.appId,
                gameName = request.name
            )
        )
    }

    override fun onDismiss() {

    }
}
