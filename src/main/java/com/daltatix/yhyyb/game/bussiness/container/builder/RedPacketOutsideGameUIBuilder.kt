/*
 * Drives a red-packet floating widget laid over a game container, holding the latest task progress
 * and balance and pushing them into the widget. show inflates the layout and wires the more button
 * to the listener and an analytics event. bindAd then seeds the state once from the first request.
 * Each onAdResult replaces that state and picks a widget update by whether a task finished or the
 * checkpoint advanced. currentRedBag and progress are shared by every path, and many handlers end
 * with flushEvents. show must run before the other calls, because the widget is reached through
 * binding.
 */
package com.daltatix.yhyyb.game.bussiness.container.builder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ClickUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameCustomOutsideRedpacketBinding
import com.daltatix.yhyyb.game.bussiness.widget.RedPacketProcessProgressView.RedPacketUpgradeParams
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.AdResult
import com.talratra.guang.adsource.mediatomsource.AdSlot
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.CustomOutsideView
import com.talratra.guang.adsource.mediatomsource.GameContainer
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TaskInfo
import com.talratra.guang.adsource.mediatomsource.TaskProgress
import com.talratra.guang.adsource.mediatomsource.showShortToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

// 游戏外部 红包浮窗
class RedPacketOutsideGameUIBuilder(
    context: Context,
    containerTag: String,
    private val listener: OutsideActionListener,
) : GameContainer(context, containerTag) {

    /**
     * Stays null until show inflates the layout; every widget call goes through ?., so calls made
     * before show leave the UI untouched.
     */
    private var binding: WanGameCustomOutsideRedpacketBinding? = null
    /**
     * Set by updateRewardState to isReward false once the current task reports at least one
     * finished reward.
     */
    val viewState = MutableLiveData<CustomOutsideView.UiState>()


    /**
     * 当前的红包任务
     */
    private var currentRedBag: TaskProgress? = null
    /**
     * Seeded from the game config in bindAd and replaced by the result's taskInfo when a task
     * finishes.
     */
    private var taskInfo: TaskInfo? = null

    /**
     * 当前的进度
     */
    private var progress: Double = 0.0
    val rewardState = MutableLiveData<RewardState>()

    /**
     * Does nothing when no task is bound or finishedRewardCount is 0; a count of 1 posts
     * isReward=false with an empty trigger. It assigns LiveData.value, so it must run on the main
     * thread.
     */
    private fun updateRewardState() {
        val quest = currentRedBag ?: return
        if (quest.finishedRewardCount >= 1) {
            viewState.value = CustomOutsideView.UiState(isReward = false, trigger = "")
        }
    }

    data class RewardState(
        val isGetRewards: Boolean = false,
        val rewards: Double = 0.0,
        val from: String = "",
    )


    /**
     * Runs the delayed update after a finished task; cancelling it in destroy also stops a pending
     * delay.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun show(container: ViewGroup, adInfo: GameRequest) {
        /**
         * attachToRoot is true, so the inflated view is added to container directly.
         */
        binding =
            WanGameCustomOutsideRedpacketBinding.inflate(LayoutInflater.from(context), container, true)
        binding?.run {
            vRedPacketFloat.locate()
            // Index and reward text are read at click time, so they reflect the latest onAdResult
            // rather than the state at show.
            ClickUtils.applySingleDebouncing(ivMore) { view ->
                val index = getCurrentIndex()
                val region = currentRedBag?.let {
                    when {
                        // Region is empty when all tasks are finished or no task is bound.
                        it.hasFinishedAllTask -> ""
                        else -> it.nextTaskRewardStr
                    }
                } ?: ""
                listener.onSelect(region, index)
                JSONObject().apply {
                    put(StringDecoder.decode(""), StringDecoder.decode(""))
                    put(StringDecoder.decode(""), StringDecoder.decode(""))
                    // Index is put only for gameType 1, because getCurrentIndex returns -1 for
                    // every other case.
                    if (index >= 0) {
                        put(StringDecoder.decode(""), index)
                    }
                    put(StringDecoder.decode(""), adInfo.gameId)
                    put(StringDecoder.decode(""), adInfo.gameName)
                    AnalyticsTracker.reportEvent(StringDecoder.decode(""), this)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            Unit
        }
    }

    override fun destroy() {
        scope.cancel()
    }

    /**
     * Lets only the first bindAd seed state; later requests keep what onAdResult has set.
     */
    private var firstAttach: Boolean = true

    override fun bindAd(adInfo: GameRequest) {
        if (!firstAttach) return
        firstAttach = false
        // Dismiss runs before the null check, so the widget is hidden even when the request has no
        // progress, and firstAttach is already false, so later calls won't retry.
        binding?.vRedPacketFloat?.dismiss()
        val redBag = adInfo.requestInfo?.progress ?: return
        currentRedBag = redBag
        taskInfo = (adInfo.gameConfig?.taskReward)
        // This balance is what bindRedPacket passes to the widget as the real balance.
        this.progress = redBag.redBagBalance
        val isNewUser = redBag.isNewUser()
        val timestamp = System.currentTimeMillis()
        if (isNewUser) {
            GameLogger.info(StringDecoder.decode(""))
            // The toast shows only while this per-game flag is true, and is then cleared, so it
            // appears once per game id.
            if (MmkvPrefs.getThirdBooleanTrueInStore(adInfo.gameId)) {
                context.showShortToast("${redBag.nextTaskName}${StringDecoder.decode("")}${redBag.nextTaskRewardStr}")
                MmkvPrefs.setThirdStoreFlag(false, adInfo.gameId)
            }
            bindRedPacket(redBag, showProgressBar = false)

        } else {
            GameLogger.info(StringDecoder.decode(""))
            bindRedPacket(redBag, showProgressBar = false)
        }
        // The timestamp is taken before any branching and stored per game id.
        MmkvPrefs.setLongInStore(timestamp, adInfo.gameId)
    }


    override fun onAdRequest(adInfo: GameRequest, slot: AdSlot) {
        super.onAdRequest(adInfo, slot)
        flushEvents()
    }


    private fun bindRedPacket(
        redBag: TaskProgress,
        showProgressBar: Boolean,
    ) {
        // Order is initialize, show with a click callback, then a non-animated update, so the
        // widget opens at the current balance.
        binding?.vRedPacketFloat?.initialize(redBag, progress)
        binding?.vRedPacketFloat?.show { view ->
            updateRewardState()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding?.vRedPacketFloat?.update(
            redBag, null, RedPacketUpgradeParams(
                needAnim = false,
                forceStartText = showProgressBar,
                realRedBagBalance = progress,
            )
        )
    }

    override fun onAdResult(adInfo: GameRequest, result: AdResult) {
        super.onAdResult(adInfo, result)
        val curRedBagResponse = result.taskProgress
        // Results arriving before bindAd has set a task are dropped without flushing.
        val prevRedBag = currentRedBag ?: return
        // 动态游戏关卡未变化, 忽略滞后通知
        if (curRedBagResponse.gameType == 1 && curRedBagResponse.maxCheckpoint == prevRedBag.maxCheckpoint) {
            GameLogger.info("${StringDecoder.decode("")}${curRedBagResponse.maxCheckpoint}")
            flushEvents()
            return
        }

        val isTaskFinished = curRedBagResponse.hasFinishedTask

        // State is replaced before branching, so setProgress and getCurrentIndex see this result.
        currentRedBag = curRedBagResponse
        progress = curRedBagResponse.redBagBalance
        if (isTaskFinished) {
            GameLogger.info("${StringDecoder.decode("")}${curRedBagResponse.maxCheckpoint}${StringDecoder.decode("")}${prevRedBag.nextCheckpoint}")
            context.showShortToast("${StringDecoder.decode("")}${curRedBagResponse.thisTaskReward}")
            taskInfo = result.taskInfo

            // 通关 延迟更新进度
            scope.launch {
                // progress is read when the coroutine resumes, so a setProgress within the 300 ms
                // changes the balance shown.
                delay(300)
                binding?.vRedPacketFloat?.update(
                    curRedBagResponse, null, RedPacketUpgradeParams(
                        needAnim = true,
                        shouldAddReward = true,
                        rewardAmount = curRedBagResponse.thisTaskReward,
                        realRedBagBalance = progress,
                    )
                )
            }
            // This is the response just stored; the next-task toast appears only while tasks
            // remain.
            val currentRedBag1 = currentRedBag
            if (currentRedBag1 != null && !currentRedBag1.hasFinishedAllTask) {
                context.showShortToast("${currentRedBag1.nextTaskName}${StringDecoder.decode("")}${currentRedBag1.nextTaskRewardStr}")
            }
            // Flushes at once instead of waiting for the delayed update.
            flushEvents()

        } else {
            // 未通关 前进到下一关 更新进度
            if (curRedBagResponse.gameType == 1 && curRedBagResponse.maxCheckpoint == curRedBagResponse.nextCheckpoint - 1) {
                GameLogger.info("${StringDecoder.decode("")}${curRedBagResponse.maxCheckpoint}${StringDecoder.decode("")}${curRedBagResponse.nextCheckpoint}")
                context.showShortToast("${StringDecoder.decode("")}${curRedBagResponse.nextTaskRewardStr}")
                binding?.vRedPacketFloat?.update(
                    curRedBagResponse, prevRedBag, RedPacketUpgradeParams(
                        realRedBagBalance = progress,
                    )
                ) {
                    flushEvents()
                }
            } else { // 其他情况 更新进度
                // Any other result gets an animated update with forceStartText false, again
                // flushing from the lambda.
                GameLogger.info(StringDecoder.decode(""))
                binding?.vRedPacketFloat?.update(
                    curRedBagResponse, prevRedBag, RedPacketUpgradeParams(
                        needAnim = true,
                        forceStartText = false,
                        realRedBagBalance = progress,
                    )
                ) {
                    flushEvents()
                }
            }
        }
    }

    fun onPanelDismiss(adInfo: GameRequest?, isChanged: Boolean) {
        flushEvents()
    }

    fun onFinish() {
        flushEvents()
    }

    private fun flushEvents() {
        // When eventQueue() gives null, nothing is marked complete.
        eventQueue()?.eventCompleted()
    }

    fun setProgress(balance: Double) {
        // The balance is kept even with no task bound, but the widget is updated only once
        // currentRedBag exists.
        progress = balance
        val cache = currentRedBag ?: return
        binding?.vRedPacketFloat?.apply {
            update(cache, null, RedPacketUpgradeParams(needAnim = false, realRedBagBalance = balance))
        }
    }

    interface OutsideActionListener {
        /**
         * Receives the region text and checkpoint index taken when the more button is clicked.
         */
        fun onSelect(region: String, index: Int)
        fun onClose()
    }

    fun getCurrentIndex(): Int {
        return currentRedBag?.let {
            // Gives maxCheckpoint for gameType 1, e.g. 6, and -1 for other types or when no task
            // is bound.
            if (it.gameType == 1)
                it.maxCheckpoint
            else -1
        } ?: -1
    }

}
