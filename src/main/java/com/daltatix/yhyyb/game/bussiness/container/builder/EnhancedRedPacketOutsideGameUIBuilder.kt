/*
 * Builds and runs the red packet overlay drawn around a running game: a piggy-bank corner view, a
 * sidebar entry that opens a sidebar panel, an ad-free time tip and a "more" button, all inflated
 * into the parent by show(). The GameContainer hooks then drive it. bindAd sets up the first task
 * once, and onAdResult compares each new task with the stored one to pick a reward or promotion
 * dialog. Each dialog's dismissal leads into showNextDialog, which ends in reportGameStart; that
 * may restart the auto-add timer and it flushes the event queue. EventBus tick events add money
 * while the timer runs, and a props scene manager looked up by the container tag raises the prop
 * dialogs. show must run first because it creates the binding and registers with EventBus, and
 * destroy cancels the coroutine scope and unregisters.
 */
package com.daltatix.yhyyb.game.bussiness.container.builder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhanceRedPacketSidebarGuideDialog
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketDailyCashDialog
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketProcess1Dialog
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketProcess2Dialog
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketProcess3Dialog
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketProcess4Dialog
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketRewardTips
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketSidebar
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketVipRewardDialog
import com.daltatix.yhyyb.game.bussiness.container.props.GameEnhancedRedPacketScene4Dialog
import com.daltatix.yhyyb.game.bussiness.container.props.GamePropsScene4EnhancedRedPacket1Dialog
import com.daltatix.yhyyb.game.bussiness.container.props.GamePropsScene4EnhancedRedPacket2Dialog
import com.daltatix.yhyyb.game.bussiness.container.props.GamePropsScene4EnhancedRedPacket3Dialog
import com.daltatix.yhyyb.game.bussiness.container.props.GamePropsScene4EnhancedRedPacketDialog
import com.daltatix.yhyyb.game.bussiness.container.props.GamePropsUseDialog
import com.daltatix.yhyyb.game.bussiness.container.props.PropsSceneManager
import com.daltatix.yhyyb.game.bussiness.container.props.getPropsSceneManager
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameCustomOutsideEnhancedRedpacketBinding
import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.AdResult
import com.talratra.guang.adsource.mediatomsource.AdSlot
import com.talratra.guang.adsource.mediatomsource.AdSourceConfig2
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.CacheEntry
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.GameContainer
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.GameRewardInfo
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.ProductInfo2
import com.talratra.guang.adsource.mediatomsource.RedBagReward
import com.talratra.guang.adsource.mediatomsource.RefreshEvent
import com.talratra.guang.adsource.mediatomsource.RewardBundle
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TaskInfo
import com.talratra.guang.adsource.mediatomsource.TaskValue
import com.talratra.guang.adsource.mediatomsource.TouchTimeInfo
import com.talratra.guang.adsource.mediatomsource.UserProfile
import com.talratra.guang.adsource.mediatomsource.UserSession
import com.talratra.guang.adsource.mediatomsource.ServiceLocator

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Container identified by tag. listener receives the navigation requests raised by the sidebar,
 * the "more" button and the confirm buttons of several dialogs.
 */
class EnhancedRedPacketOutsideGameUIBuilder(
    context: Context,
    tag: String,
    private val listener: SidebarCallback
) : GameContainer(context, tag) {

    /**
     * Value posted to the two LiveData fields. The sidebar's tertiary action posts a non-first
     * state with zero reward, and the Process2 dialog's confirm posts isFirstReward = true to the
     * pending one.
     */
    data class RewardState(
        val isFirstReward: Boolean = false,
        val rewards: Double = 0.0,
        val from: String = "",
    )

    /**
     * Navigation targets the builder does not open itself. Each is called from a sidebar callback,
     * a dialog confirm or the "more" button.
     */
    interface SidebarCallback {
        fun openDailyCashBonus()
        fun openDailyCashReward()
        fun openCashOut()
        fun openProduct(product: ProductInfo2)
        fun onMoreClick(taskValue: Int, taskReward: TaskInfo?)
        fun openSignInReward()
    }

    /**
     * Null until show() inflates the layout. Every view access goes through ?., so hooks that
     * arrive before show() change no views.
     */
    private var binding: WanGameCustomOutsideEnhancedRedpacketBinding? = null

    // 这个变量是为了自动加钱
    private var piggyTimerRunning = false
    /**
     * Milliseconds of the last auto add or timer start. onTimeTickerEvent skips ticks within 3000
     * ms of it, and stopPiggyTimer resets it to 0.
     */
    private var lastAutoAddTime = 0L

    // 现在进入时候的任务
    private var currentTaskReward: TaskInfo? = null

    // 完成任务后的弹窗流程是否进行中
    private var firstRewardPending = false

    /**
     * Copied from AdResult.gameType in onAdResult. showNextDialog shows the sidebar guide when it
     * is 4 and the guide flag is not yet set.
     */
    private var sceneType = 0

    // 是否是首次进入游戏
    private var initPending = true
    /**
     * Posted by the sidebar's tertiary action and exposed through getRewardLiveData for an outside
     * observer.
     */
    private val rewardLiveData = MutableLiveData<RewardState>()

    /**
     * Posted when the Process2 first-reward dialog is confirmed and exposed through
     * getPendingRewardLiveData.
     */
    private val pendingRewardLiveData = MutableLiveData<RewardState>()

    /**
     * Runs on the main thread so the delayed steps in bindAd can touch views. destroy cancels it,
     * which also drops a pending refresh or sound switch-off.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Created on first access. Maps each sidebar callback either to the matching listener method
     * or to a local state change.
     */
    private val sidebarLazy = lazy {
        GameEnhancedRedPacketSidebar(context, object : GameEnhancedRedPacketSidebar.Callback2 {
                override fun onPrimaryAction() {
                    listener.openDailyCashBonus()
                }

                override fun onSecondaryAction() {
                    listener.openDailyCashReward()
                }

                override fun onTertiaryAction() {
                    // Posts to rewardLiveData instead of calling the listener.
                    getRewardLiveData().value = RewardState(
                        isFirstReward = false,
                        rewards = 0.0,
                        from = StringDecoder.decode(""),
                    )
                }

                override fun onQuaternaryAction() {
                    listener.openSignInReward()
                }

                override fun onProgress(progress: Long) {
                    // Forwards the sidebar's remaining time to the service registered for this
                    // container tag. It does nothing when no service is found.
                    ServiceLocator.findService(gameContainerTag)?.setRemainingTime(progress)
                }

                override fun onProductSelected(product: ProductInfo2) {
                    listener.openProduct(product)
                }

                override fun onCashOutRequested() {
                    listener.openCashOut()
                }

                override fun onRedeemCodeRequested() {
                    // Only sets a flag on the sidebar entry view, and does nothing before show()
                    // because binding is still null.
                    binding?.sidebarEnter?.showDailyCashTips = true
                }
            })
    }

    private val sidebar: GameEnhancedRedPacketSidebar by sidebarLazy

    /**
     * Inflating with attachToParent = true adds the root directly to parent. The sidebar is
     * configured with the game's id, name and deeplink before any hook uses it.
     */
    override fun show(parent: ViewGroup, gameInfo: GameRequest) {
        // 使用ViewBinding加载根布局
        binding = WanGameCustomOutsideEnhancedRedpacketBinding.inflate(
            LayoutInflater.from(context),
            parent,
            true
        )

        sidebar.apply {
            gameAppId = gameInfo.appId
            gameAppName = gameInfo.appName
            redeemQqDeeplink = gameInfo.gameConfig?.redeemQqDeeplink.orEmpty()
        }

        // Each overlay view positions itself.
        binding?.piggyView?.locate()
        binding?.sidebarEnter?.locate()
        binding?.adFreeTimeTips?.locate()
        binding?.ivMore?.apply {
            setImageResource(R.mipmap.wan_game_business_img_more)
            // Debounced so a fast double tap sends one listener call and one analytics event.
            ClickUtils.applySingleDebouncing(this) {
                onMoreClick(gameInfo)
            }
        }
        // The sidebar entry opens the sidebar panel through the companion show of
        // GameEnhancedRedPacketSidebar.
        binding?.sidebarEnter?.onClick = View.OnClickListener { onSidebarEnterClick() }
        // The props listener is set before EventBus registration, so scene dialogs can be raised
        // before the first tick or refresh event is handled.
        registerPropsListener()
        EventBus.getDefault().register(this)
    }

    /**
     * Passes the task value (the count for taskId 1, otherwise -1) and the stored task to the
     * listener, then reports an analytics event. The value property is added only when it is 0 or
     * more, so for a taskId 2 task it is left out.
     */
    private fun onMoreClick(gameInfo: GameRequest) {
        val taskValue = getCurrentTaskValue()
        listener.onMoreClick(taskValue, currentTaskReward)
        val properties = JSONObject()
        properties.put(StringDecoder.decode(""), StringDecoder.decode(""))
        properties.put(StringDecoder.decode(""), StringDecoder.decode(""))
        if (taskValue >= 0) {
            properties.put(StringDecoder.decode(""), taskValue)
        }
        properties.put(StringDecoder.decode(""), gameInfo.appId)
        properties.put(StringDecoder.decode(""), gameInfo.appName)
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), properties)
    }

    /**
     * Opens the panel held by sidebarLazy, so the same instance is reused across openings.
     */
    private fun onSidebarEnterClick() {
        GameEnhancedRedPacketSidebar.show(context, sidebar)
    }

    /**
     * Cancels the coroutine scope, disposes the sidebar and unregisters from EventBus.
     */
    override fun destroy() {
        scope.cancel()
        sidebar.dispose()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs its body only on the first call. initPending is cleared before the taskReward check, so
     * a first call without a task still uses up the setup and leaves currentTaskReward null.
     */
    override fun bindAd(gameInfo: GameRequest) {
        if (!initPending) {
            return
        }
        initPending = false

        // Stored so later hooks can compare the next task's count against it and choose the timer
        // handling by taskId.
        val taskInfo = gameInfo.gameConfig?.taskReward ?: return

        // 记录当前任务
        currentTaskReward = taskInfo

        // In ad-free mode the piggy view is hidden. When free time remains, the tip is shown with
        // the service's cashTime and prop scenes are disabled. Here they stay enabled if no free
        // time is left.
        if (isAdFree()) {
            binding?.piggyView?.setVisibility(View.GONE)

            if (isFreeTimeAvailable()) {
                val info = ServiceLocator.findService(gameContainerTag)
                info?.state?.let {
                    binding?.adFreeTimeTips?.show(it.cashTime)
                }
                val sceneManager = getPropsSceneManager(gameContainerTag)
                sceneManager?.setEnabled(false)
            }
        } else {
            // taskId 1 shows the piggy view only when the task has detail. The timer starts here
            // unless the game is in specialGameIds; those games start it in onAdRequest instead.
            when (taskInfo.taskId) {
                1 -> {
                    val piggyBank = taskInfo.detail
                    if (piggyBank == null) {
                        GameLogger.info(StringDecoder.decode(""))
                        binding?.piggyView?.setVisibility(View.GONE)
                    } else {
                        binding?.piggyView?.show()
                        binding?.piggyView?.initial(gameInfo, taskInfo)
                        if (gameInfo.appId !in specialGameIds) {
                            GameLogger.info(StringDecoder.decode("") + gameInfo.appName + StringDecoder.decode(""))
                            startPiggyTimer()
                        }
                        // For a first-time piggy bank, the reporting Process1 dialog is shown once
                        // per app while the stored flag is true, and the flag is then cleared so
                        // later entries skip it.
                        if (piggyBank.isFirst) {
                            if (MmkvPrefs.getSecondBooleanTrueInStore(gameInfo.appId)) {
                                GameLogger.info(StringDecoder.decode(""))
                                GameEnhancedRedPacketProcess1Dialog.show(
                                    context,
                                    gameInfo,
                                    GameEnhancedRedPacketProcess1Dialog.PopType.ReportingPopType,
                                    taskInfo,
                                    object : DialogCallback {
                                        override fun onDismiss() {
                                        }

                                        override fun onConfirm() {
                                        }
                                    }
                                )
                                MmkvPrefs.setSecondStoreFlag(false, gameInfo.appId)
                            }
                        }
                    }
                }

                // taskId 2 starts the timer whatever the game id, as long as detail is present.
                2 -> {
                    if (taskInfo.detail == null) {
                        GameLogger.info(StringDecoder.decode(""))
                        binding?.piggyView?.setVisibility(View.GONE)
                    } else {
                        binding?.piggyView?.show()
                        binding?.piggyView?.initial(gameInfo, taskInfo)
                        GameLogger.info(StringDecoder.decode(""))
                        startPiggyTimer()
                    }
                }

                else -> {
                    binding?.piggyView?.setVisibility(View.GONE)
                }
            }
        }

        // Tells the props scene manager the current count, even in ad-free mode.
        val sceneManager = getPropsSceneManager(gameContainerTag)
        sceneManager?.onStep(taskInfo.count)

        // 初始化刷新任务
        scope.launch {
            // The 500 ms wait runs before the sidebar's first refresh. The piggy view's auto-add
            // sound is then switched off 30.5 s after bindAd.
            delay(500L)
            sidebar.initialRefresh()
            delay(30000L) // 30s后关闭自动加钱的音效
            binding?.piggyView?.autoAddMoneyPlaySound = false
        }
    }

    /**
     * The container can be closed only while ad-free mode is off.
     */
    override fun isCloseable(): Boolean {
        return !isAdFree()
    }

    /**
     * Refreshes the sidebar's user info whenever the SDK's session has a profile, and otherwise
     * returns without changes.
     */
    override fun onAdUpdated(adInfo: GameRequest?) {
        super.onAdUpdated(adInfo)
        val userSession: UserSession? = GameBusinessSdk.getAdHandler()
        val userInfo: UserProfile? = userSession?.userInfo

        if (userInfo == null) {
            return
        }
        sidebar.updateUserInfo(userInfo)
    }

    /**
     * For taskId 1 in a specialGameIds game, the auto-add timer starts when an ad is requested.
     * The event queue is flushed in every case.
     */
    override fun onAdRequest(gameInfo: GameRequest, gameAdSlot: AdSlot) {
        super.onAdRequest(gameInfo, gameAdSlot)
        if ((currentTaskReward?.taskId == 1) && (gameInfo.appId in specialGameIds)) {
            GameLogger.info(StringDecoder.decode(""))
            startPiggyTimer()
        }
        flushEventQueue()
    }

    /**
     * The counterpart of onAdRequest: for the same games the timer stops when a task value
     * arrives. The event queue is flushed in every case.
     */
    override fun onTaskValue(gameInfo: GameRequest, tTaskValue: TaskValue) {
        super.onTaskValue(gameInfo, tTaskValue)
        if ((currentTaskReward?.taskId == 1) && (gameInfo.appId in specialGameIds)) {
            GameLogger.info(StringDecoder.decode(""))
            stopPiggyTimer()
        }
        flushEventQueue()
    }

    /**
     * Adds money automatically on a tick only when all of these hold: there is a task with detail,
     * the timer runs, the piggy view is visible, at least 3000 ms have passed since the last add,
     * and the user touched within the last 3000 ms. Example: nowTime 10000, last add 6000 and last
     * touch 8000 give gaps of 4000 and 2000, so money is added. With a last add at 8500 the gap is
     * 1500, so the tick is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeTickerEvent(event: TouchTimeInfo) {
        // 如果没有任务，不需要处理
        val task = currentTaskReward ?: return
        // 如果没有角标，不需要处理
        if (task.detail == null) return
        // 如果角标不在运行中，不需要处理
        if (!piggyTimerRunning) return
        // 如果角标gone了，不需要处理
        if (binding?.piggyView?.visibility != View.VISIBLE) return

        // 间隔小于3秒，不需要处理
        if (abs(event.nowTime - lastAutoAddTime) < 3000L) return

        // 点击事件间隔大于3秒，不需要处理
        if (abs(event.nowTime - event.lastUserTouchTime) > 3000L) return

        // Uses the wall clock rather than event.nowTime. abs() in the checks above keeps the
        // comparison working whichever of the two is ahead.
        lastAutoAddTime = System.currentTimeMillis()

        binding?.piggyView?.autoAddMoney(task) {
        }
    }

    /**
     * Called on every RefreshEvent. Ad-free mode hides the piggy view and disables prop scenes;
     * otherwise prop scenes are re-enabled and the view is shown again only when both the tips
     * controller's task and the stored task allow it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStatusChange(event: RefreshEvent) {
        if (isAdFree()) {
            rewardTipsController()?.reportTips(StringDecoder.decode(""))
            binding?.piggyView?.setVisibility(View.GONE)
            // 可以展示免广提示语
            if (isFreeTimeAvailable()) {
                val info = ServiceLocator.findService(gameContainerTag)
                info?.state?.let {
                    binding?.adFreeTimeTips?.show(it.cashTime)
                }
            }
            val sceneManager = getPropsSceneManager(gameContainerTag)
            sceneManager?.setEnabled(false)
        } else {
            // The taskId comes from the tips controller's config, but the detail check uses the
            // stored currentTaskReward. Both must be set for the view to reappear.
            val taskInfo = rewardTipsController()?.tipsInfo?.gameConfig?.taskReward
            if (taskInfo != null) {
                when (taskInfo.taskId) {
                    1, 2 -> {
                        if (currentTaskReward?.detail != null) {
                            // 显示角标
                            binding?.piggyView?.setVisibility(View.VISIBLE)
                        } else {
                            binding?.piggyView?.setVisibility(View.GONE)
                        }
                    }

                    else -> {
                        binding?.piggyView?.setVisibility(View.GONE)
                    }
                }
            } else {
                binding?.piggyView?.setVisibility(View.GONE)
            }
            val sceneManager = getPropsSceneManager(gameContainerTag)
            sceneManager?.setEnabled(true)
        }
    }

    /**
     * The main decision point after each round. No stored task goes straight to showNextDialog.
     * For taskId 1, an unchanged count also returns early, after the timer handling. Otherwise the
     * new task is stored and the first matching branch below shows a dialog. Every branch
     * eventually leads to showNextDialog, except finishTask2FirstReward.
     */
    override fun onAdResult(gameInfo: GameRequest, resultInfo: AdResult) {
        super.onAdResult(gameInfo, resultInfo)
        // Resets the prop round before any early return, so it happens on every result.
        getPropsSceneManager(gameContainerTag)?.onRoundReset()

        val taskInfo = resultInfo.taskInfo

        val preTask = currentTaskReward
        if (preTask == null) {
            showNextDialog(gameInfo)
            return
        }

        // The timer stops on every result for taskId 2, but for taskId 1 only outside
        // specialGameIds, since those games stop it in onTaskValue.
        when (taskInfo.taskId) {
            1 -> {
                if (gameInfo.appId !in specialGameIds) {
                    GameLogger.info(StringDecoder.decode("") + gameInfo.appName + StringDecoder.decode(""))
                    stopPiggyTimer()
                }

                // 过滤无任务更新的情况
                if (taskInfo.count == preTask.count) {
                    GameLogger.info(StringDecoder.decode("") + taskInfo.count)
                    showNextDialog(gameInfo)
                    return
                }
            }

            2 -> {
                // 停止自动加钱计时
                GameLogger.info(StringDecoder.decode(""))
                stopPiggyTimer()
            }

            else -> Unit
        }

        // Stored before the branches, so the dialogs, showNextDialog and reportGameStart all see
        // the new task and count.
        currentTaskReward = taskInfo

        // Ad-free mode skips every dialog. The piggy view is updated without animation only when
        // the task has a reward.
        if (isAdFree()) {
            GameLogger.info(StringDecoder.decode(""))
            if (taskInfo.reward != null) {
                binding?.piggyView?.updateTaskRewardOnFinishTaskNoAnim(taskInfo)
            }
            showNextDialog(gameInfo)
            return
        }

        // A task that carries a reward takes precedence over the daily cash, cap and sign-in
        // dialogs below.
        val isLuckyUserEnd = taskInfo.reward != null
        val sceneId: Int = resultInfo.gameType
        this.sceneType = sceneId

        when {
            isLuckyUserEnd -> {
                val reward = taskInfo.reward
                if (reward != null) {
                    // Set here and cleared in reportGameStart, so it stays true while the finish
                    // dialog chain is in progress.
                    firstRewardPending = true
                } else {
                    showNextDialog(gameInfo)
                    return
                }

                when {
                    // isTypeTwo is checked before isTypeThree, so a reward with both set goes to
                    // the sign-in path.
                    reward.isTypeTwo -> {
                        GameLogger.info(StringDecoder.decode(""))
                        finishTask2SignIn(
                            gameInfo,
                            taskInfo,
                            resultInfo.limit,
                            resultInfo.primary.taskValue
                        )
                    }

                    reward.isTypeThree -> {
                        GameLogger.info(StringDecoder.decode(""))
                        finishTask2FirstReward(
                            gameInfo,
                            taskInfo,
                            preTask,
                            resultInfo.primary.taskValue
                        )
                    }

                    else -> {
                        GameLogger.info(StringDecoder.decode(""))
                        finishTask2Normal(
                            gameInfo,
                            taskInfo,
                            preTask,
                            resultInfo.primary.taskValue
                        )
                    }
                }
            }

            // Each of the next three dialogs is chosen only while its own stored flag is unset,
            // tried in the order amount, cap, limit. Each one's dismissal continues to
            // showNextDialog.
            resultInfo.amount != null && !MmkvPrefs.getBooleanFlag() -> {
                GameLogger.info(StringDecoder.decode(""))
                // The confirm button opens the daily cash reward screen through the listener.
                GameEnhancedRedPacketDailyCashDialog.showDailyCashReward(
                    context,
                    gameInfo,
                    resultInfo.amount,
                    object : DialogCallback {
                        override fun onDismiss() {
                            showNextDialog(gameInfo)
                        }

                        override fun onCancel() {
                            super.onCancel()
                        }

                        override fun onConfirm() {
                            listener.openDailyCashReward()
                        }
                    }
                )
            }

            resultInfo.cap != null && !MmkvPrefs.getSecondBooleanFlag() -> {
                GameLogger.info(StringDecoder.decode(""))
                // The confirm button opens the daily cash bonus screen through the listener.
                GameEnhancedRedPacketDailyCashDialog.showDailyCashRespNew(
                    context,
                    gameInfo,
                    resultInfo.cap,
                    object : DialogCallback {
                        override fun onDismiss() {
                            showNextDialog(gameInfo)
                        }

                        override fun onCancel() {
                            super.onCancel()
                        }

                        override fun onConfirm() {
                            listener.openDailyCashBonus()
                        }
                    }
                )
            }

            resultInfo.limit != null && !MmkvPrefs.getThirdBooleanFlag() -> {
                GameLogger.info(StringDecoder.decode(""))
                // The confirm button opens the sign-in reward screen through the listener.
                GameEnhancedRedPacketDailyCashDialog.showSignInReward(
                    context,
                    gameInfo,
                    resultInfo.limit,
                    object : DialogCallback {
                        override fun onDismiss() {
                            showNextDialog(gameInfo)
                        }

                        override fun onCancel() {
                            super.onCancel()
                        }

                        override fun onConfirm() {
                            listener.openSignInReward()
                        }
                    }
                )
            }

            else -> {
                // 实时奖励任务且当前任务值为目标值减一时展示弹窗，否则直接更新任务奖励
                if (taskInfo.taskId == 1 && taskInfo.count == (taskInfo.detail?.checkpoint ?: 0) - 1) {
                    GameLogger.info(
                        StringDecoder.decode("") + taskInfo.count + StringDecoder.decode("") +
                            (taskInfo.detail?.checkpoint ?: 0)
                    )
                    // Example: with checkpoint 10 and count 9, the plain Process1 dialog is shown,
                    // and the piggy view gets the new task only when the dialog is dismissed.
                    // Without detail the target becomes -1, so only a count of -1 would match.
                    showPreProcessDialog(
                        gameInfo,
                        beforeTask = preTask,
                        afterTask = taskInfo
                    )
                } else {
                    GameLogger.info(StringDecoder.decode(""))
                    // Updates the piggy view immediately, then moves on in the dialog chain.
                    binding?.piggyView?.updateTaskReward(taskInfo)
                    showNextDialog(gameInfo)
                }
            }
        }
    }

    /**
     * Shows the cash and red bag amounts as a reward tip bound to this container.
     */
    override fun onRedBagReward(reward: RedBagReward) {
        super.onRedBagReward(reward)
        GameEnhancedRedPacketRewardTips.show(gameContainerTag, reward.cashAmount, reward.redBagAmount) {
        }
    }

    /**
     * Each status helper returns false when no service is registered for this container tag.
     */
    private fun isAdFree(): Boolean {
        val manager = ServiceLocator.findService(gameContainerTag) ?: return false
        return manager.isRewardAvailable()
    }

    private fun isAdFreeActive(): Boolean {
        val manager = ServiceLocator.findService(gameContainerTag) ?: return false
        return manager.isCashAvailable()
    }

    private fun isFreeTimeAvailable(): Boolean {
        val manager = ServiceLocator.findService(gameContainerTag) ?: return false
        return manager.hasTimeLeft()
    }

    /**
     * Any status other than 0 counts as a pending bonus. Several dialogs use it to decide whether
     * they may be cancelled or whether a reward is blocked.
     */
    private fun hasBonus(): Boolean {
        val manager = ServiceLocator.findService(gameContainerTag) ?: return false
        return manager.getStatus() != 0
    }

    /**
     * Plays the finish animation first, then opens the Process4 dialog from its completion
     * callback. Video and direct rewards show tips, a wallet also opens the VIP reward dialog, and
     * dismissal continues the chain.
     */
    private fun finishTask2Normal(
        gameRequest: GameRequest,
        curGameTaskReward: TaskInfo,
        preGameTaskReward: TaskInfo,
        curTaskValue: String
    ) {
        binding?.piggyView?.updateTaskRewardOnFinishTask(curGameTaskReward) {
            GameEnhancedRedPacketProcess4Dialog.show(
                context,
                gameRequest,
                curGameTaskReward,
                object : GameEnhancedRedPacketProcess4Dialog.RewardCallback {
                    override fun isRewardPending(): Boolean {
                        return hasBonus()
                    }

                    override fun onVideoRewardResult(bag: RewardBundle.RedBag?, ads: RewardBundle.Amount?) {
                        show4ReceiveVideoAdReward(bag, ads)
                    }

                    override fun onVideoAdRewardClosed(wallet: RewardBundle.Wallet?) {
                        wallet?.let {
                            GameEnhancedRedPacketVipRewardDialog.show(context, gameRequest, curGameTaskReward, it) {}
                        }
                    }

                    override fun onRewardGranted(coinBag: RewardBundle.CoinBag?, wallet: RewardBundle.Wallet?) {
                        coinBag?.let { show4JustReceiveReward(it) }
                        wallet?.let {
                            GameEnhancedRedPacketVipRewardDialog.show(context, gameRequest, curGameTaskReward, it) {}
                        }
                    }

                    override fun onConfirm() {
                    }

                    override fun onDismiss() {
                        showNextDialog(gameRequest)
                    }
                }
            )
        }
    }

    /**
     * Shows the plain Process1 dialog for the new task. The piggy view is updated and the chain
     * continues only on dismissal, so the view keeps the old count while the dialog is open.
     */
    private fun showPreProcessDialog(
        gameInfo: GameRequest,
        beforeTask: TaskInfo,
        afterTask: TaskInfo
    ) {
        GameEnhancedRedPacketProcess1Dialog.show(
            context,
            gameInfo,
            GameEnhancedRedPacketProcess1Dialog.PopType.PlainPopType,
            afterTask,
            object : DialogCallback {
                override fun onCancel() {
                    super.onCancel()
                }

                override fun onConfirm() {
                }

                override fun onDismiss() {
                    binding?.piggyView?.updateTaskReward(afterTask)
                    showNextDialog(gameInfo)
                }
            }
        )
    }

    /**
     * After the finish animation, opens the Process2 dialog with both the new and previous task
     * and the task value. Confirm posts a first-reward state to pendingRewardLiveData, and
     * dismissal does not call showNextDialog.
     */
    private fun finishTask2FirstReward(
        gameRequest: GameRequest,
        curGameTaskReward: TaskInfo,
        preGameTaskReward: TaskInfo,
        curTaskValue: String
    ) {
        binding?.piggyView?.updateTaskRewardOnFinishTask(curGameTaskReward) {
            GameEnhancedRedPacketProcess2Dialog.show(
                context,
                gameRequest,
                curGameTaskReward,
                preGameTaskReward,
                curTaskValue,
                object : DialogCallback {
                    override fun onConfirm() {
                        getPendingRewardLiveData().value = RewardState(isFirstReward = true)
                    }

                    override fun onDismiss() {
                    }
                }
            )
        }
    }

    /**
     * After the finish animation, shows the sign-in reward dialog whatever the sign-in flag says.
     * Confirm opens the sign-in screen, and dismissal continues the chain.
     */
    private fun finishTask2SignIn(
        gameInfo: GameRequest,
        taskInfo: TaskInfo,
        signInReward: AdResult.Limit?,
        curTaskValue: String
    ) {
        binding?.piggyView?.updateTaskRewardOnFinishTask(taskInfo) {
            GameEnhancedRedPacketDailyCashDialog.showSignInReward(
                context,
                gameInfo,
                signInReward,
                object : DialogCallback {
                    override fun onConfirm() {
                        listener.openSignInReward()
                    }

                    override fun onDismiss() {
                        showNextDialog(gameInfo)
                    }
                }
            )
        }
    }

    /**
     * Starting stamps lastAutoAddTime, so the first auto add comes at least 3000 ms later.
     */
    private fun startPiggyTimer() {
        piggyTimerRunning = true
        lastAutoAddTime = System.currentTimeMillis()
    }

    /**
     * Clearing the stamp to 0 means the next start sets it again before any tick can pass the
     * interval check.
     */
    private fun stopPiggyTimer() {
        piggyTimerRunning = false
        lastAutoAddTime = 0L
    }

    fun getPendingRewardLiveData(): MutableLiveData<RewardState> {
        return pendingRewardLiveData
    }

    fun getRewardLiveData(): MutableLiveData<RewardState> {
        return rewardLiveData
    }

    fun getCurrentTaskReward() = currentTaskReward

    /**
     * Example: a taskId 1 task with count 3 gives 3, a taskId 1 task with a null count gives -1,
     * and any other taskId gives -1.
     */
    fun getCurrentTaskValue(): Int = if (currentTaskReward?.taskId == 1) {
        currentTaskReward?.count ?: -1
    } else {
        -1
    }

    /**
     * Every early exit flushes the event queue. Only a finished refresh whose stored task has a
     * reward with cash opens the Process3 dialog, which then takes over continuing the chain.
     */
    fun refreshTask(gameInfo: GameRequest?, isFinish: Boolean) {
        if (gameInfo == null) {
            flushEventQueue()
            return
        }

        val task = currentTaskReward
        if (task == null) {
            flushEventQueue()
            return
        }

        if (!isFinish) {
            flushEventQueue()
            return
        }

        val taskDetail = task.reward
        if (taskDetail?.cash != null) {
            showLuckyUserProcess(gameInfo, task)
        } else {
            flushEventQueue()
        }
    }

    /**
     * Holds the event queue when an amount arrives, so queued events wait while the tip shows.
     * Cancelling is allowed only while hasBonus() is true, and dismissal runs showNextDialog with
     * checkSign = true.
     */
    private fun showLuckyUserProcess(
        gameInfo: GameRequest,
        currentTask: TaskInfo
    ) {

        GameEnhancedRedPacketProcess3Dialog.show(
            context,
            gameInfo,
            currentTask,
            object : GameEnhancedRedPacketProcess3Dialog.Callback2 {

                override fun onAmountReceived(resultBean: RewardBundle.Amount?) {
                    eventQueue()?.hold()
                    showRewardTips(
                        rewardedValue = resultBean?.amount,
                        count = null
                    ) {
                    }
                }

                override fun onCancel() {
                    super.onCancel()
                }

                override fun isCancelable(): Boolean {
                    return hasBonus()
                }

                override fun onDismiss() {
                    showNextDialog(gameInfo, true)
                }

                override fun onConfirm() {
                }
            }
        )
    }

    /**
     * The end of every dialog chain: flushes the queue, restarts the timer for taskId 2 or for
     * taskId 1 outside specialGameIds, and hides the piggy view when the task has no detail.
     */
    private fun reportGameStart(gameInfo: GameRequest) {
        flushEventQueue()
        if (currentTaskReward?.taskId == 2) {
            GameLogger.info(StringDecoder.decode(""))
            startPiggyTimer()
        } else if ((currentTaskReward?.taskId == 1) && (gameInfo.appId !in specialGameIds)) {
            GameLogger.info(StringDecoder.decode("") + gameInfo.appName + StringDecoder.decode(""))
            startPiggyTimer()
        }
        if (currentTaskReward?.detail == null) { // 没有猪猪召回点的时候
            GameLogger.info(StringDecoder.decode(""))
            binding?.piggyView?.setVisibility(View.GONE)
        }
        // Marks the finish dialog chain as over.
        firstRewardPending = false
        val sceneManager = getPropsSceneManager(gameContainerTag)
        // Passes the stored count, or 0 without a task, to the props scene manager.
        sceneManager?.onStep(currentTaskReward?.count ?: 0)
    }

    /**
     * Does nothing when no event queue is available.
     */
    private fun flushEventQueue() {
        val queue = eventQueue()
        queue?.eventCompleted()
    }

    /**
     * Does nothing if no scene manager exists for this tag. Scene 4 uses its own dialog, while
     * scenes 1 to 3 share createPropsDialogListener with their scene number. Each dialog is shown
     * only when a reward bean is present.
     */
    private fun registerPropsListener() {
        val manager = getPropsSceneManager(gameContainerTag)
        manager?.setListener(object : PropsSceneManager.PropsListener {

            override fun onSceneType4(
                popType: Int,
                gameInfo: GameRequest,
                configBean: AdSourceConfig2,
                bean: GameRewardInfo?
            ) {
                bean?.let {
                    GameEnhancedRedPacketScene4Dialog.show(
                        context,
                        gameInfo,
                        popType,
                        configBean,
                        bean,
                        object : GameEnhancedRedPacketScene4Dialog.RewardCallback {
                            override fun isRewardBlocked(): Boolean {
                                return hasBonus()
                            }

                            override fun onRewardClaimed(coinBag: RewardBundle.CoinBag?) {
                                coinBag?.let { show4JustReceiveReward(it) }
                            }

                            override fun onVideoReward(redBag: RewardBundle.RedBag?, amount: RewardBundle.Amount?) {
                                show4ReceiveVideoAdReward(redBag, amount)
                            }

                            override fun onConfirm() {
                            }

                            override fun onDismiss() {
                                // Resets scene 4 in the manager when its dialog closes.
                                getPropsSceneManager(gameContainerTag)?.onGameReset(4)
                            }
                        }
                    )
                }
            }

            override fun onSceneType3(
                popType: Int,
                gameInfo: GameRequest,
                configBean: AdSourceConfig2,
                bean: GameRewardInfo?
            ) {
                bean?.let {
                    GamePropsScene4EnhancedRedPacket3Dialog.show(
                        context,
                        gameInfo,
                        popType,
                        configBean,
                        bean,
                        createPropsDialogListener(3)
                    )
                }
            }

            override fun onSceneType2(
                popType: Int,
                gameInfo: GameRequest,
                configBean: AdSourceConfig2,
                bean: GameRewardInfo?
            ) {
                bean?.let {
                    GamePropsScene4EnhancedRedPacket2Dialog.show(
                        context,
                        gameInfo,
                        popType,
                        configBean,
                        bean,
                        createPropsDialogListener(2)
                    )
                }
            }

            override fun onSceneType1(
                popType: Int,
                gameInfo: GameRequest,
                configBean: AdSourceConfig2,
                bean: GameRewardInfo?
            ) {
                bean?.let {
                    GamePropsScene4EnhancedRedPacket1Dialog.show(
                        context,
                        gameInfo,
                        popType,
                        configBean,
                        bean,
                        createPropsDialogListener(1)
                    )
                }
            }

            // Shows the prop-use dialog. UseDialogCallback reports confirm or cancel back through
            // the supplied callback.
            override fun onRequestProps(propsCount: Int, gameInfo: GameRequest, bean: List<CacheEntry>, callback: AdCallback) {
                // 消耗道具
                GamePropsUseDialog.show(
                    context,
                    gameInfo,
                    propsCount,
                    bean,
                    UseDialogCallback(callback = callback)
                )
            }

            // Only sets the red point. It is never cleared here when hasNewProps is false.
            override fun onPropsUpdated(hasNewProps: Boolean, bean: List<CacheEntry>) {
                if (hasNewProps) {
                    binding?.sidebarEnter?.showRedPoint = true
                }
            }
        })
    }

    /**
     * Uses the sceneType parameter, not the field of the same name, for both grantProps and
     * onGameReset, so each dialog resets its own scene.
     */
    private fun createPropsDialogListener(sceneType: Int) =
        object : GamePropsScene4EnhancedRedPacketDialog.Callback2 {
            override fun onRewardInfo(rewardInfo: RewardBundle.CoinBag?) {
                rewardInfo?.let {
                    show4JustReceiveReward(it)
                }
            }

            override fun onPropsGranted(propsBean: RewardBundle.PropsInfo?) {
                propsBean?.let {
                    val sceneManager = getPropsSceneManager(gameContainerTag)
                    sceneManager?.grantProps(sceneType, it)
                }
            }

            override fun onConfirm() {

            }

            override fun onDismiss() {
                val sceneManager = getPropsSceneManager(gameContainerTag)
                sceneManager?.onGameReset(sceneType)
            }

            // The dialog is ready only while the service reports a nonzero status.
            override fun isReady(): Boolean {
                return hasBonus()
            }
        }

    /**
     * Tries each step in order: ad-free mode ends the chain at once; scene 4 with the guide flag
     * unset shows the sidebar guide; checkSign with a taskId 1 task that has detail shows the
     * reporting Process1 dialog; anything else ends the chain. Each dialog path calls
     * reportGameStart once, when it is dismissed.
     */
    private fun showNextDialog(gameInfo: GameRequest, checkSign: Boolean = false) {
        GameLogger.info(StringDecoder.decode(""))
        if (isAdFree()) {
            reportGameStart(gameInfo)
            return
        }
        if (sceneType == 4 && !MmkvPrefs.getFourthBooleanFlag()) {
            GameLogger.info(StringDecoder.decode(""))

            // Without a binding an empty location array is passed to the guide.
            GameEnhanceRedPacketSidebarGuideDialog.show(context, binding?.sidebarEnter?.getEnterLocationOnScreen() ?: intArrayOf(), object : DialogCallback {
                override fun onDismiss() {
                    reportGameStart(gameInfo)
                }

                override fun onConfirm() {
                    // 不需要点确定执行什么逻辑
                }
            })

            return
        }
        val task = currentTaskReward
        val hasSignTask = task?.taskId == 1
        if ((checkSign && hasSignTask) && task?.detail != null) {
            // Reads currentTaskReward again for a non-null value. Here it is the same task checked
            // above.
            val taskRewardInfo = currentTaskReward ?: run {
                reportGameStart(gameInfo)
                return
            }
            GameLogger.info(StringDecoder.decode(""))
            GameEnhancedRedPacketProcess1Dialog.show(
                context,
                gameInfo,
                GameEnhancedRedPacketProcess1Dialog.PopType.ReportingPopType,
                taskRewardInfo,
                object : DialogCallback {
                    override fun onDismiss() {
                        reportGameStart(gameInfo)
                    }

                    override fun onCancel() {
                        super.onCancel()
                    }

                    override fun onConfirm() {
                    }
                }
            )
            return
        }

        // 都不满足时的后续展示
        reportGameStart(gameInfo)
    }

    /**
     * Shows only a count tip, with no cash value.
     */
    private fun show4JustReceiveReward(rewardInfo: RewardBundle.CoinBag) {
        showRewardTips(
            rewardedValue = null,
            count = rewardInfo.amount
        ) {
        }
    }

    /**
     * Either amount may be null and is passed through as null.
     */
    private fun show4ReceiveVideoAdReward(
        rewardInfo: RewardBundle.RedBag?,
        resultBean: RewardBundle.Amount?
    ) {
        showRewardTips(
            rewardedValue = resultBean?.amount,
            count = rewardInfo?.amount
        ) {
        }
    }

    /**
     * All reward tips are bound to this container's tag.
     */
    private fun showRewardTips(rewardedValue: Double?, count: Int?, onDismiss: () -> Unit) {
        GameEnhancedRedPacketRewardTips.show(gameContainerTag, rewardedValue, count, onDismiss)
    }

    /**
     * specialGameIds is matched against GameRequest.appId. For these games the auto-add timer is
     * started in onAdRequest and stopped in onTaskValue instead of in bindAd and onAdResult.
     */
    companion object {
        // 这些游戏的自动加钱计时由onTaskStart和onTaskStop控制
        private val specialGameIds: List<String> = listOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode("")
        )

    }
}
