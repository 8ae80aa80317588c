/*
 * Declares reads and writes of widget configuration rows keyed by appWidgetId. getById may return
 * null, the list queries return lists, and observeById returns a Flow for one id.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.coroutines.flow.Flow

/** 桌面小组件配置表（AppWidgetConfig）的访问接口，由 GameDaoImpl 实现 */
abstract class GameDao {
    abstract fun insert(entity: AppWidgetConfig): Long

    abstract fun delete(config: AppWidgetConfig)

    abstract fun update(vararg params: AppWidgetConfig): Int

    abstract fun updateByKey(config: String, appWidgetId: Int)

    abstract fun getAll(): List<AppWidgetConfig>

    abstract fun getListById(appWidgetId: Int): List<AppWidgetConfig>

    abstract fun getListByIdAndName(appWidgetId: Int, config: String): List<AppWidgetConfig>

    abstract fun getById(appWidgetId: Int): AppWidgetConfig?

    abstract fun observeById(appWidgetId: Int): Flow<AppWidgetConfig>
}
