/*
 * Handles the widget broadcast carrying ACTION_WIDGET_CLICK: it reads a request code and a widget
 * id from the intent, then branches on the request code to record the widget through
 * GameAppWidgetManager, post results over EventBus and send analytics events. Game entry widgets
 * are saved with only their code and post a ResultInfo when a bundle is attached. Shortcut widgets
 * are saved together with game info from the bundle, encoded as JSON. Welfare center widgets only
 * show a toast, and other actions or codes are ignored.
 */
package com.daltatix.yhyyb.embedded_game.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.GameShortcutInfo
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.ResultInfo
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.greenrobot.eventbus.EventBus
/**
 * 添加应用桌面卡片信息处理BroadcastReceiver
 */
class AddWidgetReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // The tracking helper receives the broadcast before the null checks, so it sees null
        // contexts and intents too.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if (context == null) {
            return
        }
        if (intent == null) {
            return
        }
        when (intent.action) {
            ACTION_WIDGET_CLICK -> {
                // Absent extras fall back to 0 for the request code and -1 for the widget id, and
                // -1 is handed to saveWidget unchanged.
                val requestCode = intent.getIntExtra(EXTRA_REQUEST_CODE, 0)
                val appWidgetId = intent.getIntExtra(StringDecoder.decode(""), -1)
                LogUtil.info(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + requestCode + StringDecoder.decode("") + appWidgetId
                )
                when (requestCode) {
                    AddWidgetRequestCode.GAME_ENTRY.code -> {
                        ToastUtils.showShort(StringDecoder.decode(""))
                        // The widget is saved before the bundle is read, so it is recorded even
                        // when no bundle was attached.
                        GameAppWidgetManager.saveWidget(appWidgetId, AddWidgetRequestCode.GAME_ENTRY.code)
                        // ResultInfo is posted only when a bundle exists, and a missing game id is
                        // posted as an empty string.
                        intent.getBundleExtra(EXTRA_BUNDLE)?.let { bundle ->
                            val gameId = bundle.getString(StringDecoder.decode("")) ?: ""
                            ResultInfo(true, gameId).let { info ->
                                EventBus.getDefault().post(info)
                            }
                        }

                        // This event is sent whether or not a bundle was present.
                        EventTracker.EventBuilder(StringDecoder.decode(""))
                            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                            .send()
                    }
                    AddWidgetRequestCode.GAME_SHORT_CUT.code -> {
                        ToastUtils.showShort(StringDecoder.decode(""))
                        // Unlike the game entry branch, saving and tracking here depend on the
                        // bundle, so without one only the toast is shown.
                        intent.getBundleExtra(EXTRA_BUNDLE)?.let { bundle ->
                            val iconUrl = bundle.getString(StringDecoder.decode("")) ?: ""
                            val gameId = bundle.getString(StringDecoder.decode("")) ?: ""
                            val gameName = bundle.getString(StringDecoder.decode("")) ?: ""
                            val gameKey = bundle.getString(StringDecoder.decode("")) ?: ""
                            // The game info is turned into a JSON string so saveWidget can store
                            // it, with the game id also passed separately.
                            val data = GsonUtils.toJson(GameShortcutInfo(iconUrl, gameName, gameId))
                            //保存选择的游戏信息
                            GameAppWidgetManager.saveWidget(
                                appWidgetId,
                                AddWidgetRequestCode.GAME_SHORT_CUT.code,
                                data,
                                gameId
                            )

                            //添加游戏快捷方式统计
                            EventTracker.newEvent(StringDecoder.decode(""))
                                .putString(StringDecoder.decode(""), gameId)
                                .putString(StringDecoder.decode(""), gameName)
                                .putString(StringDecoder.decode(""), gameId)
                                .putString(StringDecoder.decode(""), gameName)
                                .putString(StringDecoder.decode(""), StringDecoder.decode(""))

                                .send()

                            // A second event is sent after the shortcut event, still inside the
                            // bundle block.
                            EventTracker.EventBuilder(StringDecoder.decode(""))
                                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                                .send()
                        }
                    }
                    AddWidgetRequestCode.WELFARE_CENTER.code -> {
                        // No widget is saved for this code.
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                    else -> {}
                }
            }
        }
    }

    companion object {
        /**
         * 广播Action
         */
        @JvmField val ACTION_WIDGET_CLICK = StringDecoder.decode("")

        /**
         * 请求码的Key，传递到广播中
         */
        @JvmField val EXTRA_REQUEST_CODE = StringDecoder.decode("")

        /**
         * 传递的数据，打开游戏ID等
         */
        @JvmField val EXTRA_BUNDLE = StringDecoder.decode("")
    }
}
