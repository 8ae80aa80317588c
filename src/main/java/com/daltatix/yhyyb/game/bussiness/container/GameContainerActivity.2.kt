package com.daltatix.yhyyb.game.bussiness.container

import com.daltatix.yhyyb.game.bussiness.bridge.IBridgeCallback
import com.daltatix.yhyyb.game.bussiness.container.event.GameEventQueue
import com.daltatix.yhyyb.game.bussiness.container.props.PropsSceneManager
import com.talratra.guang.adsource.mediatomsource.GameStateManager
import com.talratra.guang.adsource.mediatomsource.KoinScopeResource
import com.talratra.guang.adsource.mediatomsource.RedPacketTipsController
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.koin.core.qualifier.named
import org.koin.dsl.module

val gameContainerModule = module {
    scope(named(StringDecoder.decode(""))) {
        scoped { (bridgeCallback: IBridgeCallback) ->
            GameContainerBridgeInterfaceProxy(
                bridgeCallback
            )
        }
        scoped { (gameActivityId: String) -> GameEventQueue(gameActivityId) }
        scoped { (actId: String) -> PropsSceneManager(actId) }
        scoped { GameTimeStatistician() }
        scoped { KoinScopeResource() }
        scoped { GameStateManager() }
        scoped { RedPacketTipsController() }
    }
}
