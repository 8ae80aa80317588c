/*
 * Fills the welfare-center widget from stored settings. onUpdate loads WelfareCenterWidgetBean
 * from the SettingsStore singleton inside the inherited coroutine scope. updateWelfareCenter then
 * writes the first task's title, subtitle, reward and next receive time into the RemoteViews. A
 * null bean, a null task list or an empty list all show the fallback title with the other fields
 * blank.
 */
package com.daltatix.yhyyb.embedded_game.widget.welfare

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.WelfareCenterWidgetBean
import com.talratra.guang.adsource.mediatomsource.AppWidgetConfig
import com.talratra.guang.adsource.mediatomsource.AppWidgetProvider2
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.coroutines.launch

/**
 * 福利中心挂件适配器
 */
class WelfareCenterWidgetAdapter(appWidgetId: Int) : AppWidgetProvider2(appWidgetId) {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetConfig: AppWidgetConfig) {
        scope.launch {
            // The bean may be null, and it is passed on unchanged for updateWelfareCenter to
            // handle.
            val welfareCenterWidgetBean = SettingsStore.getInstance().getWelfareCenterWidget()
            updateWelfareCenter(context, welfareCenterWidgetBean)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Being suspend, this can only run inside a coroutine; here it is called only from the launch
     * in onUpdate.
     */
    private suspend fun updateWelfareCenter(context: Context, data: WelfareCenterWidgetBean?) {
        val rv = createRemoteViews(context, R.layout.widget_welfare_center)
        // 挂件展示第一个福利任务，没有任务时展示默认文案
        val task = data?.taskList?.firstOrNull()
        if (task != null) {
            rv.setTextViewText(R.id.tvTitle, task.mainTitle)
            rv.setTextViewText(R.id.tvSubTitle, task.subTitle)
            // The reward is turned into a string and then given a suffix, for example a quota of
            // 50 becomes "50" followed by the decoded text.
            rv.setTextViewText(R.id.tvReward, task.rewardQuota.toString() + StringDecoder.decode(""))
            rv.setTextViewText(R.id.tvTime, task.nextReceiveTime)
        } else {
            rv.setTextViewText(R.id.tvTitle, StringDecoder.decode(""))
            rv.setTextViewText(R.id.tvSubTitle, "")
            rv.setTextViewText(R.id.tvReward, "")
            rv.setTextViewText(R.id.tvTime, "")
        }

        // 点击进入福利中心
        val requestCode = appWidgetId + 1006
        // The intent is the same whether or not a task exists, so a tap always opens the same
        // target.
        val intent = WelfareCenterWidgetDispatchActivity.createIntent(
            context,
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        // The hooks take the same request code, intent and flags as the getActivity call between
        // them.
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val pendingIntent: PendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        rv.setOnClickPendingIntent(R.id.root, pendingIntent)

        // The text and click target only take effect once rv is pushed here.
        updateWidget(context, rv)
    }

}
