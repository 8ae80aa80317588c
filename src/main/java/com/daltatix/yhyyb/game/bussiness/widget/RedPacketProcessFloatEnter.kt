/*
 * Shows and hides a floating progress entry that lives inside a FrameLayout. Every progress, tip
 * and location call is passed on unchanged to one inner child found by id. `show` installs a
 * debounced click listener and makes both the child and the container visible. `dismiss` removes
 * that listener, hides the child and collapses the container. The inflation in `init` must happen
 * before any method touches `drag`, because the lazy lookup searches this container's children on
 * first access.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.DebouncingUtils
import com.daltatix.yhyyb.game.bussiness.R
import com.talratra.guang.adsource.mediatomsource.TargetViewBounds
import com.talratra.guang.adsource.mediatomsource.TaskProgress

class RedPacketProcessFloatEnter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved once, on first use. It finds a child only after `init` has inflated the layout into
     * this container, so it is safe from any public method.
     */
    private val drag: RedPacketProcessProgressView by lazy { findViewById<RedPacketProcessProgressView>(R.id.drag) }

    init {
        LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_redpacket_process_float, this)
    }

    fun locate() {
        drag.locate()
    }

    /**
     * Detaches the listener installed by `show` before hiding. `GONE` then frees the container's
     * layout space and makes `isVisible` return false.
     */
    fun dismiss() {
        drag.onClick = null
        drag.hide()
        visibility = View.GONE
    }

    fun initialize(taskProgress: TaskProgress, value: Double) {
        drag.initial(taskProgress,value)
    }

    /**
     * Checks only this container's own flag, not the inner view's visibility or any ancestor's.
     */
    fun isVisible(): Boolean {
        return visibility == View.VISIBLE
    }

    /**
     * Each call replaces the previous wrapper, so only the most recent listener is ever fired.
     */
    fun show(listener: OnClickListener) {
        drag.onClick = OnClickListener { v ->
            // ignore repeated taps within 800 ms
            if (DebouncingUtils.isValid(v, 800L)) {
                listener.onClick(v)
            }
        }
        drag.show()
        visibility = View.VISIBLE
    }

    /**
     * Built from layout params rather than the measured position, using margins for left/top.
     * Width and height can therefore be the negative `MATCH_PARENT`/`WRAP_CONTENT` constants
     * rather than pixels. If the params are not FrameLayout params, every value falls back to 0;
     * leftMargin 24 and topMargin 100 give (24f, 100f, width, height).
     */
    fun getDialogTranslateData(): TargetViewBounds {
        val bounds = drag
        val layoutParams = bounds.getLayoutParams()
        val layoutParams2 = layoutParams as? LayoutParams
        val leftMargin = layoutParams2?.leftMargin ?: 0
        val topMargin = layoutParams2?.topMargin ?: 0
        val viewGroupLayoutParams = layoutParams as? LayoutParams
        val width = viewGroupLayoutParams?.width ?: 0
        val viewGroupLayoutParams2 = layoutParams as? LayoutParams
        val height = viewGroupLayoutParams2?.height ?: 0
        return TargetViewBounds(
            leftMargin.toFloat(),
            topMargin.toFloat(),
            width,
            height
        )
    }

    fun showSwipeLeftTips(taskProgress: TaskProgress) {
        drag.showSwipeLeftTips(taskProgress)
    }

    fun update(
        taskProgress: TaskProgress,
        lastTaskProgress: TaskProgress?,
        upgradeParams: RedPacketProcessProgressView.RedPacketUpgradeParams,
        update: () -> Unit = {}
    ) {
        drag.update(
            taskProgress,
            lastTaskProgress,
            upgradeParams,
            update
        )
    }
}
