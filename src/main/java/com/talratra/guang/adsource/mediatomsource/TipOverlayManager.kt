/*
 * Keeps at most one AdTipsView per Activity for the current tip source. showForSource records a
 * new source and shows it on the top activity, while showTipIfNeeded shows it on a given activity
 * once a source exists. A filter returning true suppresses the tip, and removeTip drops an
 * activity's entry so that it can receive a new view.
 */
package com.talratra.guang.adsource.mediatomsource

import android.app.Activity
import androidx.collection.ArrayMap
import com.biz.base.utils.AdTipsView
import com.blankj.utilcode.util.ActivityUtils

object TipOverlayManager {

    /**
     * Entries leave this map only through removeTip, so each activity stays referenced until it is
     * passed there; clearSource does not remove entries.
     */
    private val tipViews: MutableMap<Activity, AdTipsView> = ArrayMap()

    private var curSource: TipSource? = null
    private var filter: ((Activity) -> Boolean) ? = null

    fun setFilter(filter: ((Activity) -> Boolean) ?) {
        TipOverlayManager.filter = filter
    }

    fun getFilter(): ((Activity) -> Boolean) ? {
        return this.filter
    }

    fun showTipIfNeeded(activity: Activity ?) {
        if (activity == null) {
            return
        }
        showTip(activity)
    }

    fun removeTip(activity: Activity ?) {
        if (activity == null) {
            return
        }
        this.tipViews.remove(activity)
    }

    /**
     * Having no source, being filtered, or already having a view each return early without
     * creating a view.
     */
    private fun showTip(activity: Activity) {
        val source = this.curSource ?: return
        if (filter?.invoke(activity) == true) {
            return
        }
        val tipView = this.tipViews[activity]
        if (tipView != null) {
            return
        }
        val newTipView = AdTipsView(activity)
        newTipView.showAd(activity, source)
        this.tipViews[activity] = newTipView
    }

    data class TipSource(val sourceId: String, val showedTime: Long) {
        companion object {
            /**
             * Stamps the source with the current wall-clock time in milliseconds.
             */
            fun create(sourceId: String): TipSource {
                return TipSource(sourceId, System.currentTimeMillis())
            }
        }
    }

    /**
     * Replaces any earlier source; activities that already have a view keep it unchanged.
     */
    fun showForSource(sourceId: String) {
        this.curSource = TipSource.create(sourceId)
        val topActivity = ActivityUtils.getTopActivity() ?: return
        showTip(topActivity)
    }

    fun clearSource() {
        // Later showTip calls return at once, but existing views stay in the map.
        this.curSource = null
    }
}
