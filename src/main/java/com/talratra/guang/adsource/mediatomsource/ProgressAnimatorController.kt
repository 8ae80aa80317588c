/*
 * Drives a timed fake loading bar after a request loads: onLoaded picks a time scale from the
 * request's score, and startAnimation chains four ValueAnimators that feed 0→50→75→90→95 into the
 * progress callback. The end callback runs once the whole sequence finishes. onStart cancels any
 * sequence still running, so a new load starts clean. Progress never reaches 100 here, and
 * reported progress values and failures are ignored.
 */
package com.talratra.guang.adsource.mediatomsource

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator

/**
 * Description: 这里提供分阶段增长的进度动画
 */
class ProgressAnimatorController(
    onProgressUpdate: (Float) -> Unit,
    onLoadingEnd: () -> Unit
) : ProgressControllerBase(
    onProgressUpdate,
    onLoadingEnd
) {

    /**
     * Holds the running sequence so that a later onStart can cancel it; it is assigned only after
     * start().
     */
    private var animatorSet: AnimatorSet? = null

    private fun startAnimation(
        scale: Float
    ) {

        // 每个阶段：目标进度、时长
        val phaseData = arrayOf(
            floatArrayOf(50f, 2000f * scale),
            floatArrayOf(75f, 3000f * scale),
            floatArrayOf(90f, 1000f * scale),
            floatArrayOf(95f, 500f * scale)
        )

        val animators = ArrayList<Animator>()

        for (k in phaseData.indices) {
            // Each phase starts where the previous one ended, which keeps the chain continuous;
            // for example, index 2 animates from 75 to 90.
            val start = if (k == 0) 0f else phaseData[k - 1][0]
            val phase = phaseData[k]
            val animator = ValueAnimator.ofFloat(start, phase[0]).apply {
                duration = phase[1].toLong()
                when (k) {
                    0 -> interpolator = AccelerateDecelerateInterpolator()
                    else -> interpolator = LinearInterpolator()
                }
                addUpdateListener { animation ->
                    when (k) {
                        0 -> onPhase1Update(this@ProgressAnimatorController, animation)
                        1 -> onPhase2Update(this@ProgressAnimatorController, animation)
                        2 -> onPhase3Update(this@ProgressAnimatorController, animation)
                        3 -> onPhase4Update(this@ProgressAnimatorController, animation)
                    }
                }
            }
            animators.add(animator)
        }
        // 使用 AnimatorSet 组合所有阶段
        val set = AnimatorSet()
        // The phases run one after another, taking 6500 ms times the scale in total.
        set.playSequentially(animators)
        // 添加结束监听，结束后通知加载结束
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // This fires only when the last phase ends on its own, because onStart removes the
            // listener before cancelling.
            override fun onAnimationEnd(animation: Animator) { loadingEndListener() }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        set.start()
        animatorSet = set
    }

    private fun onPhase1Update(controller: ProgressAnimatorController, animation: ValueAnimator) {
        // If the value is not a Float, this falls back to the phase's starting progress; the other
        // phases do the same.
        val value = animation.animatedValue as? Float ?: 0f
        controller.progressListener(value)
    }

    private fun onPhase2Update(controller: ProgressAnimatorController, animation: ValueAnimator) {
        val value = animation.animatedValue as? Float ?: 50f
        controller.progressListener(value)
    }

    private fun onPhase3Update(controller: ProgressAnimatorController, animation: ValueAnimator) {
        val value = animation.animatedValue as? Float ?: 75f
        controller.progressListener(value)
    }

    private fun onPhase4Update(controller: ProgressAnimatorController, animation: ValueAnimator) {
        val value = animation.animatedValue as? Float ?: 90f
        controller.progressListener(value)
    }

    override fun onStart() {
        super.onStart()
        // The listeners are removed first because cancelling an Animator also calls
        // onAnimationEnd, which would otherwise report loading as finished.
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
    }

    override fun onProgress(progressValue: Float) {
    }

    override fun onLoaded(adInfo: GameRequest) {
        val percent = adInfo.requestInfo?.score ?: 0
        // Higher scores slow the animation: a null score or one up to 20 gives 1x, and anything
        // above 100 gives 2x. For example, a score of 50 gives 1.5x, so the first phase lasts 3000
        // ms and the whole run 9750 ms.
        val timeScale = when (percent){
            in 21..40 -> 1.25f
            in 41..60 -> 1.5f
            in 61..80 -> 1.75f
            in 81..100-> 1.9f
            in 101..Int.MAX_VALUE -> 2f
            else->1f
        }
        startAnimation(timeScale)
    }

    override fun onFailed(adInfo: GameRequest) {
        // 什么都不做
    }
}
