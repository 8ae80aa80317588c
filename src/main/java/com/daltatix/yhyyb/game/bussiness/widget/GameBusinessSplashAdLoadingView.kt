/*
 * Shows a pre-game loading cover with the game's icon and name, an animated loading caption, a
 * progress bar driven by a progress controller, and an optional splash ad that fades in over the
 * cover. showSplashAd starts loading the ad and a 3-second timer. Whichever finishes first,
 * onAdLoaded or the timer, decides how the ad is shown, and the two share splashHasOverTime and
 * splashAdJob. Closing the ad clears splashAdHolder, returns the motion layout to its start state
 * and notifies callback. dispose cancels the main-thread scope and the caption animator, so any
 * coroutine launched after that never runs.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutLoadingMotionBinding
import com.talratra.guang.adsource.mediatomsource.AdContainer
import com.talratra.guang.adsource.mediatomsource.AdError
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.AdRequest
import com.talratra.guang.adsource.mediatomsource.BannerAd
import com.talratra.guang.adsource.mediatomsource.BannerAdListener
import com.talratra.guang.adsource.mediatomsource.DebugLog
import com.talratra.guang.adsource.mediatomsource.ProgressAnimatorController
import com.talratra.guang.adsource.mediatomsource.ProgressControllerBase
import com.talratra.guang.adsource.mediatomsource.LoadingProgressController
import com.talratra.guang.adsource.mediatomsource.RedPacketTipsController
import com.talratra.guang.adsource.mediatomsource.ServiceLocator2
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class GameBusinessSplashAdLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    interface OnSplashClosedListener {
        fun onClosed()
    }

    /**
     * Coroutines run on the main thread so they can touch views directly. Once dispose cancels
     * this scope, it cannot launch again.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private val binding: WanGameBusinessLayoutLoadingMotionBinding

    /**
     * Set in loadingBegin and null before it, so loadGame, updateDownloadProgress and dispose do
     * nothing to progress until then.
     */
    private var loadingProgressStrategy: ProgressControllerBase? = null
    private var downloadOfflineMode = false

    private var loadingAnimatorSet: AnimatorSet? = null
    private var tipsAnimator: ValueAnimator? = null

    private var splashAdHolder: BannerAd? = null
    /**
     * Set to true only by the timeout coroutine. After that, later onAdLoaded and onAdFailed
     * callbacks no longer show, cancel or close anything.
     */
    private var splashHasOverTime = false
    private var splashAdJob: Job? = null

    /**
     * Prefix of the loading caption. The animator appends repeated copies of a decoded piece to it
     * on each frame, and onLoadingEnd replaces it.
     */
    private var tips: String = StringDecoder.decode("")

    /**
     * Invoked from closeSplashAd, at most once for each held ad.
     */
    var callback: OnSplashClosedListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_loading_motion, this)
        binding = WanGameBusinessLayoutLoadingMotionBinding.bind(this)
        binding.motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float,
            ) {
                // The ad frame's opacity follows the transition progress, so it fades in toward
                // R.id.end and fades out toward R.id.start.
                binding.flSplash4Ad.alpha = progress
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {}

            override fun onTransitionStarted(motionLayout: MotionLayout?, currentId: Int, toId: Int) {}

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float,
            ) {}
        })
        // The frame starts fully transparent, so it becomes visible only through the transition.
        binding.flSplash4Ad.alpha = 0f
        binding.appropriateAgeTips.visibility = GONE
    }

    /**
     * Resolved again on each access, keyed by the context's string form. It may be null, so every
     * report uses a safe call.
     */
    private val grController: RedPacketTipsController?
        get() = ServiceLocator2.resolveService(context.toString())

    /**
     * Acts only while an ad is held. All of this runs on the main thread, so a second call, such
     * as onAdClosed after onAdClicked, finds the holder null and does nothing.
     */
    private fun closeSplashAd() {
        DebugLog.log(StringDecoder.decode("") + splashAdHolder)
        splashAdHolder?.also {
            binding.flSplash4Ad.removeAllViews()
            binding.motionLayout.transitionToState(R.id.start)
            splashAdHolder = null
            callback?.onClosed()
        }
    }

    private fun onLoadingEnd() {
        tips = StringDecoder.decode("")
    }

    private fun onProgressUpdate(progress: Float) {
        binding.progressBar.progress = progress
    }

    /**
     * Builds the ad inside flSplash4Ad, then races its load against a 3-second timer.
     */
    private fun showSplashAd(gameRequest: GameRequest) {
        val container = AdContainer()
        container.setContainerView(binding.flSplash4Ad)

        val request = AdRequest(StringDecoder.decode(""))
        val splashAdListener = object : BannerAdListener {

            override fun onAdClicked() {
                super.onAdClicked()
                grController?.reportTips(StringDecoder.decode(""))
                closeSplashAd()
            }

            override fun onAdExposed() {
                super.onAdExposed()
                grController?.reportTips(StringDecoder.decode(""))
            }

            override fun onAdShowError(error: AdError?) {
                super.onAdShowError(error)
                grController?.reportTips(StringDecoder.decode("") + error?.message)
                updateShowFailed()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                grController?.reportTips(StringDecoder.decode(""))
                closeSplashAd()
            }

            override fun onAdFailed(msg: String?) {
                super.onAdFailed(msg)
                grController?.reportTips(
                    StringDecoder.decode("") + msg + StringDecoder.decode("") + splashHasOverTime
                )
                // Before the timeout, a failure cancels the timer, so it cannot later try to show
                // this ad, and closes at once.
                if (!splashHasOverTime) {
                    DebugLog.log(StringDecoder.decode(""))
                    splashAdJob?.cancel()
                    closeSplashAd()
                }
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                grController?.reportTips(StringDecoder.decode("") + splashHasOverTime)
                if (!splashHasOverTime) {
                    DebugLog.log(StringDecoder.decode(""))
                    splashAdJob?.cancel()
                    // The holder is checked again because closeSplashAd may already have cleared
                    // it.
                    splashAdHolder?.also {
                        updateShow()
                        (context as? Activity)?.also(it::show)
                    }
                }
            }

        }
        splashAdHolder = BannerAd(context, request, container, splashAdListener)

        // Reset for each new ad and cancel any earlier timer, so a previous request's timeout
        // cannot mark or show this one.
        splashHasOverTime = false
        splashAdJob?.cancel()
        // After 3 seconds without a load result the ad is shown anyway
        splashAdJob = scope.launch {
            delay(3_000L)
            grController?.reportTips(StringDecoder.decode(""))
            // From here on, the load callbacks leave showing to this path.
            splashHasOverTime = true
            splashAdHolder?.also {
                (context as? Activity)?.also { a ->
                    updateShow()
                    if (GameBusinessSdk.isHostPrepared()) {
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                    it.showWithTimeout(a, -1)
                }
            }
        }

        // Loading starts only after the timer job exists, so even an immediate load result can
        // cancel it.
        splashAdHolder?.load()
    }

    @SuppressLint("")
    private fun tipsAnimatorSet() {
        // The value cycles from 0 to 4 every 1.5 seconds and then restarts. For example, a value
        // of 2 shows tips followed by two copies of the piece, and 0 shows tips alone.
        val animator = ValueAnimator.ofInt(0, 4)
        animator.duration = 1500L
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        animator.addUpdateListener {
            // Falls back to 4 copies if the animated value is not an Int.
            val count = it?.animatedValue as? Int ?: 4
            binding.tvLoading.text = tips +
                    Collections.nCopies(count, StringDecoder.decode(""))
                        .joinToString("")
        }
        animator.start()

        tipsAnimator = animator
    }

    private fun updateShow() {
        // Makes the frame visible before the transition fades its alpha up from 0.
        binding.flSplash4Ad.visibility = VISIBLE
        binding.motionLayout.transitionToState(R.id.end)
    }

    /**
     * Shows a placeholder image for 800 ms, then closes the ad. If dispose has already cancelled
     * the scope, the close never happens.
     */
    private fun updateShowFailed() {
        scope.launch {
            binding.flSplash4Ad.setBackgroundResource(R.mipmap.wan_game_business_splash_ad_placeholder)
            delay(800L)
            closeSplashAd()
        }
    }

    fun dispose() {
        //取消所有协程或监听器
        scope.cancel()
        loadingProgressStrategy?.onStart()
        tipsAnimator?.cancel()
    }

    fun hide() {
        // The view is hidden before teardown, so nothing stays on screen while coroutines stop.
        visibility = GONE
        dispose()
    }

    fun loadGame(gameRequest: GameRequest) {
        // Forwards to the current controller, so it has no effect before loadingBegin.
        loadingProgressStrategy?.onLoaded(gameRequest)
    }

    fun loadingBegin(gameRequest: GameRequest, downloadOfflineMode: Boolean) {
        // Offline download mode picks LoadingProgressController, otherwise
        // ProgressAnimatorController. Both report through onProgressUpdate and onLoadingEnd.
        this.loadingProgressStrategy = if (downloadOfflineMode) {
            LoadingProgressController(::onProgressUpdate, ::onLoadingEnd)
        } else {
            ProgressAnimatorController(::onProgressUpdate, ::onLoadingEnd)
        }
        this.loadingProgressStrategy?.onFailed(gameRequest)
        this.downloadOfflineMode = downloadOfflineMode
    }

    /**
     * 进入游戏前的 loading 封面页
     */
    fun onRunningGame(
        gameRequest: GameRequest,
        showSplash: Boolean,
    ) {
        // A missing slot config gives an empty URL and an empty name instead of an exception.
        Glide.with(context)
            .load(gameRequest.adSlotConfig?.iconUrl ?: "")
            .into(binding.ivGameIcon)
        binding.tvGameName.text = gameRequest.adSlotConfig?.gameName ?: ""

        // Without a splash ad, callback is never invoked.
        if (showSplash) {
            showSplashAd(gameRequest)
        }
    }

    fun showAndLoading() {
        // Starts the endlessly repeating caption animation. tipsAnimator keeps the reference so
        // dispose can stop it.
        tipsAnimatorSet()
    }

    fun updateDownloadProgress(progress: Float) {
        // The value reaches the progress bar only through the controller's onProgressUpdate
        // callback.
        loadingProgressStrategy?.onProgress(progress)
    }
}
