/*
 * Runs a foreground service that keeps a game-entry notification on screen. onCreate first posts a
 * plain notification through startForeground, then collects
 * NotificationWidgetsTimingManager.getAppWidgetState() and rebuilds the notification on every
 * emission. Each rebuild goes refreshNotification → updateNotification → buildRemoteViews: it
 * reads the GameWidgetBean list from SettingsStore, loads icons with Glide one after another,
 * renders an inflated layout to a bitmap and wraps it in RemoteViews with click targets. All
 * coroutine work runs on a Main-dispatcher scope that onDestroy cancels, and every post reuses one
 * notification id and channel, so each replaces the previous one.
 */
package com.daltatix.yhyyb.embedded_game.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.IBinder
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameWidgetBean
import com.daltatix.yhyyb.databinding.LayoutNotifyGameEntry1Binding
import com.daltatix.yhyyb.embedded_game.timing.NotificationWidgetsTimingManager
import com.daltatix.yhyyb.launch_dispatch.InnerLaunchDispatchActivity
import com.talratra.guang.adsource.mediatomsource.ClickReport
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.ImageUtils
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 展示游戏通知的前台服务
 */
class GameForegroundService : Service() {

    private val tag = StringDecoder.decode("") + GameForegroundService::class.java.simpleName
    /**
     * Shared by the default notification and every game notification, so each startForeground call
     * replaces the one already shown instead of adding another.
     */
    private val notificationId = 11003
    /**
     * Main dispatcher because the views inflated and captured in buildRemoteViews are touched on
     * this scope; cancelling it in onDestroy stops both the state collection and any rebuild still
     * waiting on Glide or delay.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Mutated only through nextRequestCode, which keeps each PendingIntent's request code
     * distinct.
     */
    private var requestCode: Int = 1

    /**
     * Used as both the channel id created on Android O and later and the channel of every builder
     * here, so all notifications land in that one channel.
     */
    private val channelId: String = GameForegroundService::class.java.simpleName

    override fun onCreate() {
        super.onCreate()
        LogUtil.log(tag, StringDecoder.decode(""))
        // Must run before anything suspends: a service started with startForegroundService (see
        // start) has to call startForeground soon, so a plain notification goes up at once and the
        // game notification replaces it later.
        showForegroundNotification()

        scope.launch {
            // Every emission triggers a full rebuild; the emitted value itself is ignored and the
            // data is re-read from SettingsStore.
            NotificationWidgetsTimingManager.getAppWidgetState().collect {
                refreshNotification()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        // Returns whatever the base Service returns, which on current platforms is START_STICKY,
        // so the system may recreate the service after killing it.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Returning null means the service cannot be bound and is only started.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * 先展示一个默认的前台通知，之后由游戏通知替换。
     */
    private fun showForegroundNotification() {
        val builder = NotificationCompat.Builder(this, channelId)
        builder.setSmallIcon(R.mipmap.ic_launcher)
        // The title depends on the g0() flag of SettingsStore; both branches go through
        // StringDecoder.
        val title =
            if (SettingsStore.getInstance().g0()) StringDecoder.decode("") else StringDecoder.decode("")
        builder.setContentTitle(title)
        builder.setContentText(StringDecoder.decode(""))

        // Each PendingIntent takes its own request code; with FLAG_UPDATE_CURRENT, intents that
        // differ only in extras would otherwise share one PendingIntent and overwrite each other's
        // ClickReport.
        val req = nextRequestCode()
        val intent = InnerLaunchDispatchActivity.createIntent(
            this,
            dispatchType = StringDecoder.decode(""),
            componentsType = StringDecoder.decode(""),
            clickReport = ClickReport(
                from = StringDecoder.decode("")
            )
        )
        // The PushAutoTrackHelper calls wrap PendingIntent.getActivity with the same arguments,
        // one before and one after, so keep all three in step when any argument changes.
        PushAutoTrackHelper.hookIntentGetActivity(this, req, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val pendingIntent = PendingIntent.getActivity(
            this,
            req,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        PushAutoTrackHelper.hookPendingIntentGetActivity(
            pendingIntent,
            this,
            req,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        builder.setContentIntent(pendingIntent)
        val notification = builder.build()
        // 8.0 后必须给通知设置一个channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(StringDecoder.decode("")) as NotificationManager
            // Creating a channel with an id that already exists does not add a second one, so
            // calling this on every onCreate is harmless.
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    StringDecoder.decode(""),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
        // 展示通知
        this.startForeground(notificationId, notification)
    }

    /**
     * Suspends once per item while its icon loads, so the slots fill in order and the call takes
     * as long as all loads together. Items past index 2 are ignored by the when, and missing slots
     * get placeholder text and image.
     */
    private suspend fun buildRemoteViews(
        context: Context,
        items: MutableList<GameWidgetBean>
    ): RemoteViews {
        // Inflated without a parent because it is never attached to a window; it is only drawn
        // into a bitmap further down.
        val widetView = LayoutInflater.from(context)
            .inflate(R.layout.layout_notify_game_entry_1, null)
        val viewBinding = LayoutNotifyGameEntry1Binding.bind(widetView)
        // A color resource passed to setImageResource, shown whenever loadBitmap returns null
        // (failure or cleared load).
        val placehodler = R.color.color_bg
        items.forEachIndexed { index, game ->
            val name = game.productName
            // Reward text is the income value followed by a decoded suffix.
            val setReward = game.income + StringDecoder.decode("")
            val bitmapLoad = loadBitmap(context, game.iconUrl)
            when (index) {
                0 -> {
                    viewBinding.tvGameName1.text = name
                    viewBinding.tvGameRedPacket.text = setReward
                    if (bitmapLoad == null) {
                        viewBinding.ivGameLogo1.setImageResource(placehodler)
                    } else {
                        viewBinding.ivGameLogo1.setImageBitmap(bitmapLoad)
                    }
                }

                1 -> {
                    viewBinding.tvGameName2.text = name
                    viewBinding.tvGameRedPacket2.text = setReward
                    if (bitmapLoad == null) {
                        viewBinding.ivGameLogo2.setImageResource(placehodler)
                    } else {
                        viewBinding.ivGameLogo2.setImageBitmap(bitmapLoad)
                    }
                }

                2 -> {
                    viewBinding.tvGameName3.text = name
                    viewBinding.tvGameRedPacket3.text = setReward
                    if (bitmapLoad == null) {
                        viewBinding.ivGameLogo3.setImageResource(placehodler)
                    } else {
                        viewBinding.ivGameLogo3.setImageBitmap(bitmapLoad)
                    }
                }
            }
        }

        // 补齐其他的数据
        val emptySlotCount = 3 - items.size
        for (j in 0 until emptySlotCount) {
            val emptyName = StringDecoder.decode("")
            val emptyReward = StringDecoder.decode("")
            when (items.size + j) {
                0 -> {
                    viewBinding.tvGameName1.text = emptyName
                    viewBinding.tvGameRedPacket.text = emptyReward
                    viewBinding.ivGameLogo1.setImageResource(placehodler)
                }

                1 -> {
                    viewBinding.tvGameName2.text = emptyName
                    viewBinding.tvGameRedPacket2.text = emptyReward
                    viewBinding.ivGameLogo2.setImageResource(placehodler)
                }

                2 -> {
                    viewBinding.tvGameName3.text = emptyName
                    viewBinding.tvGameRedPacket3.text = emptyReward
                    viewBinding.ivGameLogo3.setImageResource(placehodler)
                }
            }
        }

        // Explicit pixel sizes from dimens are passed to captureView because the detached layout
        // has no parent to size it.
        val w = context.resources.getDimensionPixelSize(R.dimen.wan_dp_216)
        val h =
            context.resources.getDimensionPixelSize(R.dimen.wan_dp_102)
        val widget2Bitmap = ImageUtils.captureView(widetView, w, h)

        // RemoteViews cannot carry the bound view directly, so the whole three-slot layout is sent
        // as one captured bitmap in ivGame.
        val remoteViews = RemoteViews(context.packageName, R.layout.notify_game_entry)
        remoteViews.setImageViewBitmap(R.id.ivGame, widget2Bitmap)
        remoteViews.setTextViewText(R.id.tvAppName, StringDecoder.decode(""))

        // 更多
        val imgMore = ImageView(context)
        imgMore.setImageResource(R.mipmap.img_notify_game_entry_2)
        val captureView = ImageUtils.captureView(
            imgMore,
            context.resources.getDimensionPixelSize(R.dimen.wan_dp_100),
            context.resources.getDimensionPixelSize(R.dimen.wan_dp_32)
        )
        remoteViews.setImageViewBitmap(R.id.ivMore, captureView)


        val req = nextRequestCode()
        val intent = InnerLaunchDispatchActivity.createIntent(
            context,
            dispatchType = StringDecoder.decode(""),
            componentsType = StringDecoder.decode(""),
            clickReport = ClickReport(
                from = StringDecoder.decode("")
            )
        )
        PushAutoTrackHelper.hookIntentGetActivity(context, req, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val pendingIntent = PendingIntent.getActivity(
            context,
            req,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        PushAutoTrackHelper.hookPendingIntentGetActivity(
            pendingIntent,
            context,
            req,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Clicks on the whole notification open the general entry; the three slot views get their
        // own PendingIntents below.
        remoteViews.setOnClickPendingIntent(
            R.id.root,
            pendingIntent
        )
        // getOrNull passes null for empty slots, which then report only the from field.
        setClickIntent(context, remoteViews, R.id.vGame1, items.getOrNull(0))
        setClickIntent(context, remoteViews, R.id.vGame2, items.getOrNull(1))
        setClickIntent(context, remoteViews, R.id.vGame3, items.getOrNull(2))
        return remoteViews
    }

    /**
     * 设置点击意图
     */
    private fun setClickIntent(
        context: Context,
        remoteViews: RemoteViews,
        viewId: Int,
        gameInfoBean: GameWidgetBean?
    ) {
        // One request code per slot, so a rebuild consumes four codes here plus the one for the
        // root.
        val req = nextRequestCode()
        val clickReport = if (gameInfoBean != null) {
            ClickReport(
                gameAppId = gameInfoBean.prdId,
                gameName = gameInfoBean.productName,
                from = StringDecoder.decode("")
            )
        } else {
            ClickReport(
                from = StringDecoder.decode("")
            )
        }
        val intent = InnerLaunchDispatchActivity.createIntent(
            context,
            dispatchType = StringDecoder.decode(""),
            componentsType = StringDecoder.decode(""),
            clickReport = clickReport
        )
        PushAutoTrackHelper.hookIntentGetActivity(context, req, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val pendingIntent = PendingIntent.getActivity(
            context,
            req,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        PushAutoTrackHelper.hookPendingIntentGetActivity(
            pendingIntent,
            context,
            req,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        remoteViews.setOnClickPendingIntent(
            viewId,
            pendingIntent
        )
    }

    /**
     * 加载图片url
     */
    private suspend fun loadBitmap(context: Context, url: String?): Bitmap? {
        // Bridges Glide's callbacks into a suspend call: the coroutine waits until
        // BitmapLoadTarget resumes it with a bitmap or null.
        return suspendCoroutine { continuation ->
            Glide.with(context)
                .asBitmap()
                .load(url)
                .into(BitmapLoadTarget(continuation))
        }
    }

    /**
     * 加载图片的 target
     */
    class BitmapLoadTarget(private val continuation: Continuation<Bitmap?>) :
        CustomTarget<Bitmap>() {
        /**
         * A continuation may be resumed only once; onLoadCleared can follow onResourceReady, and a
         * second resume would throw IllegalStateException.
         */
        private var hasResumed = false

        private fun safeResume(value: Bitmap?) {
            if (!hasResumed) {
                hasResumed = true
                continuation.resume(value)
            }
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            safeResume(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            safeResume(null)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            safeResume(null)
        }

    }

    /**
     * 在小米机型上，30 秒后再刷新一次
     */
    private fun scheduleRefresh() {
        // Only when RomUtils.isXiaomi() and SettingsStore reports a pending refresh is a second
        // refresh queued 30 seconds later.
        val miui = RomUtils.isXiaomi()
        if (miui && SettingsStore.getInstance().isMiuiNotificationRefreshPending()) {
            LogUtil.log(tag, StringDecoder.decode(""))
            // The delayed runnable goes through ThreadUtils, not the coroutine scope, so
            // cancelling scope does not cancel it.
            ThreadUtils.runOnUiThreadDelayed({
                refreshIfEnabled()
            }, 30 * 1000L)
        }
    }

    private fun refreshIfEnabled() {
        val isNotificationEnabled = NotificationUtils.areNotificationsEnabled()
        if (isNotificationEnabled) {
            // 刷新通知
            refreshNotification()
            // Marked only after a refresh actually ran; if notifications are off, the flag stays
            // pending.
            SettingsStore.getInstance().markMiuiNotificationRefreshed()
        }
    }

    /**
     * 更新通知
     */
    private fun updateNotification(context: Context, items: MutableList<GameWidgetBean>) {
        // Each call starts its own coroutine, so several emissions can run rebuilds side by side;
        // the last startForeground to finish decides what is shown.
        scope.launch {
            try {
                val remoteViews = buildRemoteViews(context, items)
                val builder = NotificationCompat.Builder(context, channelId)
                builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContent(remoteViews)
                val notification = builder.build()
                // Same notificationId as the default notification, so this replaces it rather than
                // posting a second one.
                startForeground(notificationId, notification)

                LogUtil.log(tag, StringDecoder.decode(""))
                // Sends one event per item, carrying its productName and prdId.
                items.forEach {
                    EventTracker.newEvent(StringDecoder.decode(""))
                        .put(StringDecoder.decode(""), it.productName)
                        .put(StringDecoder.decode(""), it.prdId)
                        .put(StringDecoder.decode(""), it.productName)
                        .put(StringDecoder.decode(""), StringDecoder.decode(""))
                        .send()
                }
                // 检测通知是否展示了
                delay(2000)
                // After two seconds the app-level notification permission is checked and a second
                // event is sent only if it is on.
                val isNotificationEnabled = NotificationUtils.areNotificationsEnabled()
                if (isNotificationEnabled) {
                    EventTracker.newEvent(StringDecoder.decode(""))
                        .put(StringDecoder.decode(""), StringDecoder.decode(""))
                        .send()

                }
            } catch (e : Exception) {
                // Any failure in building or posting is only printed; the code below still runs.
                e.printStackTrace()
            }
            // 刷新通知
            scheduleRefresh()
        }
    }

    private fun refreshNotification() {
        val cache = SettingsStore.getInstance()
        // Reads the list straight from SettingsStore each time, and passes it on unchanged, with
        // the service as context.
        val notificationWidgetItems = SettingsStore.getInstance().getGameWidgets()
        updateNotification(this, notificationWidgetItems)
    }

    private fun nextRequestCode(): Int {
        // Codes run from 2 to 10001: at 10000 the call returns 10001, and the next call resets to
        // 1 and returns 2.
        if (requestCode > 10000) {
            requestCode = 1
        }
        return ++requestCode
    }


    companion object {
        /**
         * 启动服务
         */
        fun start(context: Context) {
            val intent = Intent(context, GameForegroundService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O a background start needs startForegroundService, which obliges
                // the service to call startForeground shortly, done in onCreate.
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }
}
