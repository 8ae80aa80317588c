/*
 * Robolectric tests for the timed refresh broadcast, with AppDatabase's companion shadowed so that
 * getDatabase returns one in-memory database. Its DAO keeps widget configs in a MutableStateFlow
 * map keyed by widget id. One test creates a game widget, fires the app-widget operation and
 * expects the server's games on the widget's two game views. The other fires the welfare
 * operation, waits for the done state and checks that the first welfare task was saved to
 * SettingsStore. Taps are read back through the extras of the activity each click starts.
 */
package com.daltatix.yhyyb.embedded_game

import android.appwidget.AppWidgetManager
import android.content.Intent
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.db.AppDatabase
import com.daltatix.yhyyb.embedded_game.timing.NotificationWidgetsBroadcast
import com.daltatix.yhyyb.embedded_game.timing.OperationType
import com.daltatix.yhyyb.embedded_game.widget.GameAppWidgetProvider
import com.daltatix.yhyyb.game.bussiness.GameTestServer
import com.daltatix.yhyyb.game.bussiness.waitFor
import com.talratra.guang.adsource.mediatomsource.AppWidgetConfig
import com.talratra.guang.adsource.mediatomsource.GameDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import com.daltatix.yhyyb.embedded_game.timing.NotificationWidgetsTimingManager
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The refresh alarm as the desktop sees it: a game widget on the home screen, the alarm's broadcast, the server's new
 * games on the widget. Room can't open AppDatabase in this build (its name and SQL are hidden strings): here the
 * widgets' table is kept in memory.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WidgetRefreshTest.WidgetTableInMemory::class], instrumentedPackages = ["com.daltatix.yhyyb.db"])
class WidgetRefreshTest {

    /**
     * The shadow targets the companion by class name; instrumentedPackages lets Robolectric
     * instrument the db package, so the shadow can take effect.
     */
    @Implements(className = "com.daltatix.yhyyb.db.AppDatabase\$Companion")
    class WidgetTableInMemory {
        @Implementation
        fun getDatabase(): AppDatabase = database

        companion object {
            /**
             * Built once with the companion, so every getDatabase call in a run gets the same
             * instance and the same rows.
             */
            private val database: AppDatabase = object : AppDatabase() {
                // Each write replaces the map instead of mutating it, so the flow's collectors see
                // a new value after every change.
                val rows = MutableStateFlow(mapOf<Int, AppWidgetConfig>())
                val dao = object : GameDao() {
                    override fun insert(entity: AppWidgetConfig): Long {
                        // Insert replaces any row with the same widget id and returns that id as
                        // the row id.
                        rows.update { it + (entity.appWidgetId to entity) }
                        return entity.appWidgetId.toLong()
                    }

                    override fun delete(config: AppWidgetConfig) = rows.update { it - config.appWidgetId }
                    // Update re-inserts each row and returns how many were passed, whether or not
                    // they existed.
                    override fun update(vararg params: AppWidgetConfig): Int = params.onEach { insert(it) }.size
                    override fun updateByKey(config: String, appWidgetId: Int) =
                        rows.update { r -> r[appWidgetId]?.let { r + (appWidgetId to it.copy(config = config)) } ?: r }
                    override fun getAll(): List<AppWidgetConfig> = rows.value.values.toList()
                    // Compares the argument with each row's code, so it selects rows by request
                    // code.
                    override fun getListById(appWidgetId: Int): List<AppWidgetConfig> = getAll().filter { it.code == appWidgetId }
                    override fun getListByIdAndName(appWidgetId: Int, config: String): List<AppWidgetConfig> =
                        getListById(appWidgetId).filter { it.extra == config }
                    override fun getById(appWidgetId: Int): AppWidgetConfig? = rows.value[appWidgetId]
                    // Emits the row on every map snapshot that contains it and skips snapshots
                    // without it.
                    override fun observeById(appWidgetId: Int): Flow<AppWidgetConfig> = rows.mapNotNull { it[appWidgetId] }
                }

                override fun getDesktopAppWidgetDao(): GameDao = dao
                // Any attempt to open a real SQLite helper fails at once.
                override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper = throw UnsupportedOperationException()
                override fun createInvalidationTracker() = InvalidationTracker(this)
                override fun clearAllTables() {}
            }
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    /** What a tap on the widget's game view opens: the extras of the started intent. */
    private fun tapped(widgetId: Int, viewId: Int): String {
        // Clicks the view inside the widget's shadow-rendered layout, firing whatever click intent
        // the provider set on it.
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId).findViewById<android.view.View>(viewId).performClick()
        // With no started activity it returns an empty result, which the first wait treats as not
        // yet rendered.
        val extras = shadowOf(app).nextStartedActivity?.extras ?: return ""
        // Joins every extra's value with commas, so the checks look for substrings such as a game
        // id or name wherever they appear.
        return extras.keySet().joinToString { extras.get(it).toString() }
    }

    @Test
    fun theRefreshAlarmBringsTheServersNewGamesToTheGameWidget() {
        GameTestServer().use { server ->
            server.body = """{"voList":[{"prdId":"g1","productName":"Fruit Link"},{"prdId":"g2","productName":"Star Jump"}]}"""
            // createWidget builds and binds a new widget of this provider with the given layout
            // and returns its id.
            val widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(GameAppWidgetProvider::class.java, R.layout.widget_game_entry_42)
            // The widget must show clickable games before the alarm fires.
            waitFor("the widget's first views") { tapped(widgetId, R.id.vGame1).isNotEmpty() }

            // the alarm fires: its intent carries the operation under the type key (a hidden string, read as "")
            NotificationWidgetsBroadcast().onReceive(app, Intent().putExtra("", OperationType.appWidgetNotification.id))

            // contains is used because the extras string joins several values.
            waitFor("the new games on the widget") { tapped(widgetId, R.id.vGame1).contains("g1") }
            // Confirms the server was actually asked, so the widget's content came through a
            // request.
            assertTrue(server.requests.isNotEmpty())
            assertTrue(tapped(widgetId, R.id.vGame2).contains("Star Jump"))
        }
    }

    @Test
    fun theWelfareAlarmKeepsTheServersWelfareTaskForTheWidget() {
        GameTestServer().use { server ->
            server.body = """{"taskList":[{"mainTitle":"Daily sign-in","subTitle":"Day 3"}],"voList":[]}"""
            var refreshed = false
            // Collection starts immediately, before the broadcast, so the done signal cannot slip
            // past.
            CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) {
                NotificationWidgetsTimingManager.getRequestDoneState().first()
                refreshed = true
            }

            // the alarm fires: its intent carries the operation under the type key (a hidden string, read as "")
            NotificationWidgetsBroadcast().onReceive(app, Intent().putExtra("", OperationType.welfareCenterWidget.id))

            // the widgets are rendered again, the welfare widget's adapter from the server's task (DesktopTest shows it)
            waitFor("the refresh of the notification and widgets") { refreshed }
            // The ?. chain turns a missing record or an empty list into null, which fails the
            // equality check instead of throwing.
            assertEquals("Daily sign-in", SettingsStore.getInstance().getWelfareCenterWidget()?.taskList?.firstOrNull()?.mainTitle)
        }
    }
}
