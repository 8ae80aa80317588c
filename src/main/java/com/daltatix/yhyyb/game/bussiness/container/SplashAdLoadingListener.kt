/*
 * Completes the splash side of the launch handshake. The first close sets isFinishSplashAd and
 * later closes are ignored. If the game launch has already finished, it reports a tip and lets the
 * fragment bind its builder; otherwise it only reports a tip and leaves binding to
 * finishGameLaunch.
 */
package com.daltatix.yhyyb.game.bussiness.container

import com.daltatix.yhyyb.game.bussiness.widget.GameBusinessSplashAdLoadingView
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class SplashAdLoadingListener(private val fragment: GameContainerFragment) :
    GameBusinessSplashAdLoadingView.OnSplashClosedListener {

    override fun onClosed() {
        if (fragment.isFinishSplashAd) {
            return
        }
        fragment.isFinishSplashAd = true

        if (fragment.isFinishGameLaunch) {
            fragment.getGameRunningController()?.reportTips(
                StringDecoder.decode("")
            )

            fragment.callUIBuilderFinishGameLaunch()
        } else {
            fragment.getGameRunningController()?.reportTips(
                StringDecoder.decode("")
            )
        }
    }
}
