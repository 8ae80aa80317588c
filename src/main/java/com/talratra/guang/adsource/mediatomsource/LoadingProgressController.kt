/*
 * Turns loading events into a progress value reported through progressListener. onFailed animates
 * from 0 to 15 over 500 ms. While that runs, onProgress acts only on values of 15 or more;
 * otherwise it creeps the shared progress field toward 60. onLoaded animates from the current
 * progress to 95, taking longer at low progress and high score, then calls loadingEndListener.
 * onStart cancels both animators.
 */
package com.talratra.guang.adsource.mediatomsource

import android.animation.Animator
import android.animation.ValueAnimator

/**
 * 加载进度控制器：onFailed 在500ms内从0动画到15；无起始动画时 onProgress 逐步推进进度（上限60）；
 * onLoaded 按当前进度和 requestInfo 的分数决定动画到95的时长，结束后回调 onLoadingEnd
 */
class LoadingProgressController(
    onProgressUpdate: (progress: Float) -> Unit,
    onLoadingEnd: () -> Unit
) : ProgressControllerBase(onProgressUpdate, onLoadingEnd) {

    /**
     * Non-null only while the onFailed start animation runs; onProgress chooses its branch on
     * this.
     */
    private var startAnimator: ValueAnimator? = null

    /**
     * The cancel listener sets this to null, and the end listener reads null as a cancellation.
     */
    private var progressAnimator: ValueAnimator? = null

    /**
     * Last reported value, written by both animators and by onProgress; onLoaded animates on from
     * it.
     */
    private var progress: Float = 0f

    private fun onStartUpdate(animator: ValueAnimator) {
        val p = (animator.animatedValue as? Float) ?: 0f
        progress = p
        progressListener(p)
    }

    private fun onLoadingUpdate(animator: ValueAnimator) {
        val p = (animator.animatedValue as? Float) ?: 0f
        progress = p
        progressListener(p)
    }

    override fun onStart() {
        super.onStart()
        // Cancelling progressAnimator nulls it first, so no loading-end callback fires.
        startAnimator?.cancel()
        progressAnimator?.cancel()
    }

    override fun onLoaded(adInfo: GameRequest) {
        startAnimator?.cancel()
        val currentProgress = progress
        val score = adInfo.requestInfo?.score ?: 0
        // Ranges are tried in order and include both ends, so progress 20 gets 6500 and 60 gets
        // 5000; progress 30 gives 5000.
        val baseDuration = when (currentProgress) {
            in 0f..20f -> 6500
            in 20f..60f -> 5000
            in 60f..80f -> 3000
            else -> 1000
        }
        // A missing score counts as 0, and any score up to 20 gets factor 1; only scores above 100
        // reach 2.0. For example, score 50 gives 1.5, so 5000 × 1.5 = 7500 ms.
        val scoreFactor = when (score) {
            in 21..40 -> 1.25f
            in 41..60 -> 1.5f
            in 61..80 -> 1.75f
            in 81..100 -> 1.9f
            else -> if (score > 99) 2.0f else 1f
        }
        val duration = (baseDuration * scoreFactor).toLong()
        // If progress is already above 95, this animates downward to 95.
        progressAnimator = ValueAnimator.ofFloat(currentProgress, 95f).apply {
            addUpdateListener { animator -> onLoadingUpdate(animator) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) { }
                override fun onAnimationEnd(animation: Animator) {
                    // 取消时 onAnimationCancel 已先置空：那不是加载结束
                    if (progressAnimator == null) return
                    progressAnimator = null
                    loadingEndListener()
                }
                override fun onAnimationCancel(animation: Animator) { }
                override fun onAnimationRepeat(animation: Animator) { }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {  }
                override fun onAnimationEnd(animation: Animator) {  }
                override fun onAnimationCancel(animation: Animator) {
                    progressAnimator = null
                }
                override fun onAnimationRepeat(animation: Animator) {  }
            })
            setDuration(duration)
            start()
        }
    }

    override fun onFailed(adInfo: GameRequest) {
        progress = 0f
        startAnimator = ValueAnimator.ofFloat(0f, 15f).apply {
            addUpdateListener { animator -> onStartUpdate(animator) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) { }
                // Both the end and cancel listeners clear startAnimator, so onProgress then
                // switches to creeping.
                override fun onAnimationEnd(animation: Animator) { startAnimator = null }
                override fun onAnimationCancel(animation: Animator) { }
                override fun onAnimationRepeat(animation: Animator) { }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) { }
                override fun onAnimationEnd(animation: Animator) { }
                override fun onAnimationCancel(animation: Animator) { startAnimator = null }
                override fun onAnimationRepeat(animation: Animator) { }
            })
            setDuration(500L)
            start()
        }
    }

    override fun onProgress(value: Float) {
        // During the start animation, values below 15 are ignored; a value of 15 or more cancels
        // the animation and jumps straight to that value.
        startAnimator?.let {
            if (value >= 15f) {
                it.cancel()
                progress = value
                progressListener(value)
            }
        } ?: run {
            // Here value is ignored: each call adds 1 below 45 and 0.05 from 45 up to 60, so 44.5
            // becomes 45.5, then 45.55.
            if (progress < 60f) {
                if (progress >= 45f) {
                    progress += 0.05f
                } else {
                    progress += 1f
                }
            }
            // Clamp needed because a +1 step from 59.5 would reach 60.5.
            if (progress > 60f) progress = 60f
            progressListener(progress)
        }
    }
}
