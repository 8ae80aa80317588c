/*
 * Wraps a GamePropsPackageView (id dragView) inflated into this frame, and forwards show, hide,
 * red-point and position calls to it. show wraps the caller's listener in an 800 ms debounce
 * before installing it on the child, and hide removes it. The red-point and snap methods return
 * early when the child is missing, but show and hide change this frame's visibility even then.
 */
package com.daltatix.yhyyb.game.bussiness.widget.props

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.blankj.utilcode.util.DebouncingUtils
import com.daltatix.yhyyb.game.bussiness.R

class GamePropsPackageLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.wan_game_business_layout_game_props_package_float, this)
    }


    fun show(onClick: View.OnClickListener) {
        val targetView = this.findViewById<GamePropsPackageView>(R.id.dragView)
        // The caller's listener runs only when DebouncingUtils accepts the tap, so taps on the
        // same view within 800 ms of an accepted one are ignored.
        targetView?.onClick = View.OnClickListener {
            if (DebouncingUtils.isValid(it, 800)) {
                onClick.onClick(it)
            }
        }
        visibility = VISIBLE
    }

    fun showRedPoint() {
        val targetView = this.findViewById<GamePropsPackageView>(R.id.dragView) ?: return
        targetView.showRedPoint()
    }

    fun hideRedPoint() {
        val targetView = this.findViewById<GamePropsPackageView>(R.id.dragView) ?: return
        targetView.hideRedPoint()
    }

    fun hide() {
        val targetView = this.findViewById<GamePropsPackageView>(R.id.dragView)
        targetView?.onClick = null
        visibility = GONE
    }

    /**
     * The child posts the reset, so the new margins apply on a later main-loop pass rather than
     * during this call.
     */
    fun snapToEdge() {
        val targetView = this.findViewById<GamePropsPackageView>(R.id.dragView) ?: return
        targetView.scheduleReset()
    }

}
