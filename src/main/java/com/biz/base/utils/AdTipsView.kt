/*
 * A floating tip view that stays hidden until shown. After a one-second delay on the main thread,
 * it fills its label with an ad source id and a formatted show time. It then adds itself to the
 * activity's content view, 100dp from the top, and is raised above its siblings. The move is
 * posted to the content view, so the view joins the layout on a later main-loop pass. hide both
 * hides the view and removes it from its parent.
 */
package com.biz.base.utils

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.biz.base.R
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.TimeUtils
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TipOverlayManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdTipsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Coroutines launched here run on the main thread, so the delayed update can touch views
     * directly.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    init {
        inflateLayout()
    }

    companion object {
        /**
         * Detaches the view from any current parent first, since addView throws if the child
         * already has one.
         */
        private fun moveToContent(view: AdTipsView, content: View) {
            view.run {
                if (parent != null) {
                    (parent as? ViewGroup)?.removeView(this)
                }
                val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.topMargin = ConvertUtils.dp2px(100f)
                (content as ViewGroup).addView(this, params)
                view.bringToFront()
            }
        }
    }

    private fun attachToActivity(activity: Activity) {
        // Nothing is attached for a finishing or destroyed activity.
        if (!activity.isFinishing && !activity.isDestroyed) {
            (activity.findViewById<View>(android.R.id.content) as? ViewGroup)?.apply {
                post {
                    moveToContent(this@AdTipsView, this)
                }
            }
        }
    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_ad_info_tips, this)
        // Starts hidden; showAd's early return treats anything but VISIBLE as not yet shown.
        visibility = View.GONE
    }

    fun hide() {
        visibility = View.GONE
        (parent as? ViewGroup)?.removeView(this)
    }

    // Shows the ad source and time after a short delay, attached to the activity's content view
    fun showAd(
        activity: Activity, adInfo: TipOverlayManager.TipSource
    ) {
        // Visibility turns VISIBLE only after the delay, so each call made within that first
        // second launches its own update.
        if (visibility == View.VISIBLE) {
            return
        }
        scope.launch {
            delay(1000L)
            // The text is the source id, a space, then showedTime read as epoch milliseconds and
            // formatted with the pattern from StringDecoder.
            findViewById<TextView>(R.id.tv_ad_info)?.text = StringBuilder().append(adInfo.sourceId).append(' ').append(TimeUtils.millis2String(adInfo.showedTime, StringDecoder.decode(""))).toString()
            attachToActivity(activity)
            // attachToActivity only posts the move, so VISIBLE is set before the view is actually
            // added to the content view.
            visibility = View.VISIBLE
        }
    }
}
