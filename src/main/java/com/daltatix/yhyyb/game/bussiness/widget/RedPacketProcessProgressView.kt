/*
 * Shows a floating red-packet widget with a balance, a checkpoint progress bar and two lines of
 * bottom tips, and lets the user drag it vertically or tap it. Callers set it up with initial and
 * locate, then call update with a TaskProgress and RedPacketUpgradeParams. update either writes
 * the texts and progress at once, or builds an AnimatorSet that it keeps in
 * runningUpgradeAnimatorSet. That set is paused and resumed by the host activity's lifecycle and
 * by ShowState events, which arrive only between show() and hide(). Width animations change the
 * left margin together with the width, so the right edge stays on the screen edge.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MarginLayoutParamsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.SpanUtils
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutRedpacketProcessProgressBinding
import com.talratra.guang.adsource.mediatomsource.GameLogger
import org.greenrobot.eventbus.EventBus
import com.talratra.guang.adsource.mediatomsource.ShowState
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TaskProgress
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.ceil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Positioning and width changes only take effect inside a FrameLayout parent: animChange2Width,
 * updateFloatPosition and locate act only on FrameLayout.LayoutParams and do nothing with any
 * other kind.
 */
class RedPacketProcessProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    //  布局的ViewBinding属性
    private val binding: WanGameBusinessLayoutRedpacketProcessProgressBinding
    /**
     * Called from ACTION_UP when the gesture was not a drag and moved less than touchSlop on both
     * axes. dispatchTouchEvent consumes every event, so the normal view click path is not used.
     */
    var onClick: OnClickListener? = null
    /**
     * Finger offset inside the view at ACTION_DOWN. Subtracting it from yInScreen keeps the finger
     * at the same spot in the view while it is dragged.
     */
    private var yInView = 0f
    /**
     * Recorded on touch, but updateFloatPosition reads only the y values.
     */
    private var xInView = 0f
    /**
     * Latest raw Y of the finger. It is refreshed on every move and fed to updateFloatPosition.
     */
    private var yInScreen = 0f
    private var xInScreen = 0f
    private val mScreenWidth: Int /*屏幕宽度（像素）*/
    private val mScreenHeight: Int /*屏幕高度（像素）*/
    /**
     * Holds the same value as touchSlop. ACTION_MOVE uses it to detect a drag, and ACTION_UP uses
     * touchSlop to detect a click.
     */
    private val mTouchSlop: Int
    /**
     * Becomes true once a move passes the slop and is reset only at ACTION_UP, where a true value
     * swallows the release instead of clicking.
     */
    private var isDrag = false
    /**
     * Raw-pixel anchor for the slop checks. It is set at down and moved each time a move passes
     * the slop, so both the drag test and the click test measure from the last anchor, not from
     * the original down point.
     */
    private var mLastX = 0
    private var mLastY = 0
    private val touchSlop: Int
    /**
     * Non-null only while an upgrade animation is pending or playing. It is cleared in the set's
     * end listener, so null means there is nothing to pause or resume.
     */
    private var runningUpgradeAnimatorSet: AnimatorSet? = null

    private var isInsertShowing = false // 插屏广告是否已经展示, 如果是就要暂停动画，直到插屏广告消失
    /**
     * Together with isInsertShowing, this stops update from starting a new set. The deferred set
     * is started later by animationStart.
     */
    private var isActivityPause = false

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        mTouchSlop = touchSlop
        LayoutInflater.from(context)
            .inflate(R.layout.wan_game_business_layout_redpacket_process_progress, this)
        // Binding happens after inflate, because inflate attaches the layout's views as children
        // of this view.
        binding = WanGameBusinessLayoutRedpacketProcessProgressBinding.bind(this)
        // The screen size is read once at construction, so later size changes are not picked up.
        mScreenWidth = context.resources.displayMetrics.widthPixels
        mScreenHeight = context.resources.displayMetrics.heightPixels

        // 根据Activity的生命周期启动和停止动画
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy(owner: LifecycleOwner) {
                    EventBus.getDefault().unregister(this@RedPacketProcessProgressView)
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun onPause(owner: LifecycleOwner) {
                    isActivityPause = true
                    // Pauses rather than cancels, so the set keeps its place and onFinished is
                    // still called after resume.
                    animationStop()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume(owner: LifecycleOwner) {
                    isActivityPause = false
                    animationStart()
                }
            })
        }
    }

    /**
     * 根据数值改变这个View的自身宽度（用于做动画）
     */
    private fun animChange2Width(value: Int) {
        // Example: on a 1080 px screen a value of 200 gives leftMargin 880, so the widget grows
        // leftward from the right edge.
        val layoutParams = layoutParams
        val params = if (layoutParams is FrameLayout.LayoutParams) layoutParams else null
        params?.let {
            it.width = value
            it.leftMargin = mScreenWidth - value
            setLayoutParams(it)
        }
    }

    /**
     * 开始动画
     */
    private fun animationStart() {
        // A paused set is resumed, and an unstarted set (one deferred by update) is started. A set
        // that is already running is left alone.
        runningUpgradeAnimatorSet?.let {
            if (it.isPaused) {
                GameLogger.logAndReport(StringDecoder.decode(""))
                it.resume()
            } else if (!it.isStarted) {
                GameLogger.logAndReport(StringDecoder.decode(""))
                it.start()
            }
        }
    }

    /**
     * 停止动画
     */
    private fun animationStop() {
        // Only a started set is paused. A set that update never started stays unstarted until
        // animationStart.
        runningUpgradeAnimatorSet?.let {
            if (it.isStarted) {
                GameLogger.logAndReport(StringDecoder.decode(""))
                it.pause()
            }
        }
    }

    /**
     * Returns null when no reward should be shown, and update then plays only the refresh.
     * Otherwise it shows "+amount" for 2000 ms; for example, rewardAmount 0.5 shows "+0.5".
     */
    private fun getAddRewardAnim(params: RedPacketUpgradeParams): ValueAnimator? {
        if (!params.shouldAddReward) {
            return null
        }
        return ValueAnimator.ofInt(0, 1).apply {
            duration = 2000L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.tvUpgradeAddReward.visibility = VISIBLE
                    binding.tvUpgradeAddReward.text = "+" + params.rewardAmount + ""
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            // A second listener hides the label when the hold ends, so the label is visible for
            // exactly the animator's duration.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    binding.tvUpgradeAddReward.visibility = GONE
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    /**
     * Returns the first and second bottom-tip lines. For game type 1 the first line depends on
     * where maxCheckpoint sits between lastCheckpoint and nextCheckpoint. Types 2 and 3 use
     * nextTaskName directly, and any other type clears both lines.
     */
    private fun getBottomTips(
        progress: TaskProgress,
        params: RedPacketUpgradeParams
    ): Pair<String, String> {
        val nextTaskName: String
        val tips2: String
        val nextTaskRewardStr = progress.nextTaskRewardStr
        when (progress.gameType) {
            1 -> {
                if (params.forceStartText) {
                    // Forced start text counts from nextCheckpoint minus the plan offset, whatever
                    // the current checkpoint is.
                    nextTaskName = StringDecoder.decode("") + (progress.nextCheckpoint - progress.taskPlanOffset) + ""
                    tips2 = "$nextTaskRewardStr" + StringDecoder.decode("")
                } else {
                    val lastCheckpoint = progress.lastCheckpoint
                    val realCheckpoint = progress.maxCheckpoint
                    val nextCheckpoint = progress.nextCheckpoint
                    // Checks that the player is exactly one checkpoint short of the next reward,
                    // for example real 9 and next 10.
                    if (realCheckpoint == nextCheckpoint - 1) {
                        nextTaskName = StringDecoder.decode("")
                        tips2 = "$nextTaskRewardStr" + StringDecoder.decode("")
                    } else if (realCheckpoint == lastCheckpoint) {
                        nextTaskName = StringDecoder.decode("") + (nextCheckpoint - progress.taskPlanOffset) + ""
                        tips2 = "$nextTaskRewardStr" + StringDecoder.decode("")
                    } else {
                        // Remaining checkpoints: next 10, real 7 and offset 0 gives 3.
                        nextTaskName = StringDecoder.decode("") + (nextCheckpoint - realCheckpoint - progress.taskPlanOffset) + ""
                        tips2 = "$nextTaskRewardStr" + StringDecoder.decode("")
                    }
                }
            }
            2,
            3 -> {
                nextTaskName = progress.nextTaskName
                tips2 = nextTaskRewardStr + StringDecoder.decode("")
            }
            else -> {
                nextTaskName = ""
                tips2 = ""
            }
        }
        return nextTaskName to tips2
    }

    /**
     * Builds a set in which toInitialAnim shrinks the tips to zero over 200 ms while the bar moves
     * for 800 ms. When the shrink ends, setTextAnim swaps the text at its start and grows the tips
     * back, so the new text never shows at full size mid-change.
     */
    private fun getBottomTipsAndProgressRefreshAnim(
        progress: TaskProgress,
        params: RedPacketUpgradeParams
    ): AnimatorSet {
        val (tips1, tips2) = getBottomTips(progress, params)

        var fromProgress = 0f
        var toProgress = 0f
        // For types other than 1, both ends stay 0, so the animation drives the bar to 0.
        if (progress.gameType == 1) {
            val lastCheckpoint = progress.lastCheckpoint
            val currentCheckpoint = progress.maxCheckpoint
            val nextCheckpoint = progress.nextCheckpoint
            // Starts from the bar's shown value, so repeated updates continue smoothly instead of
            // jumping back.
            fromProgress = binding.pbLevel.progress
            toProgress =
                getToProgress(lastCheckpoint, currentCheckpoint, nextCheckpoint, progress.taskPlanOffset)
        }
        val progressAnim = ValueAnimator.ofFloat(fromProgress, toProgress).apply {
            duration = 800L
            addUpdateListener {
                if (it == null) return@addUpdateListener
                val value = it.animatedValue
                val progress = if (value is Float) value else null
                (progress ?: 0f).let { progress ->
                    binding.pbLevel.progress = progress
                }
            }
        }
        val toInitialAnim = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 200L
            addUpdateListener {
                val value = it.animatedValue
                val scale = if (value is Float) value else null
                (scale ?: 1f).let { scale ->
                    binding.llBottomTips.scaleX = scale
                    binding.llBottomTips.scaleY = scale
                }
            }
        }
        val setTextAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200L
            addUpdateListener {
                val value = it.animatedValue
                val scale = if (value is Float) value else null
                (scale ?: 0f).let { scale ->
                    binding.llBottomTips.scaleX = scale
                    binding.llBottomTips.scaleY = scale
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.tvBottomTips.text = tips1
                    binding.tvBottomTips2.text = tips2
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        return AnimatorSet().apply {
            play(toInitialAnim).with(progressAnim)
            // toInitialAnim is the shared node, so progressAnim runs alongside it and keeps
            // running for about 600 ms after setTextAnim begins.
            play(toInitialAnim).before(setTextAnim)
        }
    }

    /**
     * Returns the percentage of the span from lastCheckpoint to nextCheckpoint, both reduced by
     * the offset. Example: last 5, current 8, next 15, offset 0 gives 3 / 10 * 100 = 30.
     */
    private fun getToProgress(
        lastCheckpoint: Int,
        currentCheckpoint: Int,
        nextCheckpoint: Int,
        taskPlanOffset: Int
    ): Float {
        val f = (currentCheckpoint - lastCheckpoint - taskPlanOffset).toFloat()
        // A current checkpoint below the start of the span is clamped to 0 rather than shown as a
        // negative value.
        if (f < 0) return 0f
        // A zero span is divided in floating point, which gives Infinity or NaN instead of
        // throwing.
        return f / (nextCheckpoint - lastCheckpoint - taskPlanOffset) * 100
    }

    /**
     * Widens the widget to fit a tip, holds for 4000 ms, then shrinks it back. The target width is
     * measured from the plain text before any span styling is applied.
     */
    private fun getSwipeLeftAnim(progress: TaskProgress): AnimatorSet {
        val nextTaskRewardStr = progress.nextTaskRewardStr
        val content = "${progress.nextTaskName}$nextTaskRewardStr" +
                StringDecoder.decode("")
        // Rounded up so that a fractional glyph width is not cut off when it is turned into
        // pixels.
        val tipsWidth = ceil(binding.tvTips1.paint.measureText(content)).toInt()
        val vWidthWithMargin = binding.v1.run {
            width + (layoutParams.let { params ->
                if (params is MarginLayoutParams) MarginLayoutParamsCompat.getMarginEnd(params) else 0
            })
        }
        val tvWidthWithMargin = binding.tvTips1.run {
            tipsWidth + (layoutParams.let { params ->
                if (params is MarginLayoutParams) {
                    MarginLayoutParamsCompat.getMarginStart(params) + MarginLayoutParamsCompat.getMarginEnd(params)
                } else 0
            })
        }
        val redPacketMarginStart = binding.clMorph.run {
            layoutParams.let { params ->
                if (params is MarginLayoutParams) MarginLayoutParamsCompat.getMarginStart(params) else 0
            }
        }
        // Example: v1 width plus margin 100, tip 150, red-packet margin 10 gives widths from 100
        // to 260.
        val toOpenAnim = ValueAnimator.ofInt(
            vWidthWithMargin,
            vWidthWithMargin + tvWidthWithMargin + redPacketMarginStart
        ).apply {
            duration = 200L
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                // Kept per animator instance so the styled text is built only once per opening,
                // not on every frame.
                var tipFlag = false
                override fun onAnimationUpdate(anim: ValueAnimator?) {
                    anim ?: return
                    val value = anim.animatedValue
                    val animatedWidth = value as? Int ?: 0
                    animChange2Width(animatedWidth)
                    // The text is applied only after the width passes the red-packet icon's width,
                    // so it does not appear while the widget is still collapsed.
                    if (animatedWidth > binding.vRedPacket.run { width }) {
                        if (tipFlag) {
                            return
                        }
                        binding.tvTips1.run {
                            SpanUtils.with(this)
                                .append("${progress.nextTaskName}${StringDecoder.decode("")}")
                                .setForegroundColor(Color.WHITE)
                                .append(nextTaskRewardStr)
                                .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                                .append(StringDecoder.decode(""))
                                .create()
                        }
                        tipFlag = true
                    }
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.tvTips1.visibility = VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        val toCloseAnim = ValueAnimator.ofInt(
            vWidthWithMargin + tvWidthWithMargin + redPacketMarginStart,
            vWidthWithMargin
        ).apply {
            duration = 200L
            addUpdateListener {
                val value = it.animatedValue
                val width = if (value is Int) value else null
                animChange2Width(width ?: 0)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The tip is hidden as soon as closing begins, so it is not squeezed while the
                    // width shrinks.
                    binding.tvTips1.visibility = GONE
                    binding.tvTips1.text = ""
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        return AnimatorSet().apply {
            // A 0-to-0 animator that does nothing visible and acts only as a 4000 ms pause between
            // opening and closing.
            val waitAnim = ValueAnimator.ofFloat(0f, 0f).apply {
                duration = 4000L
            }
            playSequentially(toOpenAnim, waitAnim, toCloseAnim)
        }
    }

    private fun updateFloatPosition() {
        // Example: with a screen height of 2000 and a view height of 300, top is clamped into
        // 0..1700. Only the vertical position follows the finger.
        var top: Int = (yInScreen - yInView).toInt()
        //判断是否超出屏幕
        if (top < 0) {
            top = 0
        }
        if (top > mScreenHeight - height) {
            top = (mScreenHeight - height)
        }
        (layoutParams as? FrameLayout.LayoutParams)?.let {
            it.topMargin = top
            setLayoutParams(it)
        }
    }

    private fun updateRedBagBalance(progress: TaskProgress, realAmount: Double) {
        // A balance of zero or less shows the next reward text. Otherwise the value is truncated,
        // not rounded, to one decimal; for example, 12.39 shows "12.3".
        binding.tvMoney.text = if (realAmount <= 0f) progress.nextTaskRewardStr
        else BigDecimal(realAmount.toString()).setScale(
            1,
            RoundingMode.DOWN
        ).toString()
    }

    /**
     * super is never called and true is always returned, so child views get no touch events and
     * the whole widget acts as one touch target.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = event.rawX.toInt()
                mLastY = event.rawY.toInt()
                yInView = event.y
                xInView = event.x
                xInScreen = event.rawX
                yInScreen = event.rawY
            }
            MotionEvent.ACTION_UP -> {
                // Measured from the last anchor, which a drag may have moved after the down event.
                val dx: Float = event.rawX - mLastX
                val dy: Float = event.rawY - mLastY
                //根据x，y轴偏移量绝对值判断，符合条件则为点击事件
                val click =
                    Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop
                val drag = isDrag
                GameLogger.info(StringDecoder.decode("") + click + StringDecoder.decode("") + drag)
                if (drag) { // 消耗事件
                    isDrag = false
                    return true
                } else if (click) { // 将该事件交给onClick
                    onClick?.onClick(this)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val dx: Int = event.rawX.toInt() - mLastX
                val dy: Int = event.rawY.toInt() - mLastY
                // Passing the slop marks a drag and moves the anchor, so every later check
                // measures from this point.
                if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {   //判断为是移动时将isDrag置为true
                    isDrag = true
                    mLastX = event.rawX.toInt()
                    mLastY = event.rawY.toInt()
                }
                yInScreen = event.rawY
                xInScreen = event.rawX

                // Position follows the finger on every move, even before the slop is passed.
                updateFloatPosition()
            }
            else -> {
            }
        }
        return true
    }

    /**
     * Only stops receiving ShowState events. The view's visibility is not changed here.
     */
    fun hide() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Hides the progress bar for game types 2 and 3, which have no checkpoint progress, then sets
     * the balance text.
     */
    fun initial(
        progress: TaskProgress,
        realAmount: Double
    ) {
        // 这里根据后续显示内容的类型来设置整体隐藏显示
        if (progress.gameType == 2
            || progress.gameType == 3) {
            binding.pbLevel.visibility = GONE
        } else {
            binding.pbLevel.visibility = VISIBLE
        }
        updateRedBagBalance(progress, realAmount)
    }

    fun locate() {
        // Posted so that the layout params assigned by the parent exist. The widget is placed with
        // only the dimension's width in view from the right edge, at 48% of the screen height; for
        // example, 2000 px gives a top of 960.
        post {
            val layoutParams = layoutParams
            val params = if (layoutParams is FrameLayout.LayoutParams) layoutParams else null
            params?.let {
                val marginRight = context.resources.getDimensionPixelSize(R.dimen.wan_dp_62)
                it.leftMargin = mScreenWidth - marginRight
                it.topMargin = (mScreenHeight * 0.48f).toInt()
                setLayoutParams(it)
            }
        }
    }

    /**
     * Delivered on the main thread. The stored flag also stops update from starting a new set
     * while an interstitial is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(showState: ShowState) {
        isInsertShowing = showState.isShow
        if (showState.isShow) {
            animationStop()
        } else {
            animationStart()
        }
    }

    fun show() {
        // The guard is needed because EventBus throws when an already registered subscriber is
        // registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun showSwipeLeftTips(progress: TaskProgress) {
        // This set is not stored in runningUpgradeAnimatorSet, so lifecycle and interstitial
        // events do not pause it.
        getSwipeLeftAnim(progress).start()
    }

    /**
     * 更新数据
     * 有更新动画时，onFinished 在动画执行结束后才回调
     */
    fun update(
        currentProgress: TaskProgress,
        nextProgress: TaskProgress?,
        params: RedPacketUpgradeParams,
        onFinished: () -> Unit
    ) {
        // The balance is refreshed on every path, including the finished and non-animated ones.
        updateRedBagBalance(currentProgress, params.realRedBagBalance)

        // When all tasks are done, the finished tips are shown and onFinished is called at once,
        // with no animation.
        if (currentProgress.hasFinishedAllTask) {
            binding.tvFinishedAllTaskTips.visibility = VISIBLE
            binding.llBottomTips.visibility = GONE
            onFinished()
            return
        }
        if (params.needAnim) {
            val refreshAnim = getBottomTipsAndProgressRefreshAnim(currentProgress, params)
            val addRewardAnim = getAddRewardAnim(params)
            // The reward label, if any, plays first, then the tips and progress refresh.
            val upgradeAnimatorList = AnimatorSet().apply {
                if (addRewardAnim != null) {
                    playSequentially(addRewardAnim, refreshAnim)
                } else {
                    playSequentially(refreshAnim)
                }

                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        // Cleared before the callback, so code run from onFinished sees no upgrade
                        // set in progress.
                        runningUpgradeAnimatorSet = null
                        onFinished()
                    }
                })

                // 如果此时有插屏广告，不开启动画
                if (!isInsertShowing && !isActivityPause) {
                    start()
                }
            }
            runningUpgradeAnimatorSet = upgradeAnimatorList
        } else { // 更新底部显示
            // Without animation, the same tip texts and progress value are applied immediately.
            val (text1, text2) = getBottomTips(currentProgress, params)
            binding.tvBottomTips.text = text1
            binding.tvBottomTips2.text = text2

            var lastCheckpoint = 0
            var currentCheckpoint = 0
            var nextCheckpoint = 0
            var offset = 0
            val f = if (currentProgress.gameType == 1) {
                lastCheckpoint = currentProgress.lastCheckpoint
                currentCheckpoint = currentProgress.maxCheckpoint
                nextCheckpoint = currentProgress.nextCheckpoint
                offset = currentProgress.taskPlanOffset
                getToProgress(lastCheckpoint, currentCheckpoint, nextCheckpoint, offset)
            } else 0f
            binding.pbLevel.progress = f
            onFinished()
        }
    }

    /**
     * needAnim picks the animated or the immediate path, shouldAddReward adds the reward label,
     * and realRedBagBalance is the only value that has no default.
     */
    data class RedPacketUpgradeParams(
        val needAnim: Boolean = true,
        val forceStartText: Boolean = false,
        val shouldAddReward: Boolean = false,
        val rewardAmount: Double = 0.0,
        val realRedBagBalance: Double,
    )
}
