/*
 * Shows a stored time for a game in a tip view that the user can drag around. Every non-null touch
 * goes to a SwipeDragHelper, which moves the view by rewriting its FrameLayout.LayoutParams while
 * dragging and snaps it to an edge on release. onSizeChanged keeps the helper's bounds matched to
 * the view's size. locate() places the view at the left edge, 7.75% of the screen height down.
 * update() reads a long from MmkvPrefs and formats it as the time text.
 */
package com.daltatix.yhyyb.game.bussiness.widget.speed.pass

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.TimeUtils
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutSpeedPassTimeTipsBinding
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.SwipeDragHelper

/**
 * 小游戏极速及时tips
 *
 */
class SpeedPassTimeTips @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: WanGameBusinessLayoutSpeedPassTimeTipsBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_speed_pass_time_tips, this)
        // Binding only works after inflate has attached the layout's children to this view.
        binding = WanGameBusinessLayoutSpeedPassTimeTipsBinding.bind(this)
    }

    private val dragViewHelper = object : SwipeDragHelper(context, canClick = false) {

        override fun onClick() {}

        override fun onDragEnd() {
            snapToEdge(width, layoutParams)
        }

        override fun onDragMove() {
            // layoutDrag may return null, and then the current params stay unchanged.
            layoutDrag(width, height, layoutParams)?.let { updatedParams -> layoutParams = updatedParams }
        }

        override fun applyLayoutParams(params: FrameLayout.LayoutParams) {
            layoutParams = params
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (ev == null) {
            super.dispatchTouchEvent(ev)
        } else {
            // The helper's result is returned in place of super, so child views do not get these
            // touches.
            dragViewHelper.onTouchEvent(ev)
        }
    }

    fun locate() {
        // The work is posted so that it runs after the parent has given this view its layout
        // params. With a 2000 px screen height the top margin is 155 px. If the parent is not a
        // FrameLayout, nothing changes.
        post {
            val params = layoutParams as? FrameLayout.LayoutParams
            params?.apply {
                leftMargin = 0
                topMargin = (dragViewHelper.getScreenHeight() * 0.0775f).toInt()
                layoutParams = this
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The helper's bounds cover the view's own size, from 0,0 to w,h.
        dragViewHelper.bounds.set(0, 0, w, h)
    }

    fun update(gameAppId: String, id: Long) {
        // The stored value is looked up by game app id and id, then formatted with
        // TimeUtils.millis2String using a decoded pattern.
        val time = MmkvPrefs.getLongForKey(gameAppId, id)
        binding.tvTime.text = TimeUtils.millis2String(time, StringDecoder.decode(""))
    }
}
