/*
 * Shows one reward card at a fixed size: a picture, a main title, and an optional subtitle, tag
 * and highest-value marker. While the card is attached to a window, a background image animates
 * without stopping. The animator is built and started in onAttachedToWindow and cancelled and
 * released in onDetachedFromWindow, so each reattach creates a fresh one. Callers fill the card
 * through the setters in any order.
 */
package com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutEnhancedRedpacketRewardItem1Binding
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.getPixelSize

class EnhancedRedPacketRewardItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: WanGameBusinessLayoutEnhancedRedpacketRewardItem1Binding

    private var bgRotateAnimation: ObjectAnimator? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.wan_game_business_layout_enhanced_redpacket_reward_item_1, this)

        binding = WanGameBusinessLayoutEnhancedRedpacketRewardItem1Binding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Animates the property named by the decoded string on ivBg from 0 to 360. Each pass is
        // 1500 ms at linear speed, and it repeats forever from the start until it is cancelled.
        bgRotateAnimation =
            ObjectAnimator.ofFloat(binding.ivBg, StringDecoder.decode(""), 0f, 360f).apply {
                this.duration = 1500
                this.interpolator = LinearInterpolator()
                this.repeatMode = ValueAnimator.RESTART
                this.repeatCount = ValueAnimator.INFINITE
            }.apply {
                start()
            }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cancelling here stops an infinite animator from running on after the view leaves the
        // window.
        bgRotateAnimation?.cancel()
        bgRotateAnimation = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's specs and always measures to exactly two dimension resources,
        // whatever size is declared in the layout.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(context.getPixelSize(R.dimen.wan_dp_168), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(context.getPixelSize(R.dimen.wan_dp_162), MeasureSpec.EXACTLY),
        )
    }

    /**
     * 设置图片
     * @param url 图片地址
     */
    fun setPicture(url: String) {
        // Glide loads the url into ivReward for this view's context.
        Glide.with(context)
            .load(url)
            .into(binding.ivReward)
    }

    /**
     * 设置奖品次标题
     * @param title 文字
     */
    fun setSubTitle(title: String) {
        // The subtitle view is made visible when a subtitle is set. No method here hides it again.
        binding.tvName2.isVisible = true
        binding.tvName2.text = title
    }

    /**
     * 设置奖品标签
     * @param tag 文字标签
     */
    fun setTag(tag: String) {
        // Like setSubTitle, this reveals the tag view, which then stays visible.
        binding.tvTag.isVisible = true
        binding.tvTag.text = tag
    }

    /**
     * 设置奖品主标题
     * @param title 文字
     */
    fun setTitle(title: String) {
        binding.tvName1.text = title
    }

    /**
     * 展示最高额标签
     */
    fun showHighest() {
        // Shows the highest-value marker. No method here hides it again.
        binding.ivHighestTag.isVisible = true
    }
}
