/*
 * Keeps the app's home-screen widgets, as the system AppWidgetManager lists them, in step with
 * AppWidgetConfig rows in the desktop widget table of AppDatabase, and renders each one through
 * its own AppWidgetProvider2 adapter. initialize reconciles the two sources once. It deletes rows
 * whose ids the launcher no longer shows, starts a row observer and an adapter for each remaining
 * row, and inserts rows for launcher widgets that have none. Each observer calls bindAdapter again
 * when its row changes, and a global collector re-renders every adapter when the notification
 * timing manager signals that a request has finished. Pin requests, removals and shortcut reward
 * text updates also go through this object.
 */
package com.daltatix.yhyyb.embedded_game.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.ArrayMap
import android.widget.Toast
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.daltatix.yhyyb.db.AppDatabase
import com.daltatix.yhyyb.embedded_game.timing.NotificationWidgetsTimingManager
import com.daltatix.yhyyb.embedded_game.widget.shortcut.GameShortcutWidgetAdapter
import com.daltatix.yhyyb.embedded_game.widget.shortcut.GameShortcutWidgetProvider
import com.daltatix.yhyyb.embedded_game.widget.welfare.WelfareCenterWidgetAdapter
import com.daltatix.yhyyb.embedded_game.widget.welfare.WelfareCenterWidgetProvider
import com.talratra.guang.adsource.mediatomsource.AppWidgetConfig
import com.talratra.guang.adsource.mediatomsource.AppWidgetProvider2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.talratra.guang.adsource.mediatomsource.EventTracker
import kotlinx.coroutines.flow.Flow
import com.talratra.guang.adsource.mediatomsource.GameShortcutInfo
import com.talratra.guang.adsource.mediatomsource.ImageUtils
import kotlinx.coroutines.Job
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

object GameAppWidgetManager {

    private val logTag: String = StringDecoder.decode("")

    /**
     * All row observers and the refresh collector run on Dispatchers.Default in this one scope,
     * which is never cancelled here, so jobs end only when they are cancelled per id.
     */
    private val scope: CoroutineScope =
        CoroutineScope(Dispatchers.Default)

    /**
     * Pairs a row observer flow with the coroutine collecting it, so that collection can be
     * stopped when the widget is listened to again or removed.
     */
    data class FlowJobHolder(
        val flow: Flow<AppWidgetConfig>,
        val job: Job,
    ) {
        fun cancelJob() {
            job.cancel()
        }
    }

    /**
     * Holds one adapter per appWidgetId, created lazily in bindAdapter and destroyed in
     * removeWidgets. Every access here locks on this map because bindAdapter runs from several
     * coroutines.
     */
    private val adapters: ArrayMap<Int, AppWidgetProvider2> = ArrayMap()

    /**
     * Active row observers by appWidgetId. listenDesktopAppWidget cancels and replaces any
     * existing entry, so an id has at most one live observer.
     */
    private val listenerJobs: androidx.collection.ArrayMap<Int, FlowJobHolder> = androidx.collection.ArrayMap()

    /**
     * Inserts a row for each launcher id of the given provider that currentWidgets lacks, then
     * starts its observer and renders it. The provider class picks the request code, and any class
     * other than the three known providers yields null, so its id is skipped. Example:
     * appWidgetIds [5, 9] with only 5 in currentWidgets inserts a row for 9 alone.
     */
    private fun registerNewWidgets(
        context: Context,
        appWidgetManager: AppWidgetManager,
        currentWidgets: Map<Int, AppWidgetConfig>,
        appWidgetIds: IntArray,
        provider: Class<out BaseAppWidgetProvider>,
    ) {
        val newWidgetIds: MutableList<Int> = mutableListOf()
        // 新增的
        for (appWidgetId: Int in appWidgetIds) {
            // Ids already in the map were listened to and bound earlier in initialize, so only the
            // missing ones need work.
            if (currentWidgets[appWidgetId] == null) {
                newWidgetIds.add(appWidgetId)
            }
        }
        for (id in newWidgetIds) {
            val widget = when (provider) {
                GameAppWidgetProvider::class.java -> {
                    AppWidgetConfig(id, AddWidgetRequestCode.GAME_ENTRY.code)
                }

                GameShortcutWidgetProvider::class.java -> {
                    AppWidgetConfig(id, AddWidgetRequestCode.GAME_SHORT_CUT.code)
                }

                WelfareCenterWidgetProvider::class.java -> {
                    AppWidgetConfig(id, AddWidgetRequestCode.WELFARE_CENTER.code)
                }

                else -> null
            } ?: continue
            // The row must exist before listening and binding, since both read it back by id.
            AppDatabase.getDatabase().getDesktopAppWidgetDao().insert(widget)
            listenDesktopAppWidget(context, appWidgetManager, widget.appWidgetId)
            bindAdapter(context, appWidgetManager, widget.appWidgetId)
        }
        if (newWidgetIds.isNotEmpty()) {
            LogUtil.d(
                logTag,
                StringDecoder.decode("") + provider + StringDecoder.decode("") + newWidgetIds.joinToString(
                    separator = StringDecoder.decode("")
                )
            )
        }
    }

    /**
     * Maps a stored request code to its adapter type. Unknown codes fall back to
     * GameAppWidgetAdapter, so every row gets some adapter.
     */
    private fun createAdapter(widget: AppWidgetConfig): AppWidgetProvider2 {
        val adapter =
            when (widget.code) {

                AddWidgetRequestCode.GAME_ENTRY.code -> {
                    GameAppWidgetAdapter(widget.appWidgetId)
                }

                AddWidgetRequestCode.GAME_SHORT_CUT.code -> {
                    GameShortcutWidgetAdapter(widget.appWidgetId)
                }

                AddWidgetRequestCode.WELFARE_CENTER.code -> {
                    WelfareCenterWidgetAdapter(widget.appWidgetId)
                }

                else -> {
                    GameAppWidgetAdapter(widget.appWidgetId)
                }
            }
        return adapter
    }

    /**
     * Asks the launcher to pin the provider that matches code, on Android O and above only. Codes
     * other than the three known ones return without doing anything, as does a false result from
     * ImageUtils.isPinWidgetSupported(). If the user confirms, the system fires the broadcast to
     * AddWidgetReceiver with the code and the optional extra bundle.
     */
    fun requestPinWidget(
        context: Context, code: Int,
        extra: Bundle? = null,
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val widgetManager = context.getSystemService(AppWidgetManager::class.java)
            val appWidgetProvider =
                when (code) {
                    AddWidgetRequestCode.GAME_ENTRY.code -> {
                        GameAppWidgetProvider::class.java
                    }

                    AddWidgetRequestCode.GAME_SHORT_CUT.code -> {
                        GameShortcutWidgetProvider::class.java
                    }

                    AddWidgetRequestCode.WELFARE_CENTER.code -> {
                        WelfareCenterWidgetProvider::class.java
                    }

                    else -> return
                }
            val appWidgetProviderComponentName = ComponentName(context, appWidgetProvider)
            val widgetSupported =
                ImageUtils.isPinWidgetSupported()
            if (widgetSupported) {
                val intent = Intent().apply {
                    setClass(context, AddWidgetReceiver::class.java)
                    action = StringDecoder.decode("")
                    putExtra(
                        StringDecoder.decode(""),
                        code
                    )
                    putExtra(
                        StringDecoder.decode(""),
                        extra
                    )
                }
                // Using the code as the request code gives one PendingIntent per widget kind. With
                // FLAG_UPDATE_CURRENT, a second request of the same kind replaces the extras of
                // the pending one instead of adding another.
                val requestCode = code
                val callback = PendingIntent.getBroadcast(
                    context,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                // No widget option bundle is passed, so the extra reaches the app only through the
                // callback intent.
                widgetManager.requestPinAppWidget(
                    appWidgetProviderComponentName,
                    null,
                    callback,
                )

                // Feedback differs per kind: game entry shows a toast and sends a tracking event,
                // shortcut shows only a toast, and welfare center shows nothing. It appears as
                // soon as the request is made, before the user answers the system prompt.
                when (code) {
                    AddWidgetRequestCode.GAME_ENTRY.code -> {
                        Toast.makeText(
                            context,
                            StringDecoder.decode(""),
                            Toast.LENGTH_LONG
                        ).show()
                        EventTracker.EventBuilder(StringDecoder.decode(""))
                            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                            .send()
                    }

                    AddWidgetRequestCode.GAME_SHORT_CUT.code -> {
                        Toast.makeText(
                            context,
                            StringDecoder.decode(""),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                }
            }
        }
    }

    /**
     * Asks the launcher, not the database, so the answer is true whenever at least one
     * GameAppWidgetProvider instance is placed.
     */
    fun hasGameWidget(activity: Activity): Boolean {
        val appWidgetManager = AppWidgetManager.getInstance(activity)
        val ids = appWidgetManager.getAppWidgetIds(
            ComponentName(
                activity,
                GameAppWidgetProvider::class.java
            )
        )
        return ids.isNotEmpty()
    }

    fun hasWelfareWidget(activity: Activity): Boolean {
        val appWidgetManager = AppWidgetManager.getInstance(activity)
        val ids = appWidgetManager.getAppWidgetIds(
            ComponentName(
                activity,
                WelfareCenterWidgetProvider::class.java
            )
        )
        return ids.isNotEmpty()
    }

    /**
     * Writes a row directly without starting an observer or an adapter. config and extra take
     * their defaults when not given.
     */
    fun saveWidget(
        appWidgetId: Int,
        code: Int,
        config: String = StringDecoder.decode(""),
        extra: String = "",
    ) {
        val widget = AppWidgetConfig(
            appWidgetId,
            code,
            config,
            extra,
        )
        AppDatabase.getDatabase().getDesktopAppWidgetDao().insert(widget)
    }

    /**
     * Set only at the end of initialize, so a call that throws partway leaves it false and a later
     * call runs everything again.
     */
    private var initialized = false

    /**
     * Starts the refresh collector, removes stale rows, observes and binds each surviving row,
     * then registers launcher widgets that have no row. These steps must run in that order.
     */
    fun initialize(context: Context) {
        if (initialized) {
            return
        }
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // 通知与小组件数据刷新完成后，重新渲染所有桌面小组件（通知由 GameForegroundService 刷新）
        scope.launch {
            // Each emission re-renders every widget that already has an adapter. The keys are
            // copied under the lock so that bindAdapter can take the lock per id without the map
            // being held during dispatch.
            NotificationWidgetsTimingManager.getRequestDoneState().collect {
                synchronized(adapters) { adapters.keys.toList() }.forEach { id -> bindAdapter(context, appWidgetManager, id) }
            }
        }
        // Snapshot taken before cleanup, used only to find stale ids.
        val currentRegisterWidgets = AppDatabase.getDatabase().getDesktopAppWidgetDao().getAll()
        LogUtil.d(
            logTag,
            StringDecoder.decode("")
        )
        LogUtil.d(
            logTag,
            StringDecoder.decode("") + currentRegisterWidgets.asSequence()
                .map { it.appWidgetId }
                .joinToString(separator = StringDecoder.decode(""))
        )
        //为防止桌面组件更新但没有注册组件历史数据的处理
        val desktopWidgetIds = mutableListOf<Int>()
        // The launcher's current ids per provider, reused below to register widgets that are
        // missing from the database.
        val map = mapOf(
            GameAppWidgetProvider::class.java to appWidgetManager.getAppWidgetIds(
                ComponentName(context, GameAppWidgetProvider::class.java)
            ),
            GameShortcutWidgetProvider::class.java to appWidgetManager.getAppWidgetIds(
                ComponentName(context, GameShortcutWidgetProvider::class.java),
            ),
            WelfareCenterWidgetProvider::class.java to appWidgetManager.getAppWidgetIds(
                ComponentName(context, WelfareCenterWidgetProvider::class.java),
            ),
        )
        for (provider in map.keys) {
            val ids = map[provider] ?: continue
            desktopWidgetIds.addAll(ids.toList())
        }
        LogUtil.d(
            logTag,
            StringDecoder.decode("")
        )
        LogUtil.d(
            logTag,
            StringDecoder.decode("") + desktopWidgetIds.joinToString(
                separator = StringDecoder.decode("")
            )
        )
        // Set difference: rows whose ids the launcher no longer shows. Example: database ids {3,
        // 7, 8} and launcher ids {7, 8, 12} give removeIds {3}; id 12 is handled later by
        // registerNewWidgets.
        val removeIds =
            currentRegisterWidgets.map { it.appWidgetId }.toSet() - desktopWidgetIds.toSet()
        for (removeId in removeIds) {
            // Deletes by a config that carries only the id, with all other fields left at their
            // defaults.
            AppDatabase.getDatabase().getDesktopAppWidgetDao().delete(
                AppWidgetConfig(
                    appWidgetId = removeId,
                )
            )
        }
        LogUtil.d(
            logTag,
            StringDecoder.decode("") + removeIds.joinToString(
                separator = StringDecoder.decode("")
            )
        )
        // Read again after the deletions, so observers and adapters start only for rows that
        // survived.
        val newData = AppDatabase.getDatabase().getDesktopAppWidgetDao().getAll()
        //给注册的组件设置监听事件
        newData.forEach {
            listenDesktopAppWidget(
                context,
                appWidgetManager, it.appWidgetId
            )
            bindAdapter(context, appWidgetManager, it.appWidgetId)
        }
        // Lookup by id for registerNewWidgets. In the example above it holds 7 and 8, so 12 is the
        // one that gets inserted.
        val currentWidgetSet: MutableMap<Int, AppWidgetConfig> =
            HashMap()
        newData.forEach {
            currentWidgetSet[it.appWidgetId] = it
        }
        for (provider in map.keys) {
            val ids = map[provider] ?: continue
            registerNewWidgets(
                context,
                appWidgetManager,
                currentWidgetSet,
                ids,
                provider,
            )
        }
        initialized = true
    }

    /**
     * Cancels any earlier observer for id, then collects the row's flow and re-renders through
     * bindAdapter on each non-null emission for this id. A null emission means the row is gone; it
     * is only logged and the adapter is kept.
     */
    private fun listenDesktopAppWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        id: Int,
    ) {
        var flowJobHolder = listenerJobs[id]
        flowJobHolder?.cancelJob()
        listenerJobs.remove(id)
        // distinctUntilChanged drops any emission equal to the previous one, so a re-emitted but
        // unchanged row causes no redraw.
        val flow = AppDatabase.getDatabase().getDesktopAppWidgetDao().observeById(id)
            .distinctUntilChanged()
        val job = scope.launch {
            flow.collect {
                if (it == null) {
                    LogUtil.d(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    LogUtil.d(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") + id + StringDecoder.decode("") + flowJobHolder
                    )
                    return@collect
                }
                LogUtil.d(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                LogUtil.d(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + it.appWidgetId + StringDecoder.decode("") +
                        id + StringDecoder.decode("") + flowJobHolder
                )
                if (it.appWidgetId == id) {
                    bindAdapter(context, appWidgetManager, id)
                }
            }
        }
        // Recorded only after the launch, replacing the entry removed above.
        flowJobHolder = FlowJobHolder(
            flow,
            job,
        )
        LogUtil.d(
            logTag,
            StringDecoder.decode("")
        )
        LogUtil.d(
            logTag,
            StringDecoder.decode("") + id + StringDecoder.decode("") + flowJobHolder
        )
        listenerJobs[id] = flowJobHolder
    }

    /**
     * For each id that has a row, deletes the row, stops its observer, and removes and destroys
     * its adapter. Ids with no row are skipped entirely, along with any observer or adapter they
     * have.
     */
    fun removeWidgets(context: Context, widgetIds: IntArray) {
        for (widgetId in widgetIds) {
            val config = AppDatabase.getDatabase().getDesktopAppWidgetDao().getById(widgetId)
                ?: continue
            AppDatabase.getDatabase().getDesktopAppWidgetDao().delete(config)
            // Cancelled after the delete, so the observer may first receive a null emission, which
            // it only logs.
            listenerJobs[widgetId]?.cancelJob()
            listenerJobs.remove(widgetId)
            // Removed under the lock. A later bindAdapter for this id finds no row and returns, so
            // no new adapter is created.
            val adapter = synchronized(adapters) { adapters.remove(widgetId) }
            adapter?.destroy()
        }
    }

    /**
     * Does nothing when context or appWidgetManager is null, or when appWidgetIds is null. For
     * each id it inserts a row with code if none exists, then restarts the observer. Rendering is
     * left to the observer's emissions rather than a direct bindAdapter call.
     */
    fun attachWidgets(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?,
        code: Int,
    ) {
        if (context == null) {
            return
        }
        if (appWidgetManager == null) {
            return
        }
        appWidgetIds?.forEach { id ->
            //数据库中没有记录时补上
            var widgetInDb = AppDatabase.getDatabase().getDesktopAppWidgetDao().getById(id)
            if (widgetInDb == null) {
                AppDatabase.getDatabase().getDesktopAppWidgetDao().insert(
                    AppWidgetConfig(
                        id,
                        code,
                    )
                )
            }
            listenDesktopAppWidget(context, appWidgetManager, id)
        }
    }

    /**
     * Returns without doing anything if the row is missing. Under the lock it creates and starts
     * at most one adapter per id, then dispatches the freshly read config outside the lock on the
     * caller's thread.
     */
    private fun bindAdapter(context: Context, appWidgetManager: AppWidgetManager, id: Int) {
        val config = AppDatabase.getDatabase().getDesktopAppWidgetDao().getById(id) ?: return
        //确保每个widget都有adapter对象
        val adapter = synchronized(adapters) {
            var adapter = adapters[id]
            if (adapter == null) {
                adapter = createAdapter(config)
                adapter.start()
                adapters[id] = adapter
            }
            adapter
        }
        LogUtil.d(
            logTag,
            StringDecoder.decode("") + adapter
        )
        adapter.dispatchUpdate(context, appWidgetManager, config)
    }

    /**
     * Queues the update on the ThreadUtils IO pool and returns at once.
     */
    fun updateWidgetName(gameId: String, nextTaskReward: String) {
        ThreadUtils.executeByIo(UpdateNameTask(gameId, nextTaskReward))
    }

    /**
     * Background task that rewrites the shortcut reward text stored in the config JSON of every
     * shortcut widget showing gameId.
     */
    class UpdateNameTask(
        private val gameId: String,
        private val nextTaskReward: String,
    ) : ThreadUtils.Task<Boolean>() {
        override fun onSuccess(result: Boolean?) {
            LogUtil.d(
                StringDecoder.decode(""),
                StringDecoder.decode("") + result
            )
        }

        override fun doInBackground(): Boolean {
            // Rows are filtered by shortcut code and gameId in the query and checked against
            // gameId again after their config is parsed.
            val widgets = AppDatabase.getDatabase().getDesktopAppWidgetDao().getListByIdAndName(
                AddWidgetRequestCode.GAME_SHORT_CUT.code,
                gameId,
            )
            val gameId = gameId
            val nextTaskReward = nextTaskReward
            widgets.forEach {
                val gameShortcutInfo: GameShortcutInfo? =
                    it.parseConfig(GameShortcutInfo::class.java)
                // Rows whose config does not parse into GameShortcutInfo are skipped.
                if (gameShortcutInfo == null) {
                    return@forEach
                }
                if (gameShortcutInfo.gameId == gameId) {
                    gameShortcutInfo.nextTaskReward4Shortcut = nextTaskReward
                    // The whole info is serialized back and stored for the row with that
                    // appWidgetId. If the row changes, its observer from listenDesktopAppWidget
                    // re-renders the widget.
                    val content = GsonUtils.toJson(gameShortcutInfo)

                    AppDatabase.getDatabase().getDesktopAppWidgetDao().updateByKey(
                        content,
                        it.appWidgetId
                    )
                }
            }
            // Returns true whenever no exception is thrown; a thrown error goes to onFail instead.
            return true
        }

        /**
         * Joins the error message (empty when there is none), gameId and nextTaskReward with
         * full-width commas, then logs the text and sends it as a simple tracking event.
         */
        override fun onFail(t: Throwable?) {
            t?.printStackTrace()
            val content = buildString {
                append(StringDecoder.decode(""))
                append(t?.message.orEmpty())
                append('，')
                append(gameId)
                append('，')
                append(nextTaskReward)
            }
            LogUtil.d(
                StringDecoder.decode(""),
                content
            )
            EventTracker.trackSimple(content)
        }

        /**
         * Cancellation needs no cleanup, since any rows already written stay as they are.
         */
        override fun onCancel() = Unit

    }
}
