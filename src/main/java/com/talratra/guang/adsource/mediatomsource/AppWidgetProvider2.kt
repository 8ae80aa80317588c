package com.talratra.guang.adsource.mediatomsource

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

/**
 * 小组件抽象基类
 */
abstract class AppWidgetProvider2(val appWidgetId: Int) {

    /**
     * 协程作用域，随 [destroy] 取消
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    // ================== 框架生命周期（子类不覆写）==================

    /**
     * 启动时调用，转发到 [onStart]
     */
    fun start() {
        onStart()
    }

    /**
     * 销毁时调用，取消 [scope] 后转发到 [onDestroy]
     */
    fun destroy() {
        scope.cancel()
        onDestroy()
    }

    /**
     * 推送 RemoteViews 到系统 Widget 容器
     */
    fun updateWidget(context: Context, remoteViews: RemoteViews) {
        AppWidgetManager.getInstance(context)
            .updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * 创建 RemoteViews
     */
    fun createRemoteViews(context: Context, layoutId: Int): RemoteViews {
        return RemoteViews(context.packageName, layoutId)
    }

    // ================== 分发入口 ==================

    /**
     * 系统广播分发入口，直接委托给子类 [onReceive]
     */
    fun dispatchReceive(context: Context, intent: Intent) {
        onReceive(context, intent)
    }

    /**
     * Widget 刷新分发入口，直接委托给子类 [onUpdate]
     */
    fun dispatchUpdate(context: Context, appWidgetManager: AppWidgetManager, data: AppWidgetConfig) {
        onUpdate(context, appWidgetManager, data)
    }

    // ================== 子类实现的方法 ==================

    /**
     * 启动回调
     */
    open fun onStart() {}

    /**
     * 销毁回调
     */
    open fun onDestroy() {}

    /**
     * Widget 刷新回调（通过 [dispatchUpdate] 调用）
     *
     * 子类需调用 [updateWidget] 自行推送 RemoteViews。
     */
    abstract fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, data: AppWidgetConfig)

    /**
     * 系统广播回调（通过 [dispatchReceive] 调用）
     */
    open fun onReceive(context: Context, intent: Intent) {}
}
