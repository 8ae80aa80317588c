/*
 * Shows a shortcut to one game on the home screen. Each update reads a GameShortcutInfo from the
 * widget config and draws the logo and reward text into an inflated layout. It then turns that
 * layout into the background bitmap, and sets the name and a click PendingIntent on the
 * RemoteViews before calling updateWidget. The work runs in a coroutine on the inherited scope, so
 * onUpdate returns before the widget changes.
 */
package com.daltatix.yhyyb.embedded_game.widget.shortcut

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutWidgetGameShortcut11Binding
import com.daltatix.yhyyb.launch_dispatch.InnerLaunchDispatchActivity
import com.talratra.guang.adsource.mediatomsource.AppWidgetConfig
import com.talratra.guang.adsource.mediatomsource.AppWidgetProvider2
import com.talratra.guang.adsource.mediatomsource.ClickReport
import com.talratra.guang.adsource.mediatomsource.GameShortcutInfo
import com.talratra.guang.adsource.mediatomsource.ImageUtils
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.coroutines.launch

/**
 * The constructor takes appWidgetId without a val, so the appWidgetId used below is the one
 * inherited from AppWidgetProvider2.
 */
class GameShortcutWidgetAdapter(appWidgetId: Int) : AppWidgetProvider2(appWidgetId) {

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetConfig: AppWidgetConfig) {
        scope.launch {
            val rv = createRemoteViews(context, R.layout.widget_game_shortcut_11)
            // The view is inflated with no parent and is never attached to a window; it is only
            // rendered into a bitmap further down.
            val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_game_shortcut_11, null)
            val vb = LayoutWidgetGameShortcut11Binding.bind(view)
            // parseConfig can return null, so every later use of info is null-safe and the final
            // branch picks a different click target.
            val info = appWidgetConfig.parseConfig(GameShortcutInfo::class.java)

            val iconUrl = info?.iconUrl ?: ""
            val bitmap = ImageUtils.loadBitmap(context, iconUrl)
            // When no bitmap loads, the logo falls back to the app's launcher mipmap.
            if(bitmap == null) {
                vb.ivLogo.setImageResource(R.mipmap.ic_launcher)
            } else {
                vb.ivLogo.setImageBitmap(bitmap)
            }

            val nextTaskReward = info?.nextTaskReward4Shortcut ?: ""
            // The reward label is set to GONE rather than left empty, so it takes no space in the
            // captured bitmap.
            if(nextTaskReward.isNotEmpty()) {
                vb.tvPrice.visibility = View.VISIBLE
                vb.tvPrice.text = nextTaskReward + StringDecoder.decode("")
            } else {
                vb.tvPrice.visibility = View.GONE
            }

            // The widget background is a bitmap rendered from the inflated layout
            val width = context.resources.getDimensionPixelSize(R.dimen.wan_dp_50)
            // The capture is square, with both sides set from wan_dp_50; changes made to vb after
            // this line never reach the widget.
            rv.setImageViewBitmap(R.id.ivBg, ImageUtils.captureView(view, width, width))

            rv.setTextViewText(R.id.tvName, info?.name ?: StringDecoder.decode(""))

            if(info != null) {
                // Offsetting by the widget id gives each widget its own PendingIntent, for example
                // id 12 gives 1013 here and 1017 in the fallback. With FLAG_UPDATE_CURRENT, a
                // matching PendingIntent has its extras replaced.
                val requestCode = appWidgetId + 1001
                val intent = InnerLaunchDispatchActivity.createIntent(context, StringDecoder.decode(""), StringDecoder.decode(""), ClickReport(gameAppId = info.gameId, gameName = info.name, from = StringDecoder.decode("")))
                // These PushAutoTrackHelper hooks wrap getActivity and receive the same request
                // code, intent and flags as the real call.
                PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                val pendingIntent: PendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                rv.setOnClickPendingIntent(R.id.root, pendingIntent)

            } else {
                val requestCode = appWidgetId + 1005
                // The fallback ClickReport carries only the from value, because there is no game
                // id or name.
                val intent = InnerLaunchDispatchActivity.createIntent(context, StringDecoder.decode(""), StringDecoder.decode(""), ClickReport(from = StringDecoder.decode("")))
                PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                val pendingIntent: PendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                rv.setOnClickPendingIntent(R.id.root, pendingIntent)
            }

            // Only what was set on rv reaches the home screen.
            updateWidget(context, rv)
        }
    }

}
