package com.daltatix.yhyyb.embedded_game.widget.welfare

import android.appwidget.AppWidgetManager
import android.content.Context
import com.daltatix.yhyyb.bean.WelfareCenterWidgetBean
import com.talratra.guang.adsource.mediatomsource.AppWidgetConfig
import com.talratra.guang.adsource.mediatomsource.AppWidgetProvider2
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import kotlinx.coroutines.launch

/**
 * 福利中心挂件适配器
 */
class WelfareCenterWidgetAdapter(appWidgetId: Int) : AppWidgetProvider2(appWidgetId) {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetConfig: AppWidgetConfig) {
        scope.launch {
            val welfareCenterWidgetBean = SettingsStore.getInstance().getWelfareCenterWidget()
            updateWelfareCenter(context, welfareCenterWidgetBean)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    private suspend fun updateWelfareCenter(context: Context, data: WelfareCenterWidgetBean?) {

    }

}
