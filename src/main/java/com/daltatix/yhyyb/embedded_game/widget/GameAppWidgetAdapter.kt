/*
 * Builds a home-screen widget that shows up to three game entries by filling an ordinary inflated
 * layout off-screen and pushing it into the widget's RemoteViews as bitmaps. onUpdate launches a
 * coroutine in the inherited scope, reads the game list from SettingsStore and hands it to
 * refreshRemoteView. That method fills the three slots, suspending on loadBitmap for each icon in
 * list order, then captures the filled layout and a second layout as images and attaches click
 * PendingIntents to the root and to each slot. Finally updateWidget publishes the views and one
 * tracking event is sent per game.
 */
package com.daltatix.yhyyb.embedded_game.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.Html
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameWidgetBean
import com.daltatix.yhyyb.databinding.LayoutWidgetGameEntry42Binding
import com.daltatix.yhyyb.launch_dispatch.InnerLaunchDispatchActivity
import com.talratra.guang.adsource.mediatomsource.AppWidgetConfig
import com.talratra.guang.adsource.mediatomsource.AppWidgetProvider2
import com.talratra.guang.adsource.mediatomsource.ClickReport
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.ImageUtils
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch

/**
 * Widget provider bound to one appWidgetId, which is passed to the AppWidgetProvider2 base and
 * also serves as the base of every PendingIntent request code below.
 */
class GameAppWidgetAdapter internal constructor(appWidgetId: Int) : AppWidgetProvider2(appWidgetId) {

    /**
     * Turns Glide's callback-based loading into a suspend call: the coroutine stays suspended
     * until the target gets a bitmap, a failure or a clear, and returns null for the last two so
     * callers can fall back to a colour placeholder. There is no timeout, so the caller waits as
     * long as Glide takes.
     */
    private suspend fun loadBitmap(context: Context, iconUrl: String): Bitmap? {
        return suspendCoroutine { continuation ->
            Glide.with(context)
                .asBitmap()
                .load(iconUrl)
                .into(
                    object : CustomTarget<Bitmap?>() {

                        // Guards against resuming the continuation more than once
                        private var resumed = false

                        // Resuming a continuation a second time throws IllegalStateException, and
                        // a clear can arrive after a result has already been delivered, so only
                        // the first callback resumes the coroutine.
                        private fun tryResume(bitmap: Bitmap?) {
                            if (!resumed) {
                                resumed = true
                                continuation.resume(bitmap)
                            }
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?,
                        ) {
                            tryResume(resource)
                        }

                        // A clear that arrives before any result resumes with null, so the
                        // suspended caller is not left waiting forever.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            tryResume(null)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            tryResume(null)
                        }
                    }
                )
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Icons are loaded one after another inside the loop, so the total delay is the sum of all the
     * loads. Entries after the third are never placed in a slot, but they still appear in both
     * tracking calls.
     */
    private suspend fun refreshRemoteView(context: Context, list: List<GameWidgetBean>) {
        // Sends one simple event whose text ends with every product name in the list, joined
        // together, including names of entries that get no slot.
        EventTracker.trackSimple(StringDecoder.decode("") + list.joinToString(StringDecoder.decode("")) { it.productName })
        val remoteViews = createRemoteViews(context, R.layout.widget_game_entry_42)
        // Inflated with no parent and never attached to a window; it only serves as the source
        // image for captureView below.
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_widget_game_entry_42, null)
        LayoutWidgetGameEntry42Binding.bind(rootView).also { binding ->
            list.forEachIndexed { index, gameWidgetBean ->
                val gameTitle = gameWidgetBean.productName
                // Parses describeContent as HTML into styled Spanned text, so markup in the
                // description shows as formatting rather than as raw tags.
                val gameDesc = Html.fromHtml(gameWidgetBean.describeContent)
                // Suspends until this icon's load ends; a null result makes the slot show
                // R.color.color_bg instead.
                val gameImgBitmap = loadBitmap(context, gameWidgetBean.iconUrl)
                // The index picks the slot; indices 3 and above match no branch and are silently
                // skipped.
                when (index) {
                    0 -> {
                        binding.tvGameName1.text = gameTitle
                        binding.tvGameDesc1.text = gameDesc
                        if (gameImgBitmap == null) {
                            binding.ivGameLogo1.setImageResource(R.color.color_bg)
                        } else {
                            binding.ivGameLogo1.setImageBitmap(gameImgBitmap)
                        }
                    }

                    1 -> {
                        binding.tvGameName2.text = gameTitle
                        binding.tvGameDesc2.text = gameDesc
                        if (gameImgBitmap == null) {
                            binding.ivGameLogo2.setImageResource(R.color.color_bg)
                        } else {
                            binding.ivGameLogo2.setImageBitmap(gameImgBitmap)
                        }
                    }

                    2 -> {
                        binding.tvGameName3.text = gameTitle
                        binding.tvGameDesc3.text = gameDesc
                        if (gameImgBitmap == null) {
                            binding.ivGameLogo3.setImageResource(R.color.color_bg)
                        } else {
                            binding.ivGameLogo3.setImageBitmap(gameImgBitmap)
                        }
                    }
                }
            }
            // Resets the slots the list did not fill. For example, a list of size 1 gives i = 1
            // and 2, so slots two and three get the placeholder name, an empty description and the
            // colour background; with three or more entries the range is empty.
            for (i in list.size until 3) {
                val text = StringDecoder.decode("")
                when (i) {
                    0 -> {
                        binding.tvGameName1.text = text
                        binding.tvGameDesc1.text = ""
                        binding.ivGameLogo1.setImageResource(R.color.color_bg)
                    }

                    1 -> {
                        binding.tvGameName2.text = text
                        binding.tvGameDesc2.text = ""
                        binding.ivGameLogo2.setImageResource(R.color.color_bg)
                    }

                    2 -> {
                        binding.tvGameName3.text = text
                        binding.tvGameDesc3.text = ""
                        binding.ivGameLogo3.setImageResource(R.color.color_bg)
                    }
                }
            }

            remoteViews.setTextViewText(R.id.tvAppName, StringDecoder.decode(""))
            // Takes a snapshot of the filled layout, sized to wan_dp_220 by wan_dp_128 in pixels,
            // for ivGame. The slot text and icons reach the widget only through this snapshot, so
            // changes made to the binding after this line would not show.
            remoteViews.setImageViewBitmap(R.id.ivGame, ImageUtils.captureView(rootView, context.resources.getDimensionPixelSize(R.dimen.wan_dp_220), context.resources.getDimensionPixelSize(R.dimen.wan_dp_128)))
            // The second layout is captured without changes at wan_dp_72 by wan_dp_26 for ivToday.
            val today = LayoutInflater.from(context).inflate(R.layout.layout_widget_game_entry_42_2, null)
            remoteViews.setImageViewBitmap(R.id.ivToday, ImageUtils.captureView(today, context.resources.getDimensionPixelSize(R.dimen.wan_dp_72), context.resources.getDimensionPixelSize(R.dimen.wan_dp_26)))

            // 设置 root 容器的点击事件
            run {
                // Each click target gets its own offset: root 1005, filled slots 1002 to 1004,
                // empty slots 1012 to 1014. For example, appWidgetId 3 gives the root 1008 and the
                // first slot 1005 or 1015. Distinct codes keep the targets from being treated as
                // one PendingIntent.
                val requestCode = appWidgetId + 1005
                val intent = InnerLaunchDispatchActivity.createIntent(
                    context,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    ClickReport(from = StringDecoder.decode(""))
                )
                // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, so
                // after a refresh the click carries the newest data.
                val clickIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                remoteViews.setOnClickPendingIntent(R.id.root, clickIntent)
            }

            // 设置第一个游戏的点击事件
            if (list.getOrNull(0) != null) {
                val requestCode = appWidgetId + 1002
                val intent = InnerLaunchDispatchActivity.createIntent(
                    context,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    ClickReport(
                        gameAppId = list[0].prdId,
                        gameName = list[0].productName,
                        from = StringDecoder.decode("")
                    )
                )
                val clickIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                remoteViews.setOnClickPendingIntent(R.id.vGame1, clickIntent)
            } else {
                val requestCode = appWidgetId + 1012
                val intent = InnerLaunchDispatchActivity.createIntent(
                    context,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    ClickReport(
                        from = StringDecoder.decode("")
                    )
                )
                val clickIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                remoteViews.setOnClickPendingIntent(R.id.vGame1, clickIntent)
            }

            // 设置第二个游戏的点击事件
            if (list.getOrNull(1) != null) {
                val requestCode = appWidgetId + 1003
                val intent = InnerLaunchDispatchActivity.createIntent(
                    context,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    ClickReport(
                        gameAppId = list[1].prdId,
                        gameName = list[1].productName,
                        from = StringDecoder.decode("")
                    )
                )
                val clickIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                remoteViews.setOnClickPendingIntent(R.id.vGame2, clickIntent)
            } else {
                val requestCode = appWidgetId + 1013
                val intent = InnerLaunchDispatchActivity.createIntent(
                    context,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    ClickReport(
                        from = StringDecoder.decode("")
                    )
                )
                val clickIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                remoteViews.setOnClickPendingIntent(R.id.vGame2, clickIntent)
            }

            // 设置第三个游戏的点击事件
            if (list.getOrNull(2) != null) {
                val requestCode = appWidgetId + 1004
                val intent = InnerLaunchDispatchActivity.createIntent(
                    context,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    ClickReport(
                        gameAppId = list[2].prdId,
                        gameName = list[2].productName,
                        from = StringDecoder.decode("")
                    )
                )
                val clickIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                remoteViews.setOnClickPendingIntent(R.id.vGame3, clickIntent)
            } else {
                val requestCode = appWidgetId + 1014
                val intent = InnerLaunchDispatchActivity.createIntent(
                    context,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    ClickReport(
                        from = StringDecoder.decode("")
                    )
                )
                val clickIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                remoteViews.setOnClickPendingIntent(R.id.vGame3, clickIntent)
            }

            // Publishes the views only after both images and all click targets are set; anything
            // set on remoteViews after this point would need another update.
            updateWidget(context, remoteViews)

            // Sends one detailed event per list entry, including entries beyond the third slot,
            // and only after the widget has been updated.
            list.forEach { gameWidgetBean ->
                EventTracker.newEvent(StringDecoder.decode(""))
                    .put(StringDecoder.decode(""), gameWidgetBean.productName)
                    .put(StringDecoder.decode(""), gameWidgetBean.prdId)
                    .put(StringDecoder.decode(""), gameWidgetBean.productName)
                    .put(StringDecoder.decode(""), StringDecoder.decode(""))
                    .send()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Returns right away. The reading, image loading and widget update all run later in the
     * launched coroutine.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        config: AppWidgetConfig,
    ) {
        scope.launch {
            // An empty list still leads to a full update: all three slots show placeholders and
            // get click intents that carry no game details.
            val gameApps = SettingsStore.getInstance().getGameWidgets()
            refreshRemoteView(context, gameApps)
        }
    }
}
