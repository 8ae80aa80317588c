/*
 * Builds the speed-pass UI shown outside the game and routes the result dialogs that follow an ad
 * result. show inflates the layout, wires the more button and registers for EventBus tick events,
 * and destroy undoes that registration and cancels pending work. The hint view is refreshed once
 * by bindAd and then on every tick event. For stage 1 the final onResult(true) comes from onClose
 * once the dialog is confirmed, or from a delayed job if the close has not yet arrived.
 */
package com.daltatix.yhyyb.game.bussiness.container.builder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.container.speed.pass.GameSpeedPass2Dialog
import com.daltatix.yhyyb.game.bussiness.container.speed.pass.GameSpeedPass3Dialog
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameCustomOutsideSpeedPassBinding
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.LoadingDialogHelper
import com.talratra.guang.adsource.mediatomsource.AdResult
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.GameContainer
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TouchTimeInfo
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 倍速闯关游戏外 UI 构造器。
 *
 *   结果类型 1     -> GameSpeedPass2Dialog
 *   结果类型 2、3  -> GameSpeedPass3Dialog
 */
class SpeedPassOutsideGameUIBuilder(
    context: Context,
    containerTag: String,
    private val callback: ResultCallback
) : GameContainer(context, containerTag) {

    /** 结果回调 */
    interface ResultCallback {
        /**
         * @param confirmed 弹窗确认后为 true，点击更多按钮时为 false
         */
        fun onResult(confirmed: Boolean = false)
    }

    /**
     * Stays null until show runs, and every later access uses safe calls, so earlier calls leave
     * the views alone.
     */
    private var binding: WanGameCustomOutsideSpeedPassBinding? = null
    /**
     * Lets bindAd refresh the hint view only once; later refreshes come from tick events.
     */
    private var pendingUpdate = true
    /**
     * Runs on the Main dispatcher so the delayed callback touches views on the UI thread; once
     * destroy cancels it, the scope cannot launch again.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /** 弹窗确认后置为 true */
    private var confirmed = false
    /** onComplete() 被调用后置为 true */
    private var ended = false
    /** 确认后延迟回调的 Job */
    private var syncJob: Job? = null

    override fun show(parentView: ViewGroup, adInfo: GameRequest) {
        binding = WanGameCustomOutsideSpeedPassBinding.inflate(
            LayoutInflater.from(context), parentView, true
        )
        binding?.speedPassTimeTips?.locate()

        // 更多按钮：回调结果并上报点击事件
        binding?.ivMore?.apply {
            setImageResource(R.mipmap.wan_game_business_img_more)
            // Debouncing drops rapid repeat taps; onResult() is called with its default false
            // before the click event is reported with the game id and name.
            ClickUtils.applySingleDebouncing(this) {
                callback.onResult()
                val data = JSONObject()
                data.put(StringDecoder.decode(""), StringDecoder.decode(""))
                data.put(StringDecoder.decode(""), StringDecoder.decode(""))
                data.put(StringDecoder.decode(""), adInfo.gameId)
                data.put(StringDecoder.decode(""), adInfo.gameName)
                AnalyticsTracker.reportEvent(StringDecoder.decode(""), data)
            }
        }
        // Starts delivery to onTimeTickerEvent; destroy unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun destroy() {
        EventBus.getDefault().unregister(this)
        // Runs before scope.cancel so the job reference is cleared and any loading hint is
        // dismissed.
        cancelSyncJob()
        scope.cancel()
    }

    override fun bindAd(adInfo: GameRequest) {
        if (pendingUpdate) {
            pendingUpdate = false
            binding?.speedPassTimeTips?.run {
                update(
                    adInfo.gameId,
                    adInfo.requestInfo?.taskConfig?.task?.id ?: 0
                )
            }
        }
    }

    /**
     * Delivered on the main thread because it updates views; the event itself is ignored, and ids
     * come from rewardTipsController, falling back to an empty id and 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeTickerEvent(event: TouchTimeInfo) {
        binding?.speedPassTimeTips?.run {
            update(
                rewardTipsController()?.tipsInfo?.gameId ?: "", rewardTipsController()?.tipsInfo?.requestInfo?.taskConfig?.task?.id ?: 0
            )
        }
    }

    /**
     * 与 Dialog 确认状态互判，两者均满足时回调结果。
     */
    override fun onClose() {
        super.onClose()
        ended = true
        // Cancelling the job first keeps it from firing a second onResult(true); e.g. confirm at 0
        // ms with a 5000 ms timeout and close at 2000 ms gives one result at 2000 ms.
        if (confirmed) {
            cancelSyncJob()
            callback.onResult(true)
        }
    }

    /**
     * 统一入口：根据结果类型分发到对应的 Dialog。
     */
    override fun onAdResult(gameRequest: GameRequest, resultData: AdResult) {
        super.onAdResult(gameRequest, resultData)

        when (resultData.stage) {
            1 -> {
                val rankData = resultData.rankInfo
                val taskProcess = resultData.taskInfoConfig
                // Without rank or task data no dialog is shown and the event is marked completed
                // at once.
                if (rankData == null || taskProcess == null) {
                    eventQueue()?.eventCompleted()
                    return
                }
                GameSpeedPass2Dialog.show(context, gameRequest, rankData, taskProcess, object: DialogCallback {
                    override fun onConfirm() {
                        confirmed = true
                        // Already closed, so there is nothing to wait for.
                        if (ended) {
                            callback.onResult(true)
                        } else {
                            // 延迟时长取自配置，缺省 5000 毫秒，到时关闭提示并回调
                            syncJob = scope.launch {
                                // The timeout comes from the task config, e.g. with no config the
                                // result fires 5000 ms after confirm unless onClose cancels it
                                // first.
                                delay(gameRequest.requestInfo?.taskConfig?.timeoutMillis ?: 5000)
                                LoadingDialogHelper.dismissDialog()
                                callback.onResult(true)
                            }
                            // 等待期间显示提示
                            LoadingDialogHelper.show(StringDecoder.decode(""))
                        }
                    }

                    override fun onDismiss() {}
                })
            }
            2, 3 -> {
                // The stage is passed on to the dialog, and confirming reports the result at once
                // without waiting for onClose.
                GameSpeedPass3Dialog.show(context, gameRequest, resultData.stage, object: DialogCallback {
                    override fun onConfirm() {
                        callback.onResult(true)
                    }
                    override fun onDismiss() {
                    }
                })
            }
            else -> eventQueue()?.eventCompleted()
        }
    }

    /** 取消延迟回调的 Job 并关闭提示 */
    private fun cancelSyncJob() {
        syncJob?.cancel()
        // Clearing the reference makes a repeat call harmless, while the dismiss below still runs
        // each time.
        syncJob = null
        LoadingDialogHelper.dismissDialog()
    }
}
