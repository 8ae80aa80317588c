/*
 * Plays the red-packet fly sound when the animation starts, but only if playSound is set. The
 * sound service is resolved from the view's context string, and nothing plays when that returns
 * null.
 */
package com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket

import android.animation.Animator
import com.talratra.guang.adsource.mediatomsource.DependencyLocator

/**
 * 飞红包音效监听
 *
 * @property playSound 是否播放飞红包音效
 * @property view 提供上下文的 EnhancedRedPacketPiggyBankView
 */
class FlySoundListener(val playSound: Boolean, val view: EnhancedRedPacketPiggyBankView): Animator.AnimatorListener {
    override fun onAnimationStart(p0: Animator) {
        if (playSound){
            DependencyLocator.resolveService(view.context.toString())?.play()
        }
    }

    override fun onAnimationEnd(p0: Animator) {
    }

    override fun onAnimationCancel(p0: Animator) {
    }

    override fun onAnimationRepeat(p0: Animator) {
    }
}
