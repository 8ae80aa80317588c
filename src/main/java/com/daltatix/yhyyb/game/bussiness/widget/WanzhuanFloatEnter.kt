/*
 * Shows and hides a floating entry inflated into this frame, with all behaviour routed to the
 * DragAutoHideViewLayout whose id is dragView. show gives that child a debounced click handler,
 * which notifies GameBusinessSdk and reports an analytics event with two properties, then starts
 * its auto-hide and makes the frame visible. hide removes the handler and hides the frame. Both
 * methods do nothing when the dragView child cannot be found.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.blankj.utilcode.util.DebouncingUtils
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk

import org.json.JSONObject

import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import unnamed.StringObfuscator

class WanzhuanFloatEnter @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.wan_game_business_layout_float, this)
    }

    fun show() {
        // Returning here leaves the frame's visibility unchanged, so a layout without dragView
        // never shows the entry.
        val targetView = this.findViewById<DragAutoHideViewLayout>(R.id.dragView) ?: return
        targetView.onClick = OnClickListener {
            // Taps on the same view less than 800 ms apart are dropped, so a double tap notifies
            // the SDK and reports the event only once.
            if (DebouncingUtils.isValid(it, 800)) {
                GameBusinessSdk.notifyFloatEnterClick()
                val props = JSONObject().apply {
                    put(StringObfuscator.decode(""), StringObfuscator.decode(""))
                    put(StringObfuscator.decode(""), StringObfuscator.decode(""))
                }
                AnalyticsTracker.reportEvent(StringObfuscator.decode(""), props)
            }
        }
        targetView.scheduleAutoHide()
        visibility = VISIBLE

    }

    fun hide() {
        // If dragView is missing the frame is not hidden either; otherwise clearing the handler
        // stops the hidden entry from firing clicks.
        val targetView = this.findViewById<DragAutoHideViewLayout>(R.id.dragView) ?: return
        targetView.onClick = null
        visibility = GONE
    }

}
