/*
 * Defines a Room database of GameAppInfo entities, reached through MediaDao, with one process-wide
 * instance built on first access. A schema version change drops and recreates the tables instead
 * of migrating them, and queries may run on the main thread.
 */
package com.daltatix.yhyyb.game.bussiness.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.talratra.guang.adsource.mediatomsource.AppContext
import com.talratra.guang.adsource.mediatomsource.GameAppInfo
import com.talratra.guang.adsource.mediatomsource.MediaDao
import com.talratra.guang.adsource.mediatomsource.StringDecoder

@Database(entities = [GameAppInfo::class], version = 1, exportSchema = true)
abstract class GameBusinessDatabase : RoomDatabase() {
    abstract val gameOfflinePackageDao: MediaDao

    companion object {
        /**
         * 获取数据库实例
         */
        val INSTANCE: GameBusinessDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(AppContext.getContext(), GameBusinessDatabase::class.java, StringDecoder.decode(""))
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries().build()
        }
    }
}
