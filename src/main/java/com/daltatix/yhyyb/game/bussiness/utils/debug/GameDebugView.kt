/*
 * Image button that can be dragged and tapped, with all touch handling delegated to a
 * SwipeDragHelper. Each non-null touch event goes to the helper, which calls back onDragMove,
 * onDragEnd and onClick. The view then applies the layout params the helper computes. onLayout
 * keeps the helper's bounds equal to the view's current size.
 */
package com.daltatix.yhyyb.game.bussiness.utils.debug

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.daltatix.yhyyb.game.bussiness.R
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.SwipeDragHelper

class GameDebugView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    var onClick: OnClickListener? = null

    init {
        setBackgroundResource(R.mipmap.wan_game_business_debug_1)
    }

    private val dragViewHelper =
        object : SwipeDragHelper(context, listOf(StringDecoder.decode(""), StringDecoder.decode("")), true) {
            override fun onDragEnd() {
                val params = layoutParams
                snapToEdge(width, params)
            }

            override fun onClick() {
                onClick?.onClick(this@GameDebugView)
            }

            override fun onDragMove() {
                val params = layoutParams
                val newParams = layoutDrag(width, height, params)
                // layoutDrag may return null, and then the current params stay unchanged.
                if (newParams != null) {
                    layoutParams = newParams
                }
            }

            override fun applyLayoutParams(params: FrameLayout.LayoutParams) {
                layoutParams = params
            }

        }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return if (event == null) {
            super.dispatchTouchEvent(event)
        } else {
            // Non-null events skip the normal dispatch, so the helper's return value alone decides
            // whether the touch is consumed.
            dragViewHelper.onTouchEvent(event)
        }
    }

    fun locate() {
        // Posted so the view's layout params exist once it has been added. The button sits flush
        // left with its top margin at 0.25641027 of the screen height, for example 500 px on a
        // 1950 px screen.
        post {
            (layoutParams as? FrameLayout.LayoutParams)?.also {
                it.leftMargin = 0
                it.topMargin = (dragViewHelper.getScreenHeight() * 0.25641027f).toInt()
                layoutParams = it
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        dragViewHelper.bounds.set(0, 0, width, height)
    }
}
