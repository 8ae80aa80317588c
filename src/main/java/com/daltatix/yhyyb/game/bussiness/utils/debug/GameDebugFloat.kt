/*
 * Full-screen overlay holding one draggable GameDebugView button; tapping the button opens
 * GameDebugDialog with the stored process tag. attachTo adds the overlay to a parent and does
 * nothing unless the host is prepared.
 */
package com.daltatix.yhyyb.game.bussiness.utils.debug

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.talratra.guang.adsource.mediatomsource.getPixelSize

/**
 * 调试模式下用到的浮动按钮
 *
 */
class GameDebugFloat @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val debugView: GameDebugView

    //传给调试弹窗的游戏进程标记
    private var processTag: String = ""

    init {
        debugView = GameDebugView(context)
        debugView.onClick = OnClickListener {
            GameDebugDialog.show(context, processTag)
        }
        // The button is a square with the wan_dp_44 dimension on each side.
        val size = context.getPixelSize(R.dimen.wan_dp_44)
        addView(debugView, ViewGroup.LayoutParams(size, size))
    }

    fun attachTo(parent: ViewGroup, processTag: String = "") {
        if (!GameBusinessSdk.isHostPrepared()) return
        // The click listener reads this field at tap time, so the dialog gets the tag from the
        // latest successful attachTo call.
        this.processTag = processTag
        parent.addView(
            this, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // Sets the button's start position once the overlay is in the parent.
        debugView.locate()
    }


}
