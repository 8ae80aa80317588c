/*
 * Shows a text tip over the current top activity. The view inflates its own layout hidden.
 * showWithText waits 1000 ms on the main thread, sets the text, then adds the view to that
 * activity's content frame at 0.6 alpha. dismiss hides it and detaches it from any parent.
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
import com.talratra.guang.adcore.global.AdSourceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class EcpmTipsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The main dispatcher runs the delayed launch body on the UI thread, where views may be
     * touched.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var contentText: TextView? = null


    fun dismiss() {
        visibility = View.GONE
        parent?.let {
            if (it is ViewGroup) {
                it.removeView(this)
            }
        }
    }


    fun showWithText(text: String, adType: AdSourceType? = null) {
        // Returns at once while the tip is shown; visibility turns VISIBLE only after the 1000 ms
        // delay.
        if (visibility == View.VISIBLE) {
            return
        }
        scope.launch {
            delay(1000L)
            contentText?.text = text
            attachToTopActivity(adType)
            visibility = View.VISIBLE
        }
    }


    private fun attachToTopActivity(type: AdSourceType?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        // Without a live top activity, nothing is attached.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val activityContainView = activity.findViewById<View>(android.R.id.content)
        if (activityContainView is ViewGroup) {
            // The add is posted to the content view's queue, so it happens after visibility has
            // already been set.
            activityContainView.post {
                addToContentView(
                    this,
                    activityContainView,
                )
            }
        }
    }

    private fun addToContentView(
        view: EcpmTipsView,
        contentsView: View,
    ) {
        // Detaching first lets one instance move between activities, since addView throws if the
        // child still has a parent.
        view.parent?.let {
            if (it is ViewGroup) {
                it.removeView(view)
            }
        }
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        val marginLayoutParams = ViewGroup.MarginLayoutParams(-1, -2)
        view.alpha = 0.6f
        (contentsView as ViewGroup).addView(view, marginLayoutParams)
        view.bringToFront()
    }

    private fun inflateLayout() {
        // Inflating with a null root drops the layout root's own layout params, so addView gives
        // it this FrameLayout's defaults.
        val view = LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_ecpm_tips,null)
        contentText = view?.findViewById(R.id.tv_content)
        addView(view)
        visibility = View.GONE
    }

    init {
        inflateLayout()
    }
}
