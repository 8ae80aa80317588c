/*
 * Turns a view placed in a FrameLayout into a floating panel the user can drag, moving it by
 * rewriting its own leftMargin and topMargin. dispatchTouchEvent drives everything. A down cancels
 * any pending hide, and each move makes the panel follow the finger. An up either snaps a drag to
 * the nearer side edge or treats a short tap as a click. After a snap, or after a tap reveals a
 * tucked panel, a 2000 ms main-thread timer tucks the panel half off the screen, and
 * mPanelVisibility records that tucked state separately from the view's real visibility.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ThreadUtils
import kotlin.math.abs

/**
 * des  可拖动自动隐藏布局
 */
open class DragAutoHideViewLayout @JvmOverloads public constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var mOnClickListener: View.OnClickListener? = null
    var onClick: OnClickListener?
        get() = mOnClickListener
        set(listener) {
            mOnClickListener = listener
        }
    var mLastX: Int = 0
    var mLastY: Int = 0
    var mScreenWidth:Int = 0
    var mScreenHeight :Int= 0
    /**
     * Panel size is taken on the first onLayout while mWidth is still 0. Until then, hide and snap
     * targets treat the panel as 0 wide.
     */
    var mWidth:Int=0
    var mHeight :Int= 0
    /**
     * Becomes true once a move passes mTouchSlop and stays true until the up, where it decides
     * between snapping and click handling.
     */
    var isDrag:Boolean =false
    var mTouchSlop :Int=0
    /**
     * These two are overwritten on every move, so after a move they hold the current finger
     * position, not the down position.
     */
    private var mDownRawX: Float = 0f
    private var mDownRawY: Float = 0f
    private var mDownX: Float = 0f

    var yInView:Float =0f

    /**
     * VISIBLE while fully on screen, GONE while hideToEdge has tucked it half past an edge.
     */
    private var mPanelVisibility =View.VISIBLE

    //判断是否为点击事件
    private var mDownTime :Long = 0

    /**
     * One shared Runnable lets cancelHide remove exactly the callback that postHideDelayed queued.
     */
    private val mHideRunnable = Runnable {
        hideToEdge()
    }

    fun scheduleAutoHide() {
        postHideDelayed()
    }

    private fun cancelHide() {
        ThreadUtils.getMainHandler().removeCallbacks(mHideRunnable)
    }

    private fun postHideDelayed() {
        ThreadUtils.getMainHandler().postDelayed(mHideRunnable, 2000)
    }

    /**
     * A leftMargin of exactly 0 counts as the left edge and any other value as the right. E.g.
     * with screen 1080 and width 200, left gives -100 and right gives 1080 - 200 + 100 = 980.
     */
    private fun hideToEdge() {
        val panel = layoutParams as? FrameLayout.LayoutParams ?: return
        val halfPanelWidth = mWidth / 2
        panel.leftMargin = if (panel.leftMargin == 0) {
            -halfPanelWidth
        } else {
            mScreenWidth - mWidth + halfPanelWidth
        }
        layoutParams = panel
        mPanelVisibility = View.GONE
    }

    /**
     * A margin of exactly -mWidth/2 returns to 0; any other margin returns to mScreenWidth -
     * mWidth (880 in the example above).
     */
    private fun showFromEdge() {
        val panel = layoutParams as? FrameLayout.LayoutParams ?: return
        val halfPanelWidth = mWidth / 2
        panel.leftMargin = if (panel.leftMargin == -halfPanelWidth) {
            0
        } else {
            mScreenWidth - mWidth
        }
        layoutParams = panel
        mPanelVisibility = View.VISIBLE
    }


    /**
     * The side is chosen by the panel's left edge, not its centre. With a 1080 screen and width
     * 200, start 500 animates to 0 and start 600 animates to 880.
     */
    private fun animateToEdge() {
        val panel = layoutParams as? FrameLayout.LayoutParams ?: return
        val start = panel.leftMargin
        val animator = if (start < mScreenWidth / 2) {
            ValueAnimator.ofInt(start, 0)
        } else {
            ValueAnimator.ofInt(start, mScreenWidth - mWidth)
        }
        animator.duration = 200
        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation: ValueAnimator ->
            val leftValue = animation.animatedValue as Int
            panel.leftMargin = leftValue
            layoutParams = panel
        })
        animator.addListener(object : AnimatorListenerAdapter() {
            // The tuck timer starts only after the snap ends, so hideToEdge sees the exact 0 or
            // right-edge margin it tests for.
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                scheduleAutoHide()
            }
        })
        animator.start()
    }

    /**
     * Keeps the grab point under the finger: left is the raw finger x minus the x of the down
     * inside the panel. Top is clamped to 0..mScreenHeight - mHeight, while left is not clamped.
     */
    private fun updateDragPosition(isCompleted: Boolean) {
        var rawX = (mDownRawX - mDownX).toInt()
        var rawY = (mDownRawY - yInView).toInt()

        if (isCompleted) {
            rawX = if (isOnRightHalf()) {
                mScreenWidth
            } else {
                0
            }
        }
        if (rawY < 0) {
            rawY = 0
        }
        if (rawY > (mScreenHeight - mHeight)) {
            rawY = mScreenHeight - mHeight
        }
        val param = this.layoutParams  as? FrameLayout.LayoutParams ?: return
        param.leftMargin = rawX
        param.topMargin = rawY
        this.layoutParams = param
    }

    /**
     * This never calls super and returns true, so child views and onTouchEvent never receive
     * touches.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when(event.action){
            MotionEvent.ACTION_DOWN ->{
                mLastX = event.rawX.toInt()
                mLastY = event.rawY.toInt()
                yInView = event.y
                mDownX = event.x
                mDownRawX = event.rawX
                mDownRawY = event.rawY

                mDownTime = System.currentTimeMillis()
                cancelHide()
            }
            MotionEvent.ACTION_MOVE ->{
                // A tucked panel cannot be dragged and must be tapped out first.
                if(mPanelVisibility == View.GONE){
                    return true
                }
                val dx: Int = event.rawX.toInt() - mLastX
                val dy: Int = event.rawY.toInt() - mLastY
                // mLastX and mLastY advance only past the slop, so small jitter accumulates until
                // it crosses mTouchSlop.
                if (abs(dx) > mTouchSlop || abs(dy) > mTouchSlop) {
                    isDrag = true
                    mLastX = event.rawX.toInt()
                    mLastY = event.rawY.toInt()
                }
                mDownRawX = event.rawX
                mDownRawY = event.rawY

                // The panel follows every move, even below the slop; isDrag only changes what the
                // up does.
                updateDragPosition(false)
            }
            MotionEvent.ACTION_UP ->{
                // A click needs no drag and a lift within the tap timeout of the down, so a longer
                // still press does nothing.
                var isClick = System.currentTimeMillis() - mDownTime <= ViewConfiguration.getTapTimeout()
                if (isDrag) {
                    animateToEdge()
                    isDrag = false
                }else if(isClick){
                    if(mPanelVisibility == View.GONE){
                        showFromEdge()
                        postHideDelayed()
                    }else{
                        mOnClickListener?.onClick(this)
                    }
                }
            }
        }
        return true
    }

    fun isOnRightHalf(): Boolean {
        return mDownRawX > (mScreenWidth / 2)
    }


    public override fun onFinishInflate() {
        super.onFinishInflate()
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if(mWidth == 0) {
            mWidth = width
            mHeight = height
        }
    }

    init {
        mScreenWidth = context.resources.displayMetrics.widthPixels
        mScreenHeight = context.resources.displayMetrics.heightPixels
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }
}
