/*
 * Hosts a main round button that fans three smaller buttons out along a quarter-circle arc to its
 * upper left, and that slides aside and half-fades when an outside state asks for it. Taps go to
 * toggle(). If the button is dimmed, toggle() first waits for a restore animation, then plays
 * either the expand or the collapse set. setState() drives autoPutAway() and a delayed
 * scheduleRestore(). All three share the expanded and interactive flags. toggle() and
 * autoPutAway() use toggleJob as a lock, and scheduleRestore() backs off while it is held.
 * Sub-item positions come from layoutSubItems(), which runs only inside an expand and must run
 * before any collapse reuses them.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutGuildsFloatingActionButtonBinding
import com.talratra.guang.adsource.mediatomsource.getPixelSize
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs

class GuildsFloatingActionButton
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1) :
    FrameLayout(context, attrs, defStyle) {

    // Receives sub-button taps; when null, a tap only toggles the menu.
    var callback: SubItemCallback? = null

    private val scope = MainScope()

    // Non-null only while a toggle or put-away coroutine runs. toggle() and autoPutAway() return
    // early while it is set, and scheduleRestore() skips its work.
    private var toggleJob: Job? = null

    // Pending 2 s restore started by scheduleRestore(); setState(1 or 2) cancels it.
    private var delayJob: Job? = null

    // False while the main button is dimmed and shifted aside. autoPutAway() sets it false;
    // toggle() or scheduleRestore() set it true as they restore.
    private var interactive = true

    // Last value passed to setState(); it stays -1 until the first call, so any first 0, 1 or 2 is
    // acted on.
    private var state = -1

    interface SubItemCallback {
        fun onSubItem1Selected()
        fun onSubItem2Selected()
        fun onSubItem3Selected()
    }

    private val binding: LayoutGuildsFloatingActionButtonBinding

    // Angles in degrees as Path.addArc reads them, clockwise from the positive x axis. 180 lies
    // left of the centre and 270 above it, so the 90 degree sweep covers the upper-left quadrant.
    private val startAngle: Int

    private val endAngle: Int

    // Distance from the main button's centre to each sub-button's centre.
    private val radius: Int

    // True from the moment an expand starts until a collapse starts; it decides which animation
    // toggle() plays.
    private var expanded = false

    // Sub-button side length, read once on first use.
    private val subItemSize: Int by lazy {
        subItemSizeOf(context)
    }

    // Fixed order: index 0 is subActionButton1 and lands at the arc start, and index 2 lands at
    // the arc end.
    private val subItems: List<SubItem>

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_guilds_floating_action_button, this, true)
        binding = LayoutGuildsFloatingActionButtonBinding.bind(this)
        startAngle = 180
        endAngle = 270
        radius = context.getPixelSize(R.dimen.wan_dp_96)

        val subItem1 = binding.subActionButton1
        val subItem2 = binding.subActionButton2
        val subItem3 = binding.subActionButton3
        subItems = listOf(SubItem(view = subItem1), SubItem(view = subItem2), SubItem(view = subItem3))

        // The debouncer ignores repeat taps on the main button within 800 ms. actionMenu is
        // visible only from expand start to collapse end, so a tap on it collapses the menu.
        ClickUtils.applySingleDebouncing(binding.actionButton, 800L) {
            toggle()
        }
        binding.actionMenu.setOnClickListener {
            toggle()
        }

        binding.subActionButton1.setOnClickListener {
            callback?.onSubItem1Selected()
            toggle()
        }
        binding.subActionButton2.setOnClickListener {
            callback?.onSubItem3Selected()
            toggle()
        }
        binding.subActionButton3.setOnClickListener {
            callback?.onSubItem2Selected()
            toggle()
        }
    }

    // x and y are the top-left corner the sub-button reaches when expanded, in this layout's
    // coordinates; only layoutSubItems() writes them.
    data class SubItem(var x: Int = 0, var y: Int = 0, val view: View)

    // Recomputes the arc positions and parks every sub-button so its centre sits on the main
    // button's centre. With 44 dp buttons, that means margins of the centre minus 22 dp on each
    // axis. It then builds the outward animation from there.
    private fun createExpandAnimator(): AnimatorSet {
        val center = layoutSubItems()
        subItems.forEach {
            val lp = it.view.layoutParams as? LayoutParams ?: return@forEach
            // 布局只能从 左上角 开始，这里给子View设置边距让它从中心开始播放动画
            lp.setMargins(center.x - subItemSize / 2, center.y - subItemSize / 2, 0, 0)
        }
        return buildExpandAnimator(center)
    }

    // Slides the main button right by 88/3 + 9 dp (about 38.3 dp) and fades it to half alpha over
    // 500 ms, starting from the current translation and alpha.
    private fun createDimAnimator(): AnimatorSet {
        val translationX = binding.actionButton.translationX
        val endTranslationX = context.getPixelSize(R.dimen.wan_dp_88) / 3F +
                context.getPixelSize(R.dimen.wan_dp_9)
        val translationAnimator = ValueAnimator.ofFloat(translationX, endTranslationX).apply {
            addUpdateListener { animator ->
                binding.actionButton.translationX = animator.animatedValue as? Float ?: translationX
            }
        }

        val alpha = binding.actionButton.alpha
        val alphaAnimator = ValueAnimator.ofFloat(alpha, 0.5F).apply {
            addUpdateListener { animator ->
                binding.actionButton.alpha = animator.animatedValue as? Float ?: alpha
            }
        }

        return AnimatorSet().apply {
            duration = 500
            playTogether(translationAnimator, alphaAnimator)
        }
    }

    // The coroutine is dispatched on the main thread after toggle() returns, so toggleJob is
    // already set and its completion hook registered before the body runs. The job ends right
    // after start(), so the lock covers the restore wait but not the 500 ms expand or collapse.
    private fun toggle() {
        if (toggleJob != null) {
            return
        }

        toggleJob = scope.launch {
            val animator: AnimatorSet

            // 如果按钮处于隐藏状态，点击后先显示出来
            if (!interactive) {
                // Suspends until the restore's onAnimationEnd; interactive flips only afterwards,
                // so the expand starts from an undimmed button.
                suspendCoroutine<Unit> {
                    createRestoreAnimator().apply {
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                it.resume(Unit)
                            }

                            override fun onAnimationCancel(animation: Animator) {
                            }

                            override fun onAnimationRepeat(animation: Animator) {
                            }
                        })
                        start()
                    }
                }
                interactive = true
            }

            if (expanded) {
                animator = createCollapseAnimator()
            } else {
                animator = createExpandAnimator()
            }
            // Flipped when the animation starts, not when it ends.
            expanded = !expanded
            animator.start()
        }
        toggleJob?.invokeOnCompletion { toggleJob = null }
    }

    // Centre of the 88 dp main button, taken as 9 dp from the right edge and 11 dp from the
    // bottom. For example, on a 400x600 px layout at 1 px per dp it is (400-9-44, 600-11-44) =
    // (347, 545). Before layout, width and height are 0 and the result is negative.
    private fun getActionViewCenter(): Point {
        val actionButtonSize = context.getPixelSize(R.dimen.wan_dp_88)
        val actionMenuMarginEnd = context.getPixelSize(R.dimen.wan_dp_9)
        val actionMenuMarginBottom = context.getPixelSize(R.dimen.wan_dp_11)
        val halfActionButtonSize = actionButtonSize / 2

        return Point(
            width - actionMenuMarginEnd - halfActionButtonSize,
            height - actionMenuMarginBottom - halfActionButtonSize
        )
    }

    // Resets each sub-button to invisible and zero scale. It then animates the button's
    // translation by the arc point minus the centre (subItem.x plus half the size is the arc
    // point's x), spinning it to 720 degrees with a slight overshoot.
    private fun buildExpandAnimator(center: Point): AnimatorSet {
        val set = AnimatorSet()
        val animators = mutableListOf<Animator>()
        subItems.forEachIndexed { index, subItem ->
            subItem.view.scaleX = 0f
            subItem.view.scaleY = 0f
            subItem.view.alpha = 0f
            // For item 0 at the arc start (centre.x - radius, centre.y), this gives translationX =
            // -radius and translationY = 0.
            val translationX = PropertyValuesHolder.ofFloat(
                TRANSLATION_X,
                subItem.x - center.x + subItemSize / 2F
            )
            val translationY = PropertyValuesHolder.ofFloat(
                TRANSLATION_Y,
                subItem.y - center.y + subItemSize / 2F
            )
            val rotation = PropertyValuesHolder.ofFloat(ROTATION, 720F)
            val scaleX = PropertyValuesHolder.ofFloat(SCALE_X, 1f)
            val scaleY = PropertyValuesHolder.ofFloat(SCALE_Y, 1f)
            val alpha = PropertyValuesHolder.ofFloat(ALPHA, 1f)
            val animator =
                ObjectAnimator.ofPropertyValuesHolder(
                    subItem.view,
                    translationX,
                    translationY,
                    rotation,
                    scaleX,
                    scaleY,
                    alpha
                ).apply {
                    duration = 500
                    interpolator = OvershootInterpolator(.9f)
                    // Start delays are 60, 40 and 20 ms for indices 0, 1 and 2, so the button at
                    // the arc's end moves first.
                    startDelay = (subItems.size - index) * 20L
                }
            animators.add(animator)
        }
        set.playTogether(animators)
        set.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The menu view becomes visible as the fan-out begins and stays visible until
                    // the collapse set ends.
                    binding.actionMenu.visibility = VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }
        )

        return set
    }

    // Reuses x and y from the last layoutSubItems() call, so it relies on an expand having run
    // first. The expanded check in both callers guarantees this.
    private fun buildCollapseAnimator(center: Point): AnimatorSet {
        val set = AnimatorSet()
        val animators = mutableListOf<Animator>()
        subItems.forEachIndexed { index, subItem ->
            val translationX = PropertyValuesHolder.ofFloat(
                TRANSLATION_X,
                -(subItem.x - center.x + subItemSize / 2F)
            )
            val translationY = PropertyValuesHolder.ofFloat(
                TRANSLATION_Y,
                -(subItem.y - center.y + subItemSize / 2F)
            )
            // Rotation runs from 720 to -720. The next expand then starts from -720, since
            // expanding does not reset rotation.
            val rotation = PropertyValuesHolder.ofFloat(ROTATION, -720F)
            val scaleX = PropertyValuesHolder.ofFloat(SCALE_X, 0f)
            val scaleY = PropertyValuesHolder.ofFloat(SCALE_Y, 0f)
            val alpha = PropertyValuesHolder.ofFloat(ALPHA, 0f)
            val animator =
                ObjectAnimator.ofPropertyValuesHolder(
                    subItem.view,
                    translationX,
                    translationY,
                    rotation,
                    scaleX,
                    scaleY,
                    alpha
                ).apply {
                    duration = 500
                    interpolator = AccelerateDecelerateInterpolator()
                    startDelay = (subItems.size - index) * 20L
                }
            animators.add(animator)
        }
        set.playTogether(animators)
        set.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The menu view is hidden only after every sub-button has shrunk away.
                    binding.actionMenu.visibility = GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }
        )

        return set
    }

    // If a toggle is in flight, the request is dropped. setState() still records the new state, so
    // the put-away is not retried until setState() receives a value other than 1 or 2.
    private fun autoPutAway() {
        if (toggleJob != null) {
            return
        }

        toggleJob = scope.launch {
            // 如果按钮处于展开状态，需要先收起按钮
            if (expanded) {
                // Waits for the collapse to finish before dimming, so the two motions do not
                // overlap.
                suspendCoroutine<Unit> {
                    createCollapseAnimator().apply {
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                it.resume(Unit)
                            }

                            override fun onAnimationCancel(animation: Animator) {
                            }

                            override fun onAnimationRepeat(animation: Animator) {
                            }
                        })
                    }.start()
                }
                expanded = false
            }

            // 收起按钮后，开始隐藏动画
            if (interactive) {
                val animator = createDimAnimator()
                // Set before the animation starts, so a tap during the dim already sees the button
                // as hidden and starts a restore before expanding.
                interactive = false
                animator.start()
            }
        }

        toggleJob!!.invokeOnCompletion {
            toggleJob = null
        }
    }

    // Traces the arc as a Path and samples it with PathMeasure at evenly spaced lengths, storing
    // each sub-button's top-left corner. For a sweep under 360 degrees with more than one item, it
    // divides by count - 1, so the first and last items sit on the two ends. A full circle divides
    // by count, so those two do not overlap. With three items, distances 0, L/2 and L give (cx-r,
    // cy), about (cx-0.707r, cy-0.707r), and (cx, cy-r).
    private fun layoutSubItems(): Point {
        val center = getActionViewCenter()
        val x = center.x
        val y = center.y

        val left = x - radius
        val top = y - radius
        val right = x + radius
        val bottom = y + radius

        val rect = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        val path = Path()
        path.addArc(rect, startAngle.toFloat(), (endAngle - startAngle).toFloat())

        val measure = PathMeasure(path, false)
        val share = (abs((endAngle.toDouble()) - startAngle) >= 360) || subItems.size <= 1
        val childCount = if (share) subItems.size else subItems.size - 1
        subItems.forEachIndexed { i, subItem ->
            val fa = FloatArray(2)
            // An empty list would make childCount 0, but then this loop body never runs.
            measure.getPosTan(measure.length * i / childCount, fa, null)
            subItem.x = fa[0].toInt() - subItemSize / 2
            subItem.y = fa[1].toInt() - subItemSize / 2
        }
        return center
    }

    // After 2 s, restores the main button unless a toggle or put-away coroutine is running; in
    // that case the restore is skipped, not retried.
    private fun scheduleRestore() {
        delayJob = scope.launch {
            delay(2000)
            if (toggleJob != null) {
                return@launch
            }
            if (!interactive) {
                val animator = createRestoreAnimator()
                // Flipped before the 500 ms animation, so a tap during it goes straight to
                // expanding.
                interactive = true
                animator.start()
            }
        }
        delayJob!!.invokeOnCompletion {
            delayJob = null
        }
    }

    // Returns translation to 0 and alpha to 1 from their current values over 500 ms, reversing
    // createDimAnimator().
    private fun createRestoreAnimator(): AnimatorSet {
        val translationX = binding.actionButton.translationX
        val endTranslationX = 0F
        val translationAnimator = ValueAnimator.ofFloat(translationX, endTranslationX).apply {
            addUpdateListener { animator ->
                binding.actionButton.translationX = animator.animatedValue as? Float ?: endTranslationX
            }
        }

        val alpha = binding.actionButton.alpha
        val alphaAnimator = ValueAnimator.ofFloat(alpha, 1F).apply {
            addUpdateListener { animator ->
                binding.actionButton.alpha = animator.animatedValue as? Float ?: alpha
            }
        }

        return AnimatorSet().apply {
            duration = 500
            playTogether(translationAnimator, alphaAnimator)
        }
    }

    // Values 1 and 2 both mean hide, 0 means restore after a delay, and other values are only
    // recorded. For example, 0 then 1 within 2 s cancels the pending restore and calls
    // autoPutAway(), while 1 then 2 does nothing new.
    fun setState(state: Int) {
        when (state) {
            1, 2 -> {
                // 取消自动恢复按钮状态的任务
                delayJob?.cancel()
                delayJob = null
                if (this.state == 1 || this.state == 2) {
                    // 如果上个状态也是 1 或 2，不需要重复处理
                    return
                }
                // 请求收起按钮
                autoPutAway()
            }
            0 -> {
                if (this.state == 0) {
                    // 如果上个状态也是 0，不需要重复处理
                    return
                }
                // 延迟恢复按钮状态
                scheduleRestore()
            }
        }
        // Values outside 0 to 2 are recorded too, which lets a later 0 or 1 act again.
        this.state = state
    }

    // Unlike createExpandAnimator(), this recomputes neither the arc positions nor the margins.
    private fun createCollapseAnimator(): AnimatorSet {
        val center = getActionViewCenter()
        return buildCollapseAnimator(center)
    }
}

/** 子按钮的边长 */
private fun subItemSizeOf(context: Context): Int = context.getPixelSize(R.dimen.wan_dp_44)
