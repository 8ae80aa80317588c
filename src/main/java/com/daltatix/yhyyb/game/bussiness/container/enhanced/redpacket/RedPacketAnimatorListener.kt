/*
 * Extends AnimatorListenerAdapter so that only onAnimationEnd needs overriding, and it reveals all
 * four views together when the animator finishes. Android also calls onAnimationEnd after a
 * cancel, so the buttons appear even if the animation is cut short.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketProcess3Binding

/**
 * 红包动画播放完成后显示领取 / 放弃按钮
 */
internal class RedPacketAnimatorListener(
    private val binding: WanGameBusinessDialogEnhancedRedpacketProcess3Binding
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        binding.ivRequestBtn.visibility = View.VISIBLE
        binding.ivRequestAd.visibility = View.VISIBLE
        binding.tvRequestBtn.visibility = View.VISIBLE
        binding.tvGiveUp.visibility = View.VISIBLE
    }
}
