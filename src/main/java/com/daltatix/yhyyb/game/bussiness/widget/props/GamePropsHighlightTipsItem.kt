/*
 * Shows a looping Lottie animation inside a highlight item and resizes it whenever the item's
 * layout params are set.
 */
package com.daltatix.yhyyb.game.bussiness.widget.props

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class GamePropsHighlightTipsItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * The animation starts playing as soon as the item is created, before it is laid out or
     * attached.
     */
    private val animationView = LottieAnimationView(context).also {
        it.setAnimation(StringDecoder.decode(""))
        it.repeatCount = LottieDrawable.INFINITE
        it.playAnimation()
        addView(it)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        if (params == null) return
        // The animation gets about 65% of the item's size, anchored bottom-end; a 432 by 234 item
        // gives 281 by 152.
        val w = (params.width * 0.6511628F).toInt()
        val h = (params.height * 0.6511628F).toInt()
        animationView.layoutParams = LayoutParams(w, h).apply {
            gravity = Gravity.END or Gravity.BOTTOM
        }
    }
}
