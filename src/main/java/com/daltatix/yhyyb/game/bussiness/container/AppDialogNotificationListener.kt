package com.daltatix.yhyyb.game.bussiness.container

import com.daltatix.yhyyb.game.bussiness.container.builder.EnhancedRedPacketOutsideGameUIBuilder
import com.daltatix.yhyyb.game.bussiness.container.builder.RedPacketOutsideGameUIBuilder
import com.daltatix.yhyyb.game.bussiness.container.event.getGameEventQueue
import com.talratra.guang.adsource.mediatomsource.AppDialogListener
import com.talratra.guang.adsource.mediatomsource.ServiceLocator
import com.talratra.guang.adsource.mediatomsource.CustomOutsideView

class AppDialogNotificationListener(
    private val fragment: GameContainerFragment,
) : AppDialogListener {

    override fun onGameEventTriggered(
        bIncomplete: Boolean,
        bWelfare: Boolean,
        bTask: Boolean,
        bReward: Boolean,
        desc: String,
    ) {
        fragment.view ?: return
        if (!fragment.bGameLoaded) {
            return
        }

        val context = fragment.context ?: return
        val builder = fragment.uiBuilder ?: return
        if (desc != context.toString()) {
            return
        }

        if (builder is CustomOutsideView) {
            if (bWelfare || bTask || bReward) {
                val gameEventQueue = getGameEventQueue(context.toString())
                gameEventQueue?.eventCompleted()
            }
        } else if (builder is RedPacketOutsideGameUIBuilder) {
            builder.onFinish()
        }
    }

    override fun onEnhancedRedPacketStateChanged(bShow: Boolean, desc: String) {
        fragment.view ?: return
        if (!fragment.bGameLoaded) {
            return
        }

        val context = fragment.context ?: return
        val builder = fragment.uiBuilder ?: return
        if (desc != context.toString()) {
            return
        }

        if (builder is EnhancedRedPacketOutsideGameUIBuilder) {
            builder.showReceiveRewardTask(fragment.bridgeInterfaceProxy.gameInfo, bShow)
        }
    }

    override fun onRedPacketBalanceChanged(balance: Double, desc: String) {
        fragment.view ?: return
        if (!fragment.bGameLoaded) {
            return
        }

        val context = fragment.context ?: return
        val builder = fragment.uiBuilder ?: return
        if (desc != context.toString()) {
            return
        }

        if (builder is RedPacketOutsideGameUIBuilder) {
            builder.setProgress(balance)
        }
    }

    override fun onCleanupRequested() {
        val context = fragment.context ?: return
        ServiceLocator.findService(context.toString())?.refreshFromUserInfo()
        fragment.uiBuilder?.onCleanup()
        fragment.bridgeInterfaceProxy.onPause()
    }

    override fun onRedPacketStateUpdated(show: Boolean, desc: String) {
        fragment.view ?: return
        if (!fragment.bGameLoaded) {
            return
        }

        val context = fragment.context ?: return
        val builder = fragment.uiBuilder ?: return
        if (desc != context.toString()) {
            return
        }

        if (builder is RedPacketOutsideGameUIBuilder) {
            builder.onPanelDismiss(fragment.bridgeInterfaceProxy.gameInfo, show)
        }
    }

    override fun onOtherGameEvent(desc: String) {
    }
}
