/*
 * A button that drags vertically with the finger, stays clamped to the screen, and reports taps to
 * the listener set through onClick. dispatchTouchEvent records the touch on down, and on each move
 * it sets dragged once the finger travels past the touch slop and moves the top margin. On up it
 * either clears dragged or, for a short tap, calls the listener and hides the red point.
 * scheduleReset posts a reset to the left edge at a fixed fraction of the screen height. Position
 * changes only take effect when the layout params are FrameLayout.LayoutParams.
 */
package com.daltatix.yhyyb.game.bussiness.widget.props

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import com.daltatix.yhyyb.game.bussiness.R

import kotlin.math.abs

import com.talratra.guang.adsource.mediatomsource.GameLogger
import unnamed.StringObfuscator

class GamePropsPackageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The system distance in pixels that a touch may wander before it counts as a drag; it serves
     * both as the drag threshold and in the tap test.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private val screenWidth: Int
    private val screenHeight: Int

    init {
        LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_game_props_package, this)
        // Screen size is read once at construction, so later resizing does not change the clamp or
        // reset bounds.
        screenWidth = context.resources.displayMetrics.widthPixels
        screenHeight = context.resources.displayMetrics.heightPixels
    }

    private var rawX = 0f
    private var rawY = 0f
    private var downX = 0f
    private var downY = 0f
    private var dragged = false
    private var dragThreshold = touchSlop
    private var lastRawX: Int = 0
    private var lastRawY: Int = 0
    private var clickListener: OnClickListener? = null


    fun showRedPoint() {
        this.findViewById<View>(R.id.redPoint)?.visibility = VISIBLE
    }

    fun hideRedPoint() {
        this.findViewById<View>(R.id.redPoint)?.visibility = GONE
    }

    /**
     * The top margin is the finger's raw Y minus the down offset inside the view, so the view
     * follows the finger without jumping.
     */
    private fun updatePosition() {
        var top = (rawY - downY).toInt()

        // 限制垂直边界
        if (top < 0) top = 0
        // Keeps the bottom on screen: with screenHeight 2000 and height 200, a raw Y of 1950 and a
        // down y of 50 give 1900, which is clamped to 1800.
        if (top > screenHeight - height) top = screenHeight - height
        // Any params other than FrameLayout.LayoutParams make the move a no-op.
        val lp = layoutParams as? LayoutParams ?: return
        lp.topMargin = top
        // Reassigning the params makes the view request a new layout, which applies the changed
        // margin.
        layoutParams = lp
    }


    /**
     * It never calls super and always returns true, so this view consumes every gesture and its
     * inflated children never receive touches. Actions other than down, move and up are consumed
     * without effect.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            // Down stores the integer raw position, which is the drag reference, and the offset
            // inside the view used by updatePosition.
            MotionEvent.ACTION_DOWN -> {
                lastRawX = ev.rawX.toInt()
                lastRawY = ev.rawY.toInt()
                downX = ev.x
                downY = ev.y
                rawX = ev.rawX
                rawY = ev.rawY
            }


            MotionEvent.ACTION_MOVE -> {
                val dx = ev.rawX.toInt() - lastRawX
                val dy = ev.rawY.toInt() - lastRawY
                // The reference point moves only when the finger passes the threshold, so each
                // check measures from the last such point rather than from the previous event.
                if (abs(dx) > dragThreshold || abs(dy) > dragThreshold) {
                    dragged = true
                    lastRawX = ev.rawX.toInt()
                    lastRawY = ev.rawY.toInt()
                }
                this.rawX = ev.rawX
                this.rawY = ev.rawY
                // The position follows every move, even moves under the threshold, so the view can
                // shift slightly during a tap.
                updatePosition()
            }

            MotionEvent.ACTION_UP -> {
                val dx = ev.rawX - lastRawX
                val dy = ev.rawY - lastRawY
                // A release within touchSlop of the last reference point counts as a tap.
                val isClick = abs(dx) < touchSlop && abs(dy) < touchSlop
                GameLogger.info(StringObfuscator.decode("") + isClick + StringObfuscator.decode("")+dragged)
                // A gesture that became a drag never clicks; this is the only place the flag is
                // cleared.
                if (dragged) {
                    dragged = false
                } else if (isClick) {
                    clickListener?.onClick(this)
                    hideRedPoint()
                }
            }
        }
        return true
    }

    companion object {

        private fun resetPosition(that: GamePropsPackageView) {
            val lp = that.layoutParams as? LayoutParams ?: return
            lp.leftMargin = 0
            // Example: on a screen 2080 pixels high the top margin becomes 600.
            lp.topMargin = (that.screenHeight * 0.28846154f).toInt()
            that.layoutParams = lp
        }
    }

    fun scheduleReset() {
        // Posting runs the reset on a later pass of the UI thread's queue instead of immediately.
        post { resetPosition(this) }
    }

    /**
     * This listener is called on a tap; setting it to null disables taps but not dragging.
     */
    var onClick: OnClickListener?
        get() = clickListener
        set(value) {
            clickListener = value
        }

}
