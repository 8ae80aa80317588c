/*
 * Shows a full-screen tip for a fixed time. show waits one second, attaches the view to the top
 * activity's content frame, makes it visible and hides it 1.5 seconds later. hide sets GONE and
 * detaches the view, so every show attaches it again. The scope runs on the main thread, which
 * view changes need.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.game.bussiness.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdBigTipsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    init {
        initView()
    }

    private fun initView() {
        addView(
            LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_ad_bigtips, null)
        )
        visibility = GONE
    }

    fun hide() {
        visibility = GONE
        (parent as? ViewGroup?)?.removeView(this@AdBigTipsView)
    }

    fun show(content: String = "") {
        // 避免重复强制显示
        if (visibility == VISIBLE) return
        if (content.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_content)?.apply { text = content }
        }
        scope.launch {
            delay(1000)
            // attachToActivity only posts the attach, so visibility is set here before the view
            // joins the hierarchy.
            this@AdBigTipsView.attachToActivity()
            visibility = VISIBLE
            delay(1500)
            this@AdBigTipsView.hide()
        }
    }

    private fun attachToActivity() {
        val activity = ActivityUtils.getTopActivity() ?: return
        // With no usable top activity nothing is attached, but show still sets VISIBLE and later
        // hides.
        if (activity.isFinishing || activity.isDestroyed) return
        val content = activity.findViewById<View?>(android.R.id.content)
        if (content is ViewGroup) {
            content.post { this@AdBigTipsView.attachToContent(content) }
        }
    }

    private fun attachToContent(content: ViewGroup) {
        (this@AdBigTipsView.parent as? ViewGroup?)?.removeView(this@AdBigTipsView)
        // The view is removed from any old parent first because addView rejects a view that
        // already has one. The values -1, -1 are MATCH_PARENT, so the tip covers the content area.
        content.addView(this@AdBigTipsView, -1, -1)
        this@AdBigTipsView.bringToFront()
    }
}
