/*
 * A full-screen FrameLayout overlay that shows a coin amount with a countdown button and an
 * optional banner ad underneath. It starts hidden. showReward fills it in, starts a countdown that
 * dismisses it on its own, and makes it visible. dismiss hides it, stops the countdown, clears the
 * banner and starts loading a fresh BannerAd, so the next showing can have one ready. The banner
 * appears only if an ad is ready at show time, or when a load finishes while the overlay is
 * visible.
 */
package com.daltatix.yhyyb.home.welfare

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogWelfareCenterRewardBinding
import com.talratra.guang.adsource.mediatomsource.AdContainer
import com.talratra.guang.adsource.mediatomsource.AdListenerAdapter
import com.talratra.guang.adsource.mediatomsource.AdRequest
import com.talratra.guang.adsource.mediatomsource.BannerAd
import com.talratra.guang.adsource.mediatomsource.LogUtil
import unnamed.Tracker
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/**
 * 奖励弹窗
 */
@SuppressLint("ViewConstructor")
class WelfareCenterRewardDialog(context: Context) : FrameLayout(context) {
    /**
     * attachToParent true adds the inflated layout as this view's child.
     */
    private val binding: DialogWelfareCenterRewardBinding =
        DialogWelfareCenterRewardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Kept so dismiss can stop a running countdown.
     */
    private var countdownAnimator: Animator? = null
    private var bannerAd: BannerAd? = null

    init {
        this.visibility = View.GONE
    }

    /**
     * Used both on dismiss and when the ad reports it closed.
     */
    private fun clearBannerContainer() {
        binding.bannerContainer.removeAllViews()
        binding.bannerContainer.visibility = View.GONE
    }

    private fun showBanner() {
        // Needs an Activity context; the banner is shown only if the current ad reports ready.
        val activity = context as? Activity ?: return
        bannerAd?.takeIf { it.isReady() }?.apply {
            show(activity)
            binding.bannerContainer.visibility = View.VISIBLE
        }
    }

    fun dismiss() {
        this.visibility = View.GONE
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would call dismiss again.
        countdownAnimator?.removeAllListeners()
        countdownAnimator?.cancel()
        clearBannerContainer()
        // Each dismiss replaces bannerAd with a new, separately loaded instance.
        loadAd()
    }

    fun loadAd() {
        val adContainer = binding.bannerContainer
        val context = context
        // With a non-Activity context nothing loads and bannerAd stays as it was.
        if (context is Activity) {
            val builder = AdContainer()
            builder.setBannerContainer(adContainer)
            val bannerAd = BannerAd(context, AdRequest(StringDecoder.decode("")), builder)
            bannerAd.setAdListener(object : AdListenerAdapter() {
                override fun onAdFailed(pError: String?) {
                    super.onAdFailed(pError)
                    LogUtil.log(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") + pError
                    )
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    LogUtil.log(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    // If the load finishes while the overlay is hidden, the banner waits for the
                    // showBanner call in showReward.
                    if (this@WelfareCenterRewardDialog.visibility == View.VISIBLE) {
                        showBanner()
                    }
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    clearBannerContainer()
                }

                override fun onAdShowed() {
                    super.onAdShowed()
                    LogUtil.log(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }
            })
            bannerAd.load()
            this.bannerAd = bannerAd
        }
    }

    /**
     * 显示倒计时奖励弹窗
     */
    fun showReward(type: Int, coin: String, isDesktopReward: Boolean = false) {
        // Showing again while visible first runs dismiss, which cancels the old countdown and
        // starts another ad load.
        if (this.visibility == View.VISIBLE) {
            dismiss()
        }

        //按类型选择弹窗背景图
        if (type == 1) {
            binding.ivBg.setImageResource(R.mipmap.img_welfare_center_reward_1)
        } else {
            binding.ivBg.setImageResource(R.mipmap.img_welfare_center_reward_3)
        }

        binding.tvMoney.text = coin

        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.ivConfirm.setOnClickListener {
            dismiss()
        }
        // An empty listener makes the root clickable, so taps on the overlay do not reach the page
        // beneath.
        binding.root.setOnClickListener {
        }

        // Counts 5 to 0 over 6000 ms with the default accelerate-decelerate interpolator, so the
        // steps are not evenly spaced. For example, an interpolated fraction of 0.5 gives (int)(5
        // - 2.5) = 2. At 0 the label switches to its final text.
        val animator = ValueAnimator.ofInt(5, 0)
        animator.setDuration(6000)
        animator.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as? Int ?: 3
            binding.tvConfirm.text =
                if (value == 0) {
                    StringDecoder.decode("")
                } else {
                    StringDecoder.decode("") + value + StringDecoder.decode("")
                }
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}
            // A natural end hides the overlay; a cancel from dismiss never reaches here because
            // the listeners were removed first.
            override fun onAnimationEnd(p0: Animator) {
                //自动隐藏弹窗
                dismiss()
            }

            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {}
        })
        countdownAnimator = animator
        animator.start()


        // The overlay is made visible after the countdown starts; showBanner then shows the ad
        // only if one already loaded.
        this.visibility = View.VISIBLE

        showBanner()
        // The tracking event is sent only for desktop rewards.
        if (isDesktopReward) {
            Tracker.event(StringDecoder.decode("")).put(StringDecoder.decode(""), StringDecoder.decode(""))
                .send()
        }
    }
}
