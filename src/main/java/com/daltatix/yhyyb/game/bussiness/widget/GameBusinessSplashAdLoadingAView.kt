/*
 * Loading screen for a game that combines a staged progress bar, an animated tips line and an
 * optional splash banner ad. onRunningGame starts the progress animation, which is slowed by the
 * config's progress level, fills in the game icon and name, and can start showSplashAd.
 * showSplashAd loads the ad and at the same time starts a 3-second timeout coroutine. The
 * splashHasOverTime flag is shared between that coroutine and the ad listener and decides which of
 * them shows the ad. showAndLoading starts the tips animation, and dispose or hide cancel the
 * coroutine scope and both animators.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutLoadingMotionABinding
import com.talratra.guang.adsource.mediatomsource.AdContainer
import com.talratra.guang.adsource.mediatomsource.AdErrorInfo
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.AdRequest
import com.talratra.guang.adsource.mediatomsource.BannerAd
import com.talratra.guang.adsource.mediatomsource.BannerAdListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.talratra.guang.adsource.mediatomsource.GameLogger
import kotlinx.coroutines.Job
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Collections

class GameBusinessSplashAdLoadingAView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private val binding: WanGameBusinessLayoutLoadingMotionABinding

    init {
        LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_loading_motion_a, this)
        binding = WanGameBusinessLayoutLoadingMotionABinding.bind(this)
    }

    /**
     * Non-null only while a splash ad is active. closeSplashAd uses null as its guard.
     */
    private var splashAdHolder: BannerAd? = null

    private var loadingAnimatorSet: AnimatorSet? = null

    /**
     * Receives onClosed when the splash ad is dismissed, closed or fails with an error.
     */
    internal var callback: GameBusinessSplashAdLoadingView.OnSplashClosedListener? = null
    /**
     * Runs on the main dispatcher, so the timeout coroutine can touch views directly. dispose()
     * cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var tips: String = StringDecoder.decode("")
    private var tipsAnimator: ValueAnimator? = null
    /**
     * Becomes true when the 3-second timeout fires. After that, onAdLoaded and onAdFailed only
     * log.
     */
    private var splashHasOverTime: Boolean = false
    private var splashAdJob: Job? = null

    private fun closeSplashAd() {
        // Returning when the holder is null makes sure that several close or error callbacks for
        // the same ad call onClosed only once.
        if (splashAdHolder == null) return

        binding.flSplash4Ad.removeAllViews()
        splashAdHolder = null
        callback?.onClosed()
    }

    /**
     * Runs four stages one after another: 0→50→75→90→95. The base total of 6500 ms is scaled by
     * multiple. For example, multiple 1.5 gives 3000 + 4500 + 1500 + 750 = 9750 ms. The bar stops
     * at 95.
     */
    private fun loadingAnimatorSet(multiple: Float) {
        val progressBar = binding.progressBar
        val set = AnimatorSet()

        // 播放到50%
        val animator = ObjectAnimator.ofFloat(progressBar, StringDecoder.decode(""), 0F, 50F)
        animator.duration = (2000L * multiple).toLong()
        animator.interpolator = AccelerateDecelerateInterpolator()

        // 播放到75%
        val animatorSecond = ObjectAnimator.ofFloat(progressBar, StringDecoder.decode(""), 50F, 75F)

        animatorSecond.duration = (3000L * multiple).toLong()
        animatorSecond.interpolator = LinearInterpolator()

        // 播放到90%
        val animatorThird = ObjectAnimator.ofFloat(progressBar, StringDecoder.decode(""), 75F, 90F)

        animatorThird.duration = (1000L * multiple).toLong()
        animatorThird.interpolator = LinearInterpolator()

        // 播放到95%
        val animatorFourth = ObjectAnimator.ofFloat(progressBar, StringDecoder.decode(""), 90F, 95F)

        animatorFourth.duration = (500L * multiple).toLong()
        animatorFourth.interpolator = LinearInterpolator()

        set.playSequentially(animator, animatorSecond, animatorThird, animatorFourth)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // The tips animator reads tips on each update, so the new text appears on its next
                // frame.
                tips = StringDecoder.decode("")
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })
        set.start()
        loadingAnimatorSet = set
    }

    /**
     * The timeout coroutine is launched before load(), so a quick onAdLoaded or onAdFailed can
     * cancel it.
     */
    private fun showSplashAd(adInfo: GameRequest) {
        val adContainer = AdContainer()
        adContainer.attachTo(binding.flSplash4Ad)
        splashAdHolder = BannerAd(context, AdRequest(StringDecoder.decode("")), adContainer,
            object : BannerAdListener {
                override fun onAdDismissed() {
                    super.onAdDismissed()
                    GameLogger.info(StringDecoder.decode(""))
                    closeSplashAd()
                }

                override fun onAdExposed() {
                    super.onAdExposed()
                    GameLogger.info(StringDecoder.decode(""))
                }

                override fun onAdError(error: AdErrorInfo?) {
                    super.onAdError(error)
                    GameLogger.logAndReport(StringDecoder.decode("") + error?.message)
                    closeSplashAd()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    GameLogger.info(StringDecoder.decode(""))
                    closeSplashAd()
                }

                override fun onAdFailed(msg: String?) {
                    super.onAdFailed(msg)
                    GameLogger.logAndReport(StringDecoder.decode("") + msg + StringDecoder.decode("") + splashHasOverTime)
                    // Before the timeout, a failure cancels the timer and closes right away. After
                    // the timeout, it is only logged.
                    if (!splashHasOverTime) {
                        GameLogger.info(StringDecoder.decode(""))
                        splashAdJob?.cancel()
                        closeSplashAd()
                    }
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    GameLogger.logAndReport(StringDecoder.decode("") + splashHasOverTime)
                    // 闪屏广告加载成功显示
                    if (!splashHasOverTime) {
                        GameLogger.info(StringDecoder.decode(""))
                        // Cancelling the timeout keeps the coroutine from calling show on this ad
                        // a second time.
                        splashAdJob?.cancel()
                        // The field is read again because closeSplashAd may already have set it to
                        // null.
                        val holder = splashAdHolder
                        if (holder != null) {
                            updateShow()
                            (context as? Activity)?.also { activity ->
                                holder.show(activity)
                            }
                        }
                    }

                }
            })

        // An empty string is used when the slot config, or its icon URL, is missing.
        Glide.with(context).load(adInfo.adSlotConfig?.iconUrl ?: "").into(binding.ivSplashAdLogo)
        binding.tvSplashAdName.text = adInfo.adSlotConfig?.gameName ?: ""
        // Resetting here gives each call its own fresh timeout window.
        splashHasOverTime = false
        // Any timeout left over from an earlier call is cancelled so it cannot act on the new
        // holder.
        splashAdJob?.cancel()
        // Shows the splash ad anyway once it has not loaded within 3 seconds
        splashAdJob = scope.launch {
            delay(3000)
            GameLogger.logAndReport(StringDecoder.decode(""))
            splashHasOverTime = true
            // The ad is shown only if it was not closed during the wait and the context is an
            // Activity.
            val holder = splashAdHolder
            if (holder != null) {
                (context as? Activity)?.also { activity ->
                    updateShow()
                    if (GameBusinessSdk.isHostPrepared()) {
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                    holder.show(activity, -1)
                }
            }
        }
        splashAdHolder?.load()
    }

    @SuppressLint("")
    private fun tipsAnimatorSet() {
        // Counts from 0 to 4 over 1.5 s and repeats forever, jumping back to 0 each time. Each
        // update writes tips followed by count copies of the decoded suffix.
        val animator = ValueAnimator.ofInt(0, 4)
        animator.duration = 1500
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        animator.addUpdateListener { animator2 ->
            val count = (animator2?.animatedValue as? Int) ?: 4
            binding.tvLoading.text = tips + Collections.nCopies(count, StringDecoder.decode("")).joinToString("")
        }
        animator.start()
        tipsAnimator = animator
    }

    private fun updateShow() {
        binding.clSplash4Ad.visibility = VISIBLE
    }

    /**
     * Cancels the timeout coroutine and both animators. It does not remove the ad views or clear
     * splashAdHolder.
     */
    fun dispose() {
        scope.cancel()
        loadingAnimatorSet?.cancel()
        tipsAnimator?.cancel()
    }

    /**
     * Hides the view and also stops all timers and animations through dispose().
     */
    fun hide() {
        visibility = GONE
        dispose()
    }

    fun onRunningGame(adInfo: GameRequest, showSplash: Boolean) {
        // Maps the progress level to a duration multiplier: up to 20, or missing, gives 1; 21–40
        // gives 1.25; 41–60 gives 1.5; 61–80 gives 1.75; 81–100 gives 1.9; above 100 gives 2. For
        // example, progress 50 gives 1.5, so the bar takes 9750 ms.
        val intervalScale = when (val level = adInfo.adSlotConfig?.progress ?: 0) {
            in 21..40 -> {
                1.25f
            }
            in 41..60 -> {
                1.50f
            }
            in 61..80 -> {
                1.75f
            }
            in 81..100 -> {
                1.90f
            }
            else -> {
                if (level > 100) 2f else 1f
            }
        }
        loadingAnimatorSet(intervalScale)
        Glide.with(context).load(adInfo.adSlotConfig?.iconUrl ?: "").into(binding.ivGameIcon)
        binding.tvGameName.text = adInfo.adSlotConfig?.gameName ?: ""
        // When showSplash is false, no ad is requested and callback never receives onClosed.
        if (showSplash) {
            showSplashAd(adInfo)
        }
    }

    /**
     * Only starts the tips animation. It does not change visibility or start the progress bar.
     */
    fun showAndLoading() {
        tipsAnimatorSet()
    }
}
