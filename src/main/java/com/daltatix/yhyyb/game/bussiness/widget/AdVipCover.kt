/*
 * Shows a full-screen VIP entry cover over the top activity for eight seconds after a one-second
 * delay. show attaches the cover, wires the caller's listener to the enter image and makes the
 * cover visible. hide sets GONE and detaches it, so each show attaches it again. A tap on the
 * enter image runs the caller's listener and then reports an analytics event.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.game.bussiness.R
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class AdVipCover @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val appScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    init {
        init()
    }

    private fun init() {
        // Passing this as the root adds the layout's views straight into the cover, so no separate
        // addView is needed.
        LayoutInflater.from(context).inflate(
            R.layout.wan_game_business_layout_ad_vip_cover, this
        )
        visibility = GONE
    }

    fun hide() {
        visibility = GONE
        (parent as? ViewGroup?)?.removeView(this@AdVipCover)
    }

    fun show(enterClickListener: View.OnClickListener) {
        // 避免重复强制显示
        if (visibility == VISIBLE) return
        appScope.launch {
            delay(1000)
            addToActivity()
            findViewById<ImageView?>(R.id.ivVipEnter)?.apply {
                // Debouncing drops rapid repeat taps. If the enter image is missing, no click
                // handling is set up.
                ClickUtils.applySingleDebouncing(this) {
                    enterClickListener.onClick(it)
                    // 上报点击事件
                    val properties = JSONObject()
                    // The property keys, values and event name all come from decoded strings, and
                    // the report is sent only after the caller's listener returns.
                    properties.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    properties.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    AnalyticsTracker.reportEvent(StringDecoder.decode(""), properties)
                }
            }
            visibility = VISIBLE
            delay(8000)
            this@AdVipCover.hide()
        }
    }

    private fun addToActivity() {
        val activity = ActivityUtils.getTopActivity() ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        val content = activity.findViewById<View?>(android.R.id.content)
        if (content is ViewGroup) {
            // The attach is posted, so it runs after show has set VISIBLE. Removing the cover from
            // any old parent comes first, and -1, -1 makes it fill the content frame.
            content.post {
                (this@AdVipCover.parent as? ViewGroup?)?.removeView(this@AdVipCover)
                content.addView(this@AdVipCover, -1, -1)
                this@AdVipCover.bringToFront()
            }
        }
    }
}
