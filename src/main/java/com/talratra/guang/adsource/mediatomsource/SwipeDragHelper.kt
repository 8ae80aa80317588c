/*
 * Turns touch events on a floating component into drag, click and edge-snap behaviour through four
 * abstract callbacks. A subclass forwards events to onTouchEvent, which records the down point,
 * tracks raw positions and calls onDragMove on each move, then on release calls onDragEnd or
 * onClick. layoutDrag turns the stored position into margins, and snapToEdge animates the left
 * margin to a side through applyLayoutParams.
 */
package com.talratra.guang.adsource.mediatomsource

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.abs

abstract class SwipeDragHelper(
    context: Context,
    private val dragXY: List<String> = listOf(jg2.a(""), jg2.a("")),
    private val canClick: Boolean = true,
) {
    private var lastRawX = 0
    private var lastRawY = 0
    /**
     * Finger position inside the view at ACTION_DOWN, subtracted in layoutDrag so the grab point
     * stays under the finger.
     */
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f
    private var rawX = 0f
    private var rawY = 0f
    private var dragged = false
    /**
     * Hit area in the view's own coordinates; the default empty Rect contains no point, so it must
     * be set before any down is accepted.
     */
    var bounds = Rect()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var dragThreshold = touchSlop
    private val screenWidth = context.resources.displayMetrics.widthPixels
    private val screenHeight = context.getResources().displayMetrics.heightPixels

    abstract fun applyLayoutParams(params: FrameLayout.LayoutParams)

    abstract fun onClick()

    abstract fun onDragEnd()

    abstract fun onDragMove()

    fun  onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!bounds.contains(
                        event.x.toInt(),
                        event.y.toInt()
                    )
                ) {
                    return false;
                }

                lastRawX = event.rawX.toInt()
                lastRawY = event.rawY.toInt()
                touchOffsetX = event.x
                touchOffsetY = event.y
                rawX = event.rawX
                rawY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = event.rawX.toInt() - lastRawX
                val deltaY = event.rawY.toInt() - lastRawY
                // A move counts as a drag only past the slop on either axis, e.g. slop 8 and a 10
                // px move; only then does the reference point advance.
                if (Math.abs(deltaX) > dragThreshold || Math.abs(deltaY) > dragThreshold) {
                    dragged = true
                    lastRawX = event.rawX.toInt()
                    lastRawY = event.rawY.toInt()
                }

                rawX = event.rawX
                rawY = event.rawY
                onDragMove()
            }
            MotionEvent.ACTION_UP -> {
                val deltaX = event.rawX - lastRawX
                val deltaY = event.rawY - lastRawY
                // A release within slop of the reference point is a click unless canClick is
                // false.
                val isClick = canClick && (abs(deltaX) < touchSlop && abs(deltaY) < touchSlop)
                GameLogger.info(jg2.a("") + isClick + jg2.a("") + dragged)
                // A drag takes precedence over a click, and the flag is cleared for the next
                // gesture.
                if (dragged) {
                    dragged = false
                    onDragEnd()

                } else if (isClick) {
                    onClick()
                }
            }
        }
        return true
    }

    fun getScreenHeight(): Int {
        return screenHeight
    }

    fun getScreenWidth(): Int {
        return screenWidth
    }

    /**
     * 吸边方法
     *
     * @param componentWidth 组件宽度
     */
    fun snapToEdge(componentWidth: Int, layoutParams: ViewGroup.LayoutParams) {
        val parent = layoutParams as? FrameLayout.LayoutParams
        if (parent == null) {
            return
        }

        val currentLeftMargin = parent.leftMargin
        // E.g. on a 1080 px screen with a 200 px component, margin 600 animates to 880 and margin
        // 400 to 0, over 200 ms.
        val animator = if (currentLeftMargin < screenWidth / 2) {
            ValueAnimator.ofInt(currentLeftMargin, 0)
        } else {
            ValueAnimator.ofInt(currentLeftMargin, screenWidth - componentWidth)
        }

        animator.duration = 200
        animator.addUpdateListener { anim ->
            parent.leftMargin = anim.animatedValue as Int
            applyLayoutParams(parent)
        }
        animator.start()
    }

    fun layoutDrag(
        componentWidth: Int,
        componentHeight: Int,
        params: ViewGroup.LayoutParams
    ): FrameLayout.LayoutParams? {
        // Returns null for params that are not FrameLayout.LayoutParams; otherwise mutates and
        // returns the same object.
        val parent = params as? FrameLayout.LayoutParams
        if (parent == null) {
            return null
        }

        dragXY.forEach { direction ->
            when (direction) {
                jg2.a("") -> {
                    parent.leftMargin = (rawX - touchOffsetX).toInt()
                }

                jg2.a("") -> {
                    // Top margin is clamped to [0, screenHeight - componentHeight], e.g. 2000 and
                    // 300 cap it at 1700.
                    var newTopMargin = (rawY - touchOffsetY).toInt()
                    if (newTopMargin < 0) {
                        newTopMargin = 0
                    }
                    if (newTopMargin > getScreenHeight() - componentHeight) {
                        newTopMargin = getScreenHeight() - componentHeight
                    }
                    parent.topMargin = newTopMargin
                }
            }
        }

        return parent
    }
}
