/*
 * Provides one process-wide Room database that stores AppWidgetConfig rows, reached through
 * getDatabase and queried through the GameDao from getDesktopAppWidgetDao. The instance is built
 * lazily on first access.
 */
package com.daltatix.yhyyb.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.talratra.guang.adsource.mediatomsource.AppWidgetConfig
import com.talratra.guang.adsource.mediatomsource.ChannelProvider
import com.talratra.guang.adsource.mediatomsource.GameDao
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlin.LazyThreadSafetyMode

@Database(entities = [AppWidgetConfig::class], version = 1, exportSchema = true)
abstract class AppDatabase : RoomDatabase() {

    abstract fun getDesktopAppWidgetDao(): GameDao

    companion object {
        /**
         * The synchronized lazy makes concurrent first callers share a single build. The
         * destructive fallback recreates tables and loses their data when no migration is given,
         * and main-thread queries are allowed.
         */
        private val instance: AppDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val database = Room.databaseBuilder(
                ChannelProvider.getApplication(), AppDatabase::class.java,
                StringDecoder.decode("")
            ).fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
            database
        }

        fun getDatabase() = instance
    }
}
