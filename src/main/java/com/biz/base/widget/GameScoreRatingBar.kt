/*
 * A LinearLayout that inflates a rating bar and a score label into itself and forwards score, text
 * color and filled-drawable changes to them through a view binding.
 */
package com.biz.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.biz.base.R
import com.biz.base.databinding.LayoutGameScoreRatingBarBinding

class GameScoreRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1,
) : LinearLayout(context, attrs, defStyle) {

    private val binding: LayoutGameScoreRatingBarBinding
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_game_score_rating_bar,this)
        // Must run after inflate, because bind looks up the child views that were just attached to
        // this layout.
        binding = LayoutGameScoreRatingBarBinding.bind(this)
    }

    fun updateScore(score: Double, text: String) {
        // The Double score is narrowed to Float before it is passed to the rating bar.
        binding.rbScore.setRating(score.toFloat())
        binding.tvScore.setText(text)
    }

    fun setScoreTextColor(color: Int) {
        binding.tvScore.setTextColor(color)
    }

    fun setSrbDrawableFilled(id: Int) {
        binding.rbScore.setFilledDrawableRes(id)
    }
}
