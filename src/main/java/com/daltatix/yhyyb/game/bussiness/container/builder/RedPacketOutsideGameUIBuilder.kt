package com.daltatix.yhyyb.game.bussiness.container.builder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ClickUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameCustomOutsideRedpacketBinding
import com.daltatix.yhyyb.game.bussiness.widget.RedPacketProcessProgressView.RedPacketUpgradeParams
import com.talratra.guang.adsource.mediatomsource.AdInfo2
import com.talratra.guang.adsource.mediatomsource.AdResult
import com.talratra.guang.adsource.mediatomsource.AdSlot
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.CustomOutsideView
import com.talratra.guang.adsource.mediatomsource.GameContainer
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.StringDecoder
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

    private var binding: WanGameCustomOutsideRedpacketBinding? = null
    val viewState = MutableLiveData<CustomOutsideView.UiState>()


    /**
     * 当前的红包任务
     */
    private var currentRedBag: TaskProgress? = null
    private var taskInfo: AdResult.TaskInfo? = null

    /**
     * 当前的进度
     */
    private var progress: Double = 0.0
    val rewardState = MutableLiveData<RewardState>()

    private fun updateRewardState() {
        val quest = currentRedBag ?: return
        if (quest.finishedRewardCount >= 1) {
            viewState.value = CustomOutsideView.UiState(showTips = false, tipsText = "")
        }
    }

    data class RewardState(
        val isGetRewards: Boolean = false,
        val rewards: Double = 0.0,
        val from: String = "",
    )


    private val scope = CoroutineScope(Dispatchers.Main)

    override fun createView(container: ViewGroup, adInfo: AdInfo2) {
        binding =
            WanGameCustomOutsideRedpacketBinding.inflate(LayoutInflater.from(context), container, true)
        binding?.run {
            vRedPacketFloat.initView()
            ClickUtils.applySingleDebouncing(ivMore) { view ->
                val index = getCurrentIndex()
                val region = currentRedBag?.let {
                    when {
                        it.isAllTaskFinished -> ""
                        else -> it.nextTaskRewardStr
                    }
                } ?: ""
                listener.onSelect(region, index)
                JSONObject().apply {
                    put(StringDecoder.decode(""), StringDecoder.decode(""))
                    put(StringDecoder.decode(""), StringDecoder.decode(""))
                    if (index >= 0) {
                        put(StringDecoder.decode(""), index)
                    }
                    put(StringDecoder.decode(""), adInfo.adId)
                    put(StringDecoder.decode(""), adInfo.adName)
                    AnalyticsTracker.reportEvent(StringDecoder.decode(""), this)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            Unit
        }
    }

    override fun onDestroy() {
        scope.cancel()
    }

    private var firstAttach: Boolean = true

    override fun onBind(adInfo: AdInfo2) {
        if (!firstAttach) return
        firstAttach = false
        binding?.vRedPacketFloat?.dismiss()
        val redBag = adInfo.config?.redBag ?: return
        currentRedBag = redBag
        taskInfo = (adInfo.config?.taskInfo)
        this.progress = redBag.redBagBalance
        val isNewUser = redBag.isNewUser
        val timestamp = System.currentTimeMillis()
        if (isNewUser) {
            GameLogger.info(StringDecoder.decode(""))
            if (MmkvPrefs.getThirdBooleanTrueInStore(adInfo.adId)) {
                context.showShortToast("${redBag.nextTaskName}${StringDecoder.decode("")}${redBag.nextTaskRewardStr}")
                MmkvPrefs.setBooleanByName(false, adInfo.adId)
            }
            bindRedPacket(redBag, showProgressBar = false)

        } else {
            GameLogger.info(StringDecoder.decode(""))
            bindRedPacket(redBag, showProgressBar = false)
        }
        MmkvPrefs.setLongInStore(timestamp, adInfo.adId)
    }


    override fun onError(adInfo: AdInfo2, slot: AdSlot) {
        super.onError(adInfo, slot)
        flushEvents()
    }


    private fun bindRedPacket(
        redBag: TaskProgress,
        showProgressBar: Boolean,
    ) {
        binding?.vRedPacketFloat?.initialize(redBag, progress)
        binding?.vRedPacketFloat?.setOnEnterClickListener { view ->
            updateRewardState()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding?.vRedPacketFloat?.updateProgress(
            redBag, null, RedPacketUpgradeParams(
                isInit = false,
                isNowRedBagStart = showProgressBar,
                progress = progress,
            )
        )
    }

    override fun onSyncTask(adInfo: AdInfo2, result: AdResult) {
        super.onSyncTask(adInfo, result)
        val curRedBagResponse = result.redBag
        val prevRedBag = currentRedBag ?: return
        // 动态游戏关卡未变化, 忽略滞后通知
        if (curRedBagResponse.gameType == 1 && curRedBagResponse.maxCheckpoint == prevRedBag.maxCheckpoint) {
            GameLogger.info("${StringDecoder.decode("")}${curRedBagResponse.maxCheckpoint}")
            flushEvents()
            return
        }

        val isTaskFinished = curRedBagResponse.isTaskFinished

        currentRedBag = curRedBagResponse
        progress = curRedBagResponse.redBagBalance
        if (isTaskFinished) {
            GameLogger.info("${StringDecoder.decode("")}${curRedBagResponse.maxCheckpoint}${StringDecoder.decode("")}${prevRedBag.nextCheckpoint}")
            context.showShortToast("${StringDecoder.decode("")}${curRedBagResponse.thisTaskReward}")
            taskInfo = result.taskInfo

            // 通关 延迟更新进度
            scope.launch {
                delay(300)
                binding?.vRedPacketFloat?.updateProgress(
                    curRedBagResponse, null, RedPacketUpgradeParams(
                        isInit = true,
                        isTaskFinished = true,
                        rewardRedBag = curRedBagResponse.thisTaskReward,
                        progress = progress,
                    )
                )
            }
            val currentRedBag1 = currentRedBag
            if (currentRedBag1 != null && !currentRedBag1.isAllTaskFinished) {
                context.showShortToast("${currentRedBag1.nextTaskName}${StringDecoder.decode("")}${currentRedBag1.nextTaskRewardStr}")
            }
            flushEvents()

        } else {
            // 未通关 前进到下一关 更新进度
            if (curRedBagResponse.gameType == 1 && curRedBagResponse.maxCheckpoint == curRedBagResponse.nextCheckpoint - 1) {
                GameLogger.info("${StringDecoder.decode("")}${curRedBagResponse.maxCheckpoint}${StringDecoder.decode("")}${curRedBagResponse.nextCheckpoint}")
                context.showShortToast("${StringDecoder.decode("")}${curRedBagResponse.nextTaskRewardStr}")
                binding?.vRedPacketFloat?.upgradeProgress(
                    curRedBagResponse, prevRedBag, RedPacketUpgradeParams(
                        progress = progress,
                    )
                ) {
                    flushEvents()
                }
            } else { // 其他情况 更新进度
                GameLogger.info(StringDecoder.decode(""))
                binding?.vRedPacketFloat?.upgradeProgress(
                    curRedBagResponse, prevRedBag, RedPacketUpgradeParams(
                        isInit = true,
                        isNowRedBagStart = false,
                        progress = progress,
                    )
                ) {
                    flushEvents()
                }
            }
        }
    }

    fun onPanelDismiss(adInfo: AdInfo2?, isChanged: Boolean) {
        flushEvents()
    }

    fun onFinish() {
        flushEvents()
    }

    private fun flushEvents() {
        eventQueue()?.eventCompleted()
    }

    fun setProgress(balance: Double) {
        progress = balance
        val cache = currentRedBag ?: return
        binding?.vRedPacketFloat?.apply {
            updateProgress(cache, null, RedPacketUpgradeParams(isInit = false, progress = balance))
        }
    }

    interface OutsideActionListener {
        fun onSelect(region: String, index: Int)
        fun onClose()
    }

    fun getCurrentIndex(): Int {
        return currentRedBag?.let {
            if (it.gameType == 1)
                it.maxCheckpoint
            else -1
        } ?: -1
    }

}
