/*
 * Base provider for the game widgets: it logs lifecycle callbacks and passes widget changes to
 * GameAppWidgetManager. Updated widgets are attached under the type each subclass returns, and
 * deleted widgets are removed. The enable, disable and restore callbacks only log.
 */
package com.daltatix.yhyyb.embedded_game.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/**
 * 桌面卡片抽象Provider
 */
abstract class BaseAppWidgetProvider : AppWidgetProvider() {

    /**
     * The runtime class is appended, so each subclass logs under its own name.
     */
    private val tag = StringDecoder.decode("") + javaClass

    override fun onReceive(context: Context?, intent: Intent?) {
        // The base AppWidgetProvider dispatches standard widget broadcasts to the callbacks below.
        super.onReceive(context, intent)
        if (context == null) {
            return
        }
    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        LogUtil.debug(tag, StringDecoder.decode(""))
        LogUtil.debug(
            tag, StringDecoder.decode("") +
                oldWidgetIds?.joinToString(StringDecoder.decode("")) + StringDecoder.decode("") +
                newWidgetIds?.joinToString(StringDecoder.decode(""))
        )
        super.onRestored(context, oldWidgetIds, newWidgetIds)
    }

    override fun onDisabled(context: Context) {
        LogUtil.debug(tag, StringDecoder.decode(""))
        LogUtil.debug(tag, StringDecoder.decode(""))
    }

    override fun onEnabled(context: Context) {
        LogUtil.debug(tag, StringDecoder.decode(""))
        LogUtil.debug(tag, StringDecoder.decode(""))
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        LogUtil.debug(tag, StringDecoder.decode(""))
        LogUtil.debug(tag, StringDecoder.decode("") + appWidgetIds.joinToString(StringDecoder.decode("")))
        // Stored records for the deleted widget ids are removed here, since onDisabled does no
        // cleanup.
        GameAppWidgetManager.removeWidgets(context, appWidgetIds)
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        LogUtil.debug(tag, StringDecoder.decode(""))
        LogUtil.debug(tag, StringDecoder.decode("") + appWidgetIds?.joinToString(StringDecoder.decode("")))
        // The parent call runs before the null check, and a null manager or id array is passed on
        // to attachWidgets as it is.
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        if (context == null) {
            return
        }

        // The subclass type decides which kind of widget the ids are attached as.
        GameAppWidgetManager.attachWidgets(context, appWidgetManager, appWidgetIds, getWidgetType())
    }

    /**
     * 子类实现返回卡片类型
     */
    abstract fun getWidgetType(): Int
}
