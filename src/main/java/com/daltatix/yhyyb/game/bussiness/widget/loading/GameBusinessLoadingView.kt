/*
 * Shows a game loading screen. onRunningGame fills the icon and name from the request's slot
 * config and starts a progress bar animation whose pace depends on the config's progress value.
 * showAndLoading starts a looping tips text animation. The two animators run independently and
 * share the tips field: the progress set overwrites tips when it ends, and the tips animator reads
 * tips on every frame. hide makes the view GONE and cancels any stored animators.
 */
package com.daltatix.yhyyb.game.bussiness.widget.loading

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.bumptech.glide.Glide
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutLoadingBinding
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import java.util.Collections

class GameBusinessLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GameContainerLoadingView(context, attrs) {

    private val binding: WanGameBusinessLayoutLoadingBinding

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.wan_game_business_layout_loading, this)
        // Binding after inflating attaches the binding to the children just added to this view;
        // binding first would find none of them.
        binding = WanGameBusinessLayoutLoadingBinding.bind(this)
    }

    /**
     * Both animators are kept so hide can cancel them, and each stays null until its start method
     * first runs.
     */
    private var loadingAnimatorSet: AnimatorSet? = null
    private var tipsAnimator: ValueAnimator? = null
    private var tips: String = StringDecoder.decode("")

    /**
     * Plays 0→50, 50→75, 75→90 and 90→95 on the progress bar one after another, with base
     * durations of 2000, 3000, 1000 and 500 ms, each multiplied by multiple. With multiple 1.5
     * they become 3000, 4500, 1500 and 750 ms, 9750 ms in all, and the animation ends at 95 rather
     * than 100.
     */
    private fun loadingAnimatorSet(multiple: Float) {
        val progressBar = binding.progressBar
        val animatorSet = AnimatorSet()
        val animator1 = ObjectAnimator.ofFloat(
            progressBar,
            StringDecoder.decode(""),
            0F,
            50F
        ).setDuration((2000 * multiple).toLong())
        // Only the first step eases in and out; the other three run at a constant speed.
        animator1.interpolator = AccelerateDecelerateInterpolator()
        val animator2 = ObjectAnimator.ofFloat(
            progressBar,
            StringDecoder.decode(""),
            50F,
            75F
        ).setDuration((3000 * multiple).toLong())
        animator2.interpolator = LinearInterpolator()
        val animator3 = ObjectAnimator.ofFloat(
            progressBar,
            StringDecoder.decode(""),
            75F,
            90F
        ).setDuration((1000 * multiple).toLong())
        animator3.interpolator = LinearInterpolator()
        val animator4 = ObjectAnimator.ofFloat(
            progressBar,
            StringDecoder.decode(""),
            90F,
            95F
        ).setDuration((500 * multiple).toLong())
        animator4.interpolator = LinearInterpolator()

        animatorSet.playSequentially(animator1, animator2, animator3, animator4)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Runs when the last step finishes and also after a cancel, since cancelling an
            // AnimatorSet ends it too; from then on the tips animator shows the new tips text.
            override fun onAnimationEnd(animation: Animator) {
                tips = StringDecoder.decode("")
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        animatorSet.start()
        loadingAnimatorSet = animatorSet
    }

    @SuppressLint("")
    private fun tipsAnimatorSet() {
        // The value runs from 0 to 4 over 1500 ms and restarts forever, so on each cycle the
        // suffix grows from zero to four copies of the decoded string.
        val valueAnimator = ValueAnimator.ofInt(0, 4)
        valueAnimator.duration = 1500
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.repeatMode = ValueAnimator.RESTART
        valueAnimator.addUpdateListener { animation ->
            val pointCount = (animation.animatedValue as? Int) ?: 4
            binding.tvLoading.text = "$tips${Collections.nCopies(pointCount, StringDecoder.decode(""))
                .joinToString("")}"
        }
        valueAnimator.start()
        tipsAnimator = valueAnimator
    }

    /**
     * Safe calls skip any animator whose start method never ran.
     */
    override fun hide() {
        visibility = View.GONE
        loadingAnimatorSet?.cancel()
        tipsAnimator?.cancel()
    }

    override fun onRunningGame(request: GameRequest) {
        // A missing slot config or progress counts as 0, which gives multiple 1.
        val progress = request.let {
            it.adSlotConfig?.progress
        } ?: 0
        // Larger values stretch the loading animation durations
        val multiple = when (progress) {
            in 21..40 -> {
                1.25F
            }

            in 41..60 -> {
                1.5F
            }

            in 61..80 -> {
                1.75F
            }

            in 81..100 -> {
                1.9F
            }

            else -> {
                // Values of 20 or less, including 0 and negatives, keep multiple 1; only values
                // above 100 reach 2. For example, progress 50 falls in 41..60 and gives 1.5.
                if (progress > 100) {
                    2F
                } else {
                    1F
                }
            }
        }
        loadingAnimatorSet(multiple)
        // A missing icon URL loads an empty string into the icon view.
        Glide.with(context).load(request.getAdSlotConfig()?.iconUrl ?: "").into(binding.ivGameIcon)
        binding.tvGameName.text = request.getAdSlotConfig()?.gameName ?: ""
    }

    /**
     * Starts only the tips animator, because the progress animation starts in onRunningGame, so
     * the two can begin in either order.
     */
    override fun showAndLoading() {
        tipsAnimatorSet()
    }
}
