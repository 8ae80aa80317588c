/*
 * Shows a small tip over the top activity. show waits one second, sets the text, attaches the view
 * to the activity's content frame and makes it visible. Unlike AdBigTipsView it has no timer, so
 * it stays until hide sets GONE and detaches it. The text and icon views are looked up once at
 * construction and kept in fields.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.game.bussiness.R
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdTipsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var contentText: TextView? = null
    private var redPackageIcon: ImageView? = null
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    init {
        initView()
    }

    private fun initView() {
        // With a null root, the layout's own root layout attributes are not applied, and addView
        // gives the view this FrameLayout's default parameters.
        val view = LayoutInflater.from(context).inflate(
            R.layout.wan_game_business_layout_ad_tips, null
        )
        contentText = view?.findViewById(R.id.tv_content)
        redPackageIcon = view?.findViewById(R.id.iv_redpackage)
        addView(view)
        visibility = GONE
    }

    fun hide() {
        visibility = GONE
        (parent as? ViewGroup)?.removeView(this@AdTipsView)
    }

    fun show() {
        // Uses a decoded default text when the caller passes none.
        show(StringDecoder.decode(""))
    }

    fun show(content: String) {
        // 避免重复强制显示
        if (visibility == VISIBLE) return
        scope.launch {
            delay(1000)
            // The text is set after the delay, and it is set even when content is empty, unlike in
            // AdBigTipsView.
            contentText?.apply {
                text = content
            }
            this@AdTipsView.attachToActivity()
            visibility = VISIBLE
        }
    }

    private fun attachToActivity() {
        val activity = ActivityUtils.getTopActivity() ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        val content = activity.findViewById<View?>(android.R.id.content)
        if (content is ViewGroup) {
            content.post { this@AdTipsView.attachToContent(content) }
        }
    }

    private fun attachToContent(content: ViewGroup) {
        (this@AdTipsView.parent as? ViewGroup?)?.removeView(this@AdTipsView)
        // Wrap-content keeps the tip at its own size instead of filling the content frame. The old
        // parent is removed first because a view can have only one parent.
        content.addView(this@AdTipsView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        this@AdTipsView.bringToFront()
    }
}
