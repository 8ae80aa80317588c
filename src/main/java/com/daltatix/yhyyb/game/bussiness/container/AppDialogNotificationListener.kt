/*
 * Forwards SDK-wide game events to the outside-game UI builder of one GameContainerFragment. Every
 * callback except onStarted and onMessage first drops the event unless the fragment still has a
 * view, has finished loading its game, and has a context and a builder. The event's desc must also
 * equal the context's toString(), which is the same key the fragment uses for its builder and
 * per-screen services, so an event for one container screen never reaches another. A matching
 * event is then passed on only when the builder has the concrete type that handles it.
 */
package com.daltatix.yhyyb.game.bussiness.container

import com.daltatix.yhyyb.game.bussiness.container.builder.EnhancedRedPacketOutsideGameUIBuilder
import com.daltatix.yhyyb.game.bussiness.container.builder.RedPacketOutsideGameUIBuilder
import com.daltatix.yhyyb.game.bussiness.container.event.getGameEventQueue
import com.talratra.guang.adsource.mediatomsource.GameEventListener
import com.talratra.guang.adsource.mediatomsource.ServiceLocator
import com.talratra.guang.adsource.mediatomsource.CustomOutsideView

class AppDialogNotificationListener(
    private val fragment: GameContainerFragment,
) : GameEventListener {

    override fun onPlayerState(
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

        // A CustomOutsideView only needs one of the welfare, task or reward flags to be set; it
        // then marks the current event done in the event queue keyed by the same context string.
        // bIncomplete is not read here.
        if (builder is CustomOutsideView) {
            if (bWelfare || bTask || bReward) {
                val gameEventQueue = getGameEventQueue(context.toString())
                gameEventQueue?.eventCompleted()
            }
        } else if (builder is RedPacketOutsideGameUIBuilder) {
            builder.onFinish()
        }
    }

    override fun onError(bShow: Boolean, desc: String) {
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
            builder.refreshTask(fragment.bridgeInterfaceProxy.gameInfo, bShow)
        }
    }

    override fun onProgress(balance: Double, desc: String) {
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

    /**
     * Skips the loaded and desc checks: it refreshes the service for this context from user info,
     * shows the builder, then pauses the game bridge. The red-packet builder's onClose resumes the
     * bridge.
     */
    override fun onStarted() {
        val context = fragment.context ?: return
        ServiceLocator.findService(context.toString())?.refreshFromUserInfo()
        fragment.uiBuilder?.onShow()
        fragment.bridgeInterfaceProxy.onPause()
    }

    override fun onResult(show: Boolean, desc: String) {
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

    override fun onMessage(desc: String) {
    }
}
