/*
 * Shows a smaller reward card with a picture, a main title and an optional subtitle, at a fixed
 * size. A background image animates for as long as the card is attached to a window.
 * onAttachedToWindow creates and starts a new animator each time, and onDetachedFromWindow cancels
 * it and drops the reference. The setters can be called in any order to fill in the content.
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
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutEnhancedRedpacketRewardItem2Binding
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.getPixelSize

class EnhancedRedPacketRewardItem2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private var bgRotateAnimation: ObjectAnimator? = null

    private val binding: WanGameBusinessLayoutEnhancedRedpacketRewardItem2Binding

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.wan_game_business_layout_enhanced_redpacket_reward_item_2, this)

        binding = WanGameBusinessLayoutEnhancedRedpacketRewardItem2Binding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // On ivBg, animates the property named by the decoded string from 0 to 360. Each pass
        // takes 1500 ms at linear speed, and it restarts forever until it is cancelled.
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

        // The animator repeats forever, so it has to be cancelled when the view is detached.
        bgRotateAnimation?.cancel()
        bgRotateAnimation = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size is fixed by two dimension resources, whatever the parent's specs say.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(context.getPixelSize(R.dimen.wan_dp_120), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(context.getPixelSize(R.dimen.wan_dp_137), MeasureSpec.EXACTLY),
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
     * 设置子标题
     * @param title 子标题
     */
    fun setSubTitle(title: String) {
        // The subtitle view is revealed when a subtitle is set, and nothing here hides it again.
        binding.tvName2.isVisible = true
        binding.tvName2.text = title
    }

    /**
     * 设置标题
     * @param title 标题
     */
    fun setTitle(title: String) {
        binding.tvName1.text = title
    }
}
