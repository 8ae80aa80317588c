/*
 * Hosts one embedded game inside a fragment and surrounds it with an outside-game panel, a splash
 * loading overlay, exit dialogs and analytics events. Loading starts in startLoadGame, which
 * dispatches a request through the bridge proxy. onRequestGameSuccess then creates exactly one UI
 * builder for that request and shows it, and finishGameLaunch binds ads to it once the launch is
 * done and any required splash overlay has closed. The flags isFirstLoadGame, isFinishGameLaunch
 * and isFinishSplashAd are shared by finishGameLaunch, the splash close listener and the error
 * path, so first-load metrics are reported at most once. onViewCreated registers with EventBus and
 * the SDK and binds the game-process service, and onDestroyView undoes each of these.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.main

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView

import com.daltatix.yhyyb.game.bussiness.GameContainerController
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.container.GameAbnormalTipsDialog
import com.daltatix.yhyyb.game.bussiness.container.GameContainerBridgeInterfaceProxy
import com.daltatix.yhyyb.game.bussiness.container.GameContainerViewModel
import com.daltatix.yhyyb.game.bussiness.container.GameExitMoreDialog
import com.daltatix.yhyyb.game.bussiness.container.builder.EnhancedRedPacketOutsideGameUIBuilder
import com.daltatix.yhyyb.game.bussiness.container.builder.RedPacketOutsideGameUIBuilder
import com.daltatix.yhyyb.game.bussiness.container.builder.SpeedPassOutsideGameUIBuilder
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhanceRedPacketExitMoreDialog
import com.daltatix.yhyyb.game.bussiness.container.event.getGameEventQueue
import com.daltatix.yhyyb.game.bussiness.container.props.getPropsSceneManager
import com.daltatix.yhyyb.game.bussiness.container.speed.pass.GameSpeedPassExitMoreDialog
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessFragmentGameContainerBinding
import com.daltatix.yhyyb.game.bussiness.dualprocess.game.GameProcessService
import com.daltatix.yhyyb.game.bussiness.fragment.GameBaseFragment
import com.daltatix.yhyyb.game.bussiness.utils.debug.GameDebugFloat
import com.daltatix.yhyyb.game.bussiness.widget.GameBusinessSplashAdLoadingView
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.AdResult
import com.talratra.guang.adsource.mediatomsource.AdSlot
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.AppBackgroundEvent
import com.talratra.guang.adsource.mediatomsource.GameEventListener
import org.greenrobot.eventbus.EventBus
import com.talratra.guang.adsource.mediatomsource.AppForegroundEvent
import com.talratra.guang.adsource.mediatomsource.AuditBannerHolder
import com.talratra.guang.adsource.mediatomsource.CustomOutsideView
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.FlagHolder
import com.talratra.guang.adsource.mediatomsource.GameAppInfo
import com.talratra.guang.adsource.mediatomsource.GameBroadcastSender
import com.talratra.guang.adsource.mediatomsource.GameContainer
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.GameRouteArgs
import com.talratra.guang.adsource.mediatomsource.WebInterceptorChainApi
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.OutsideStoreAuditView
import com.talratra.guang.adsource.mediatomsource.ProductInfo2
import com.talratra.guang.adsource.mediatomsource.RedBagReward
import com.talratra.guang.adsource.mediatomsource.StatisticianLocator
import com.talratra.guang.adsource.mediatomsource.ServiceLocator
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TaskInfo
import com.talratra.guang.adsource.mediatomsource.TaskValue
import com.talratra.guang.adsource.mediatomsource.ValidatorService
import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.ConfigType
import com.talratra.guang.adsource.mediatomsource.showShortToast

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

/**
 * The fragment is its own ServiceConnection, so the same instance is passed to bindService in
 * onViewCreated and to unbindService in onDestroyView.
 */
class GameBusinessFragment : GameBaseFragment(), ServiceConnection {

    /**
     * Null until onCreateView assigns it; every use goes through a safe call, so view updates
     * attempted before then do nothing.
     */
    private var binding: WanGameBusinessFragmentGameContainerBinding? = null

    /**
     * Set by startRecordFirstLoadTime and subtracted from the current time in finishGameLaunch;
     * for example, a start at 10000 ms and a launch at 13500 ms give a load cost of 3500 ms.
     */
    private var firstLoadGameStartTime: Long = 0
    /**
     * Starts at the same moment as firstLoadGameStartTime, but onAppFrontEvent resets it while the
     * first load is pending. With a start at 0, a return to the foreground at 8000 and a launch at
     * 9000, this cost is 1000 ms while the other is 9000 ms.
     */
    private var firstLoadGameStartTime4User: Long = 0
    /**
     * True until the first finishGameLaunch or markLoadError clears it; it decides whether the
     * launch waits for the splash overlay and whether first-load metrics are sent.
     */
    var isFirstLoadGame = true

    private var gameWebRequestCall: WebInterceptorChainApi? = null

    /**
     * Chosen once per successful request in createUIBuilder; until then every forwarded callback
     * and the closeable check see null and do nothing.
     */
    private var uiBuilder: GameContainer? = null
    /**
     * Together with isFinishSplashAd this forms a two-sided handshake: on a first load that needs
     * the splash, whichever of launch and splash close happens second calls
     * callUIBuilderFinishGameLaunch.
     */
    var isFinishGameLaunch: Boolean = false
    var isFinishSplashAd: Boolean = false
    /**
     * Read lazily from the fragment arguments, falling back to a decoded default, and compared in
     * needSplashAd; startLoadGame reads the same argument again into a local of the same name.
     */
    private val runType: String by lazy {
        arguments?.getString(StringDecoder.decode("")) ?: StringDecoder.decode("")
    }
    /**
     * Inflated from the ViewStub on the first error and kept, because an inflated stub is removed
     * from the hierarchy and cannot be found again by its id.
     */
    private var errorView: View? = null
    private var hasError = false

    // The proxy is resolved from the Koin scope keyed by this fragment's context.
    val bridgeInterfaceProxy: GameContainerBridgeInterfaceProxy by lazy {
        val scope = getKoin().getScope(requireContext().toString())
        val proxy: GameContainerBridgeInterfaceProxy by scope.inject {
            parametersOf(this.requireContext().toString())
        }
        proxy
    }

    override fun initView() {
    }

    /**
     * Filled in onLoadGame from the request's embed URL, or left empty when the request has none;
     * it is appended to the environment info text and broadcast.
     */
    private var realEmbeddedGameUrl = ""

    override fun reload() {
    }


    override fun showNoNetworkDialog() {
    }

    /**
     * Interface obtained from the bound game-process service in onServiceConnected and set back to
     * null in onServiceDisconnected.
     */
    private var gameProcessInterface: ValidatorService? = null
    /**
     * Set on the first onServiceConnected so a repeated connection callback neither links the
     * death recipient again nor repeats the key validation; nothing resets it.
     */
    private var isBindGameProcess = false
    private var isRenderProcessGoneHandled = false

    override fun evaluateJavascript(evaluateValue: String) {
    }

    override fun initBridgeInterface() {
    }

    override fun handleBackPressed() {
    }

    override fun resumeVideo() {
    }

    override fun pauseVideo() {
    }

    override fun hideVideoView() {
    }

    override fun showVideoView() {
    }

    override fun playNextVideo() {
    }

    override fun playLastVideo() {
    }

    override fun setUserAgeVideoType(userAge: String) {
    }

    override fun setUserGenderVideoType(userGender: String) {
    }

    override fun reportAnswer(index: Int) {
     }

    override fun setVideoQuestionListener(challengCallback: AdCallback) {
    }

    override fun sensorNeedTimeCy(activity_status: String) {
    }

    @Deprecated(message = "use finishGameLaunch(webViewKernelType: WebViewKernelType) instead")
    override fun finishGameLaunch() {
    }

    override fun finishGameLaunch(webViewKernelType: ConfigType) {
        super.finishGameLaunch(webViewKernelType)
        // On a first load that needs the splash wrapper, ad binding waits for the splash to close,
        // and onSplashAdLoadingCallback completes the other half. Later loads, and first loads
        // without the wrapper, bind immediately.
        if (isFirstLoadGame) {
            // Set before the splash check so that a splash close arriving later can see that the
            // launch is already done and bind the ads then.
            isFinishGameLaunch = true
            if (needSplashAdWrapper()) {
                if (isFinishSplashAd) {
                    GameLogger.logAndReport(StringDecoder.decode(""))
                    callUIBuilderFinishGameLaunch()
                } else {
                    GameLogger.logAndReport(StringDecoder.decode(""))
                }
            } else {
                GameLogger.logAndReport(StringDecoder.decode(""))
                callUIBuilderFinishGameLaunch()
            }
        } else {
            GameLogger.logAndReport(StringDecoder.decode(""))
            callUIBuilderFinishGameLaunch()
        }
        // The first-load block runs only once because the flag is cleared right here;
        // markLoadError clears the same flag, so a load that has already reported an error never
        // reaches this block.
        if (isFirstLoadGame) {
            isFirstLoadGame = false
            val gameInfo = bridgeInterfaceProxy.gameInfo
            // A per-game count keyed by game id is raised and a global count lowered; the event
            // below reads per-game values back from the same store.
            MmkvPrefs.incrementSecondNamedStoreCount(gameInfo?.gameId ?: "")
            MmkvPrefs.decrementCount()
            if (gameInfo != null) {
                AdApi.reportError(gameInfo.gameId)
            }
            // The lucky-user flag falls back to false when either the game info or its request
            // info is missing.
            GameBusinessSdk.launch(gameInfo?.requestInfo?.isLuckyUser ?: false)
            // Both costs end at the same moment and differ only by their start times, as the two
            // field comments above show.
            val loadCost = System.currentTimeMillis() - firstLoadGameStartTime
            val loadCost4User = System.currentTimeMillis() - firstLoadGameStartTime4User
            // The environment info text is filled only when the host is prepared; onViewCreated
            // uses the same check to show or hide this view.
            if (GameBusinessSdk.isHostPrepared()) {
                val info = StringBuilder()
                info.append((gameInfo?.gameId ?: "") + "\n")
                info.append((gameInfo?.gameName ?: "") + "\n")
                info.append(StringDecoder.decode("") + (gameInfo?.requestInfo?.isLuckyUser ?: false) + "\n")
                info.append(StringDecoder.decode("") + (gameInfo?.requestInfo?.isLeaderboard ?: false) + "\n")
                info.append(StringDecoder.decode("") + loadCost + "\n")
                info.append(StringDecoder.decode("") + loadCost4User + "\n")
                // The kernel version is added only for the Versioned config type; other types get
                // a fixed decoded line instead.
                if (webViewKernelType is ConfigType.Versioned) {
                    info.append(StringDecoder.decode("") + webViewKernelType.version + "\n")
                } else {
                    info.append(StringDecoder.decode(""))
                }
                info.append(StringDecoder.decode(""))
                    .append(StringDecoder.decode("")).append(realEmbeddedGameUrl + "\n")
                binding?.gameEnvironmentInfo?.text = info.toString()
            } else {
                binding?.gameEnvironmentInfo?.text = ""
            }
            val data = JSONObject()
            data.put(StringDecoder.decode(""), StringDecoder.decode(""))
            data.put(StringDecoder.decode(""), gameInfo?.gameName ?: "")
            data.put(StringDecoder.decode(""), gameInfo?.gameId ?: "")
            data.put(StringDecoder.decode(""), gameInfo?.gameId ?: "")
            data.put(StringDecoder.decode(""), gameInfo?.gameName ?: "")
            // Milliseconds are converted to seconds as a float, so 3500 ms is reported as 3.5.
            data.put(StringDecoder.decode(""), loadCost4User * 1.0f / 1000.0f)
            data.put(StringDecoder.decode(""), loadCost * 1.0f / 1000.0f)
            GameLogger.info(StringDecoder.decode("") + loadCost)
            data.put(StringDecoder.decode(""), gameInfo?.requestInfo?.isLuckyUser ?: false)
            data.put(StringDecoder.decode(""), gameInfo?.requestInfo?.isLeaderboard ?: false)
            data.put(StringDecoder.decode(""), MmkvPrefs.getSecondIntInNamedStore(gameInfo?.gameId ?: ""))
            data.put(StringDecoder.decode(""), MmkvPrefs.getIntInNamedStore(gameInfo?.gameId ?: ""))
            data.put(StringDecoder.decode(""), webViewKernelType is ConfigType.Versioned)
            // A version string that does not parse as an integer is reported as 0.
            data.put(StringDecoder.decode(""), webViewKernelType.version.toIntOrNull() ?: 0)
            data.put(StringDecoder.decode(""), true)
            AnalyticsTracker.reportEvent(StringDecoder.decode(""), data)
        }
    }

    /**
     * The splash view is hidden first, even when the game info turns out to be null; in that case
     * the method returns before the ads are bound and before the statistician is started.
     */
    fun callUIBuilderFinishGameLaunch() {
        binding?.splashAdLoadingView?.hide()
        val gameInfo = bridgeInterfaceProxy.gameInfo ?: return
        uiBuilder?.bindAd(gameInfo)
        context?.let {
            StatisticianLocator.findStatistician(it.toString())?.start(it)
        }
    }

    /**
     * Exactly one builder is chosen, in priority order: store-audit request, ad handler switch on,
     * audit banner feature, speed pass, enhanced red packet, red packet, then the custom view. For
     * example, a request flagged as both speed pass and red packet gets the speed-pass builder.
     * The value named packageName is the context's string form, the key used for scoped lookups
     * throughout this class.
     */
    private fun createUIBuilder(gameRequest: GameRequest) {
        val packageName = this.requireContext().toString()
        // Evaluated up front, before any branch is chosen, so the ad handler is queried even when
        // an earlier branch wins.
        val isAuditBannerEnabled = GameBusinessSdk.getAdHandler()?.isFeatureTwoOn() == true
        // The store-audit branch and the switch branch build the same view with the same
        // exit-on-result listener and differ only in their condition.
        uiBuilder = if(gameRequest.requestInfo?.isStoreAudit == true) {
            OutsideStoreAuditView(requireContext(), packageName, object : OutsideStoreAuditView.ClickListener {
                override fun onResult(event: Int) {
                    exitPage()
                }
            })
        }else if (GameBusinessSdk.getAdHandler()?.isSwitchOn() == true) {
            OutsideStoreAuditView(requireContext(),packageName,object : OutsideStoreAuditView.ClickListener{
                override fun onResult(event: Int) {
                    exitPage()
                }
            })
        }else if (isAuditBannerEnabled) {
            // Selecting any position opens the more-options dialog with no task reward text.
            AuditBannerHolder(requireContext(), packageName, object : AuditBannerHolder.PositionCallback {
                override fun onPositionSelected(position: Int) {
                    showMoreDialog(nextTaskReward4Shortcut = "")
                }
            })
        } else if(gameRequest.requestInfo?.isSpeedPass==true) {
            // A passed result leaves the page; any other result opens the speed-pass exit dialog
            // instead.
            SpeedPassOutsideGameUIBuilder(requireContext(),packageName,object : SpeedPassOutsideGameUIBuilder.ResultCallback{
                override fun onResult(isPass: Boolean) {
                    if(isPass) exitPage()
                    else showExitGameDialogOnSpeedPass()
                }
            })
        }else if (gameRequest.requestInfo?.isEnhancedRedPacket == true) {
            EnhancedRedPacketOutsideGameUIBuilder(requireContext(),packageName,object : EnhancedRedPacketOutsideGameUIBuilder.SidebarCallback{
                override fun openDailyCashBonus() {
                    // When the fragment is detached, context is null and the callback returns
                    // without opening anything.
                    GameBusinessSdk.getAdHandler()?.openUrl(context?:return, StringDecoder.decode(""))
                }

                override fun openProduct(item: ProductInfo2) {
                    activity?.let {
                        // Switching games goes through the activity-scoped view model, so it does
                        // nothing when the fragment has no activity.
                        GameContainerViewModel.getInstance(it).notifyOpenOtherGame(gameRequest,item.prdId,item.productName)
                    }
                }

                override fun openDailyCashReward() {
                    GameBusinessSdk.getAdHandler()?.openPage(context?:return, StringDecoder.decode(""))
                }

                override fun onMoreClick(value: Int, reward: TaskInfo?) {
                    showExitGameDialogOnEnhancedRedPacket(value, reward)
                }

                override fun openCashOut() {
                    exitPage()
                }

                override fun openSignInReward() {
                    GameBusinessSdk.getAdHandler()?.openDetail(context?:return, StringDecoder.decode(""))
                }

            }).also { builder ->
                builder.getRewardLiveData().observe(this) { reward ->
                    val ctx = context ?: return@observe
                    // Withdraw dialogs are shown only while both the context and the game info
                    // exist; otherwise the emitted reward is dropped.
                    val gameInfo = bridgeInterfaceProxy.gameInfo ?: return@observe
                    GameBusinessSdk.getAdHandler()?.showWithdrawDialog(
                        ctx,
                        gameInfo.gameId,
                        gameInfo.gameName,
                        reward.isFirstReward,
                        reward.from,
                        packageName
                    )
                }
            }
        } else if (gameRequest.requestInfo?.isRedPacket == true) {
            RedPacketOutsideGameUIBuilder(requireContext(),packageName, object : RedPacketOutsideGameUIBuilder.OutsideActionListener {

                override fun onClose() {
                    // Closing the panel resumes the bridge, undoing the pause that onStarted in
                    // the SDK listener applies when a dialog starts.
                    bridgeInterfaceProxy.onResume()
                }

                override fun onSelect(reason: String, currentTaskScheduleIndex: Int) {
                   // The reason text and the task schedule index become the dialog's task reward
                   // text and current game level.
                   showMoreDialog(reason, currentTaskScheduleIndex)
                }

            }).also { builder ->
                builder.rewardState.observe(this) {state->
                    val ctx = context ?: return@observe
                    val gameInfo = bridgeInterfaceProxy.gameInfo ?: return@observe
                    GameBusinessSdk.getAdHandler()?.showRedPacketWithdraw(ctx,gameInfo.gameId,gameInfo.gameName,
                        state.isGetRewards,
                        state.rewards,
                        state.from,
                        packageName
                    )
                    val data = JSONObject()
                    data.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    data.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    data.put(StringDecoder.decode(""), gameRequest.gameId)
                    data.put(StringDecoder.decode(""), gameRequest.gameName)
                    AnalyticsTracker.reportEvent(StringDecoder.decode(""), data)
                }
                builder.viewState.observe(this) { state ->
                    val ctx = context ?: return@observe
                    val gameInfo = bridgeInterfaceProxy.gameInfo ?: return@observe
                    // The game level falls back to -1 when request info is missing; this path
                    // passes the rank mode, trigger and source from the view state.
                    GameBusinessSdk.getAdHandler()?.showGameRewardDetail(ctx,gameInfo.requestInfo?.gameLevel ?: -1,gameInfo.gameId, gameInfo.gameName,state.isFirst, state.isReward,state.isNewUserReward,state.isRedpacket ,state.isInGameRankMode,state.trigger,state.from,packageName)
                    val data = JSONObject()
                    data.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    data.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    data.put(StringDecoder.decode(""), gameRequest.gameId)
                    data.put(StringDecoder.decode(""), gameRequest.gameName)
                    AnalyticsTracker.reportEvent(StringDecoder.decode(""), data)
                }
            }
        } else {
            // Each tap opens the more-options dialog and reports an event built from the request's
            // id and name.
            CustomOutsideView(requireContext(),packageName, object : CustomOutsideView.Callback2 {
                override fun onAction() {
                    showMoreDialog()

                    val data = JSONObject()
                    data.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    data.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    data.put(StringDecoder.decode(""), gameRequest.gameId)
                    data.put(StringDecoder.decode(""), gameRequest.gameName)
                    AnalyticsTracker.reportEvent(StringDecoder.decode(""), data)
                }
            }).also { builder ->
                builder.stateLiveData.observe(this) { state ->
                    val ctx = context ?: return@observe
                    val gameInfo = bridgeInterfaceProxy.gameInfo ?: return@observe
                    // Unlike the red packet path, the custom view passes false for rank mode and
                    // empty trigger and source strings.
                    GameBusinessSdk.getAdHandler()?.showGameRewardDetail(ctx,gameInfo.requestInfo?.gameLevel ?: -1,gameInfo.gameId, gameInfo.gameName,state.isFirst, state.isReward,state.isNewUserReward,state.isRedpacket ,false,"","",packageName)
                    val data = JSONObject()
                    data.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    data.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    data.put(StringDecoder.decode(""), gameRequest.gameId)
                    data.put(StringDecoder.decode(""), gameRequest.gameName)
                    AnalyticsTracker.reportEvent(StringDecoder.decode(""), data)
                }
            }
        }
    }

    /**
     * SDK-wide listener added in onViewCreated and removed in onDestroyView; being lazy, the same
     * instance is used both times. Most handlers act only when the view exists, the game is loaded
     * and the event tag equals this context's string, so only the container that owns the event
     * reacts.
     */
    private val fromAppDialogNotification by lazy {
        object : GameEventListener {
            override fun onProgress(progress: Double,tag : String) {
                // takeIf yields null while the game is not loaded, which skips the whole handler.
                view?.takeIf {
                    this@GameBusinessFragment.bGameLoaded
                }?.let {
                    val ctx = context ?: return
                    val builder = uiBuilder ?: return
                    if(tag != ctx.toString()) return
                    // Progress is applied only to the red packet builder; other builders ignore
                    // it.
                    if(builder is RedPacketOutsideGameUIBuilder) {
                        builder.setProgress(progress)
                    }
                }
            }

            /**
             * Unlike the other handlers, this one has no tag or loaded-state check: it refreshes
             * user info, shows the builder and pauses the bridge.
             */
            override fun onStarted() {
                val ctx = context ?: return
                ServiceLocator.findService(ctx.toString())?.refreshFromUserInfo()
                uiBuilder?.onShow()
                bridgeInterfaceProxy.onPause()
            }

            override fun onResult(isReceived : Boolean,tag : String) {
                view?.takeIf {
                    this@GameBusinessFragment.bGameLoaded
                }?.let { _ ->
                    val ctx = context ?: return
                    val builder = uiBuilder ?: return
                    if(tag != ctx.toString()) return
                    // Only the enhanced red packet builder refreshes its task list, using the
                    // current game info, which may be null.
                    if(builder is EnhancedRedPacketOutsideGameUIBuilder) {
                        val gameInfo = bridgeInterfaceProxy.gameInfo
                        builder.refreshTask(gameInfo,isReceived )
                    }
                }
            }

            override fun onPlayerState(
                canShowAd: Boolean,
                isGetReward: Boolean,
                isNewUserReward: Boolean,
                isInGameRankMode : Boolean,
                tag : String
            ) {
                view?.takeIf {
                    this@GameBusinessFragment.bGameLoaded
                }?.let {
                    val ctx = context?: return
                    val builder = uiBuilder ?: return
                    if(tag != ctx.toString()) return
                    // For the custom view, the queued game event is completed when any one of the
                    // three reward or rank flags is set. For the red packet builder, onFinish is
                    // called whatever the flags are.
                    if(builder is CustomOutsideView) {
                        if(isGetReward || isNewUserReward || isInGameRankMode) {
                            getGameEventQueue(ctx.toString())?.eventCompleted()
                        }
                    }else if(builder is RedPacketOutsideGameUIBuilder) {
                        builder.onFinish()
                    }
                }
            }

            override fun onError(close: Boolean,tag : String) {
                view?.takeIf {
                    this@GameBusinessFragment.bGameLoaded
                }?.let {
                    val ctx = context?: return
                    val builder = uiBuilder ?: return
                    if(tag != ctx.toString()) return
                    // The red packet panel is dismissed with the current game info and the close
                    // flag passed through.
                    if(builder is RedPacketOutsideGameUIBuilder) {
                        val gameInfo = bridgeInterfaceProxy.gameInfo
                        builder.onPanelDismiss(gameInfo, close)
                    }
                }
            }

            override fun onMessage(msg : String) {

            }
        }
    }

    private val onSplashAdLoadingCallback by lazy {
        // This is the splash half of the handshake described at isFinishGameLaunch. If the splash
        // closes first, it only sets the flag and logs, and the later finishGameLaunch binds. If
        // the launch came first, this listener does the binding.
        object : GameBusinessSplashAdLoadingView.OnSplashClosedListener {
            override fun onClosed() {
                // Repeated close notifications return here, so the splash side acts once.
                if(isFinishSplashAd) return
                isFinishSplashAd = true
                if(isFinishGameLaunch) {
                    GameLogger.logAndReport( StringDecoder.decode(""))
                    callUIBuilderFinishGameLaunch()
                }else{
                    GameLogger.logAndReport( StringDecoder.decode(""))
                }
            }
        }
    }

    /**
     * A null builder counts as not closeable, so no splash wrapper is used before createUIBuilder
     * has run.
     */
    private fun needSplashAdWrapper(): Boolean{
        return needSplashAd() && (uiBuilder?.isCloseable() ?: false)
    }

    /**
     * True when runType differs from the decoded constant and the ad handler does not report
     * valid; a missing handler also counts as not valid.
     */
    private fun needSplashAd() : Boolean{
        return (runType != StringDecoder.decode("") ) && (GameBusinessSdk.getAdHandler()?.isValid() != true)
    }

    /**
     * Does nothing when there is no activity or game info; the index defaults to -1 when it is not
     * supplied.
     */
    private fun showExitGameDialogOnEnhancedRedPacket(currentScheduleIndex : Int = -1, reward: TaskInfo?) {
        val activity = activity ?: return
        val gameInfo = bridgeInterfaceProxy.gameInfo ?: return
        GameEnhanceRedPacketExitMoreDialog.show(activity, gameInfo, reward, currentScheduleIndex, object : GameEnhanceRedPacketExitMoreDialog.ExitCallback{
            override fun onExit() {
                exitPage()
            }

            override fun onGameClick(item: ProductInfo2) {
                this@GameBusinessFragment.activity?.let {
                    GameContainerViewModel.getInstance(it).notifyOpenOtherGame(gameInfo,item.prdId,item.productName)
                }
            }

        })
    }

    private fun showExitGameDialogOnSpeedPass() {
        val activity = activity ?: return
        val gameInfo = bridgeInterfaceProxy.gameInfo ?: return
        // Dismissing the dialog keeps the game running; only confirming leaves the page.
        GameSpeedPassExitMoreDialog.show(activity, gameInfo, object : DialogCallback {
            override fun onDismiss() {
            }

            override fun onConfirm() {
                exitPage()
            }
        })
    }

    /**
     * Both parameters default to empty or -1 for callers that have no task context, such as the
     * custom view and the audit banner.
     */
    private fun showMoreDialog(nextTaskReward4Shortcut: String = "", currentGameLevel: Int = -1) {
        val activity = activity ?: return
        val gameInfo = bridgeInterfaceProxy.gameInfo ?: return
        GameExitMoreDialog.show(activity, gameInfo, nextTaskReward4Shortcut,currentGameLevel,object : GameExitMoreDialog.ExitCallback{
            override fun onExit() {
                exitPage()
            }

            override fun onGameSelected(item: ProductInfo2) {
                this@GameBusinessFragment.activity?.let {
                    GameContainerViewModel.getInstance(it).notifyOpenOtherGame(gameInfo,item.prdId,item.productName)
                }
            }

            override fun onReward(action: String) {
                // Choosing a reward reopens the current game through the controller with the given
                // action, using an empty channel id when none is present.
                context?.let { GameContainerController.instance.openGame(it, gameInfo.gameId, gameInfo.gameName, gameInfo.requestInfo?.channelId?:"", action) }
            }

        })
    }

    override fun exitPage() {
        // The activity is finished only when a handler exists and returns false; a null handler
        // leaves the activity open.
        if(GameBusinessSdk.getAdHandler()?.shouldOpenHome() == false) activity?.finish()
    }

    override fun getFeedAdContainer(): ViewGroup? {
        return binding?.feedAdContainer
    }

    override fun getRootView(): View? {
        return binding?.root
    }

    /**
     * Returns false, so the press is not consumed, when the ad handler switch is on or the game
     * has not loaded. Otherwise, if the superclass did not handle it, a dialog matching the
     * builder type is shown and the press is consumed. For example, a red packet builder at index
     * 2 opens the more-options dialog with level 2.
     */
    override fun onBackPressed(): Boolean {
        if (GameBusinessSdk.getAdHandler()?.isSwitchOn() == true) return false
        if (!super.onBackPressed()) {
            if (!bGameLoaded) return false
            val builder = uiBuilder
            if (builder is RedPacketOutsideGameUIBuilder) {
                showMoreDialog(currentGameLevel = builder.getCurrentIndex())
            } else if (builder is EnhancedRedPacketOutsideGameUIBuilder) {
                showExitGameDialogOnEnhancedRedPacket(builder.getCurrentTaskValue(), builder.getCurrentTaskReward())
            } else if (builder is SpeedPassOutsideGameUIBuilder) {
                showExitGameDialogOnSpeedPass()
            } else {
                showMoreDialog(currentGameLevel = -1)
            }
        }
        return true
    }

    override fun showErrorViewFromGP() {
        super.showErrorViewFromGP()
        if (errorView == null) errorView = view?.findViewById<ViewStub>(R.id.view_stub_error)?.inflate()
        errorView?.let { ev ->
            ev.findViewById<ImageView>(R.id.ivRetry).setOnClickListener { reload() }
            ev.visibility = View.VISIBLE
        }
        // A failed first load reports an error event in place of the launch metrics.
        markLoadError()
    }

    override fun hideErrorViewFromGP() {
        super.hideErrorViewFromGP()
        errorView?.visibility = View.GONE
    }

    /**
     * Clearing isFirstLoadGame here also means a later finishGameLaunch skips the splash wait and
     * the first-load metrics.
     */
    private fun markLoadError() {
        if (isFirstLoadGame) {
            isFirstLoadGame = false

            val gameInfo = bridgeInterfaceProxy.gameInfo
            val data  = JSONObject()
            data.put(StringDecoder.decode(""), StringDecoder.decode(""))
            data.put(StringDecoder.decode(""), gameInfo?.gameName ?: "")
            data.put(StringDecoder.decode(""), gameInfo?.gameId ?: "")
            data.put(StringDecoder.decode(""), gameInfo?.gameId ?: "")
            data.put(StringDecoder.decode(""), gameInfo?.gameName ?: "")
            data.put(StringDecoder.decode(""), gameInfo?.requestInfo?.isLuckyUser ?: false)
            data.put(StringDecoder.decode(""), gameInfo?.requestInfo?.isLeaderboard ?: false)
            AnalyticsTracker.reportEvent(StringDecoder.decode(""), data)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchGame(event: GameAppInfo) {
        GameLogger.info( StringDecoder.decode("") + event)
        val gameInfo = bridgeInterfaceProxy.gameInfo ?: return
        activity?.let {
            GameContainerViewModel.getInstance(it).notifyOpenOtherGame(gameInfo,event.gameAppId,event.gameAppName)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameLifecycleCallback (event: FlagHolder) {
        // The lifecycle flag is forwarded with a string taken from the arguments, or an empty one.
        val packageName =  arguments?.getString(StringDecoder.decode("")) ?: ""
        GameBroadcastSender.sendReport(event, packageName)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppFrontEvent (event: AppForegroundEvent) {
        GameLogger.info( StringDecoder.decode(""))
        // While the first load is still pending, returning to the foreground restarts the
        // user-facing timer; the Boolean and operator evaluates both operands.
        if(isFirstLoadGame and !bGameLoaded) {
            GameLogger.logAndReport( StringDecoder.decode(""))
            firstLoadGameStartTime4User = System.currentTimeMillis()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppBackEvent (event: AppBackgroundEvent) {
        GameLogger.info( StringDecoder.decode(""))
        // Leaving the app before the first load finishes is reported with the same game fields as
        // the error event.
        if(isFirstLoadGame and !bGameLoaded) {
            val gameInfo = bridgeInterfaceProxy.gameInfo
            val data  = JSONObject()
            data.put(StringDecoder.decode(""), StringDecoder.decode(""))
            data.put(StringDecoder.decode(""), gameInfo?.gameName ?: "")
            data.put(StringDecoder.decode(""), gameInfo?.gameId ?: "")
            data.put(StringDecoder.decode(""), gameInfo?.gameId ?: "")
            data.put(StringDecoder.decode(""), gameInfo?.gameName ?: "")
            data.put(StringDecoder.decode(""), gameInfo?.requestInfo?.isLuckyUser ?: false)
            data.put(StringDecoder.decode(""), gameInfo?.requestInfo?.isLeaderboard ?: false)
            AnalyticsTracker.reportEvent(StringDecoder.decode(""), data)
        }
    }

    /**
     * The builder overrides from here on first call the superclass and then forward to the
     * builder, which may be null.
     */
    override fun onSpeedPassRecordFinish() {
        super.onSpeedPassRecordFinish()
        uiBuilder?.onClose()
    }

    override fun onArpuThresholdReached(isReached: Boolean) {
        super.onArpuThresholdReached(isReached)
        uiBuilder?.onVisibilityChanged(isReached)
    }

    override fun onVideoAdGetReward(jsonObject: RedBagReward) {
        super.onVideoAdGetReward(jsonObject)
        uiBuilder?.onRedBagReward(jsonObject)
    }



    override fun onLoadingBegin(gameRequest: GameRequest, isSplash: Boolean) {
        super.onLoadingBegin(gameRequest, isSplash)
        // The overlay receives the request and whether it should run as a splash.
        binding?.splashAdLoadingView?.loadingBegin(gameRequest, isSplash)
    }

    override fun onRequestGameSuccess(gameRequest: GameRequest) {
        // The builder must exist before needSplashAdWrapper is evaluated at the end of this
        // method, because that check depends on whether the builder is closeable.
        createUIBuilder(gameRequest)
        binding?.customModelContainer?.let {
            // The builder is shown in the custom model container only when the binding exists.
            uiBuilder?.show(it, gameRequest)
        }

        context?.let {
            val packageName = it.toString()
            getPropsSceneManager(packageName)?.startGame(gameRequest)
            StatisticianLocator.findStatistician(packageName)?.attachGameInfo(gameRequest)
        }
        // A load counter is raised on every successful request, not only the first.
        MmkvPrefs.incrementCounter()
        // Tells the overlay whether the launch will wait for it to close, which is the same
        // decision finishGameLaunch makes later.
        binding?.splashAdLoadingView?.onRunningGame(gameRequest, needSplashAdWrapper())
    }

    override fun onRequestGameFailed(code: String, message: String) {
        // One decoded error code opens a tips dialog whose confirm leaves the page; any other code
        // only shows a short toast with the message.
        if (code == StringDecoder.decode("")) {
            GameAbnormalTipsDialog.show(
                requireContext(),
                message,
                object : DialogCallback {
                    override fun onDismiss() {
                    }

                    override fun onConfirm() {
                        exitPage()
                    }
                }
            )
        } else {
            context?.let {
                it.showShortToast(message)
            }
        }
    }

    /**
     * Releases what onViewCreated set up: the overlay, the builder, the bridge window state, the
     * SDK listener, the EventBus registration and the service binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.splashAdLoadingView?.dispose()
        uiBuilder?.destroy()
        bridgeInterfaceProxy.onDetachedFromWindow()
        GameBusinessSdk.removeListener(fromAppDialogNotification)
        EventBus.getDefault().unregister(this)
        activity?.unbindService(this)
    }

    override fun onCreateWebRequestCall(gameWebRequestCall: WebInterceptorChainApi?) {
        super.onCreateWebRequestCall(gameWebRequestCall)
        this.gameWebRequestCall = gameWebRequestCall
    }

    /**
     * When the game process dies, the recipient logs the argument string and unlinks itself;
     * gameProcessInterface and isBindGameProcess are left as they were.
     */
    private val gameProcessDeathRecipient = object : IBinder.DeathRecipient {
        override fun binderDied() {
            val packageName = arguments?.getString(StringDecoder.decode("")) ?: ""
            GameLogger.logAndReport( StringDecoder.decode("") + packageName)
            gameProcessInterface?.asBinder()?.unlinkToDeath(this, 0)
        }
    }

    /**
     * Only the first connection is handled. The binder is wrapped, linked to the death recipient,
     * and asked to validate a key from the arguments; a successful check broadcasts the context
     * string together with that key.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        if (isBindGameProcess) {
            GameLogger.info( StringDecoder.decode(""))
            return
        }
        GameLogger.logAndReportTagged(StringDecoder.decode(""), StringDecoder.decode(""))
        gameProcessInterface = ValidatorService.Stub.asInterface(service)
        isBindGameProcess = true
        service?.linkToDeath(gameProcessDeathRecipient, 0)

        val ctx = requireContext()
        val packageName = ctx.toString()
        val key =  arguments?.getString(StringDecoder.decode("")) ?: ""
        GameLogger.logAndReportTagged(StringDecoder.decode(""), StringDecoder.decode("") + key + StringDecoder.decode(""))
        if (gameProcessInterface?.validate(key) == true) {
            GameLogger.logAndReportTagged(StringDecoder.decode(""), StringDecoder.decode("") + packageName + StringDecoder.decode("") + key)
            GameBroadcastSender.sendEventWithValue(packageName, key)
        } else {
            GameLogger.logAndReportTagged(StringDecoder.decode(""), StringDecoder.decode("") + key + StringDecoder.decode(""))
        }
     }

    override fun onServiceDisconnected(name: ComponentName?) {
        GameLogger.info( StringDecoder.decode(""))
        // isBindGameProcess stays true, so if the service connects again, onServiceConnected
        // returns at its guard.
        gameProcessInterface = null
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, as onCreateView requires; the fragment
        // manager attaches the returned root.
        val newBinding = WanGameBusinessFragmentGameContainerBinding.inflate(inflater, container, false)
        val ctx = context
        // The debug float is attached only when a context is available, tagged with a string from
        // the arguments.
        if (ctx != null) {
            val tag = arguments?.getString(StringDecoder.decode("")) ?: ""
            val debugFloat = GameDebugFloat(ctx)
            debugFloat.attachTo(newBinding.root, tag)
        }
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView; the listener and splash callback are set up
        // before the service is bound.
        EventBus.getDefault().register(this)
        GameBusinessSdk.addListener(fromAppDialogNotification)

        binding?.splashAdLoadingView?.callback = onSplashAdLoadingCallback
        binding?.gameEnvironmentInfo?.visibility = if(GameBusinessSdk.isHostPrepared()) View.VISIBLE else View.GONE
        bridgeInterfaceProxy.onStart()
        GameLogger.logAndReportTagged(StringDecoder.decode(""), StringDecoder.decode(""))
        activity?.let {
            // BIND_AUTO_CREATE starts the game-process service if it is not already running; the
            // connection result arrives later through onServiceConnected.
            it.bindService(Intent(it,GameProcessService::class.java),this,Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * The loading overlay is always shown, but timing starts and the load request is dispatched
     * only for two run types read from the arguments.
     */
    override fun startLoadGame() {
        super.startLoadGame()
        startLoading()
        arguments?.let {
            val runType = it.getString(StringDecoder.decode(""))
            if(runType == StringDecoder.decode("") || runType == StringDecoder.decode("")) {
                GameLogger.logAndReportTagged(StringDecoder.decode(""), StringDecoder.decode(""))
                startRecordFirstLoadTime()
                // The route arguments come from two argument strings, each falling back to empty.
                bridgeInterfaceProxy.dispatchLoadRequest(runType,GameRouteArgs.create(
                    it.getString(StringDecoder.decode("")) ?: "",
                    it.getString(StringDecoder.decode("")) ?: ""))
            }
        }
    }

    fun startLoading() {
        binding?.splashAdLoadingView?.showAndLoading()
    }

    fun startRecordFirstLoadTime() {
        // Later loads keep the original start times, so the first-load costs always measure from
        // the first request.
        if(!isFirstLoadGame) return
        firstLoadGameStartTime = System.currentTimeMillis()
        firstLoadGameStartTime4User = System.currentTimeMillis()
    }

    override  fun onDownloadOfflinePackageProgress(progress: Float) {
        super.onDownloadOfflinePackageProgress(progress)
        binding?.splashAdLoadingView?.updateDownloadProgress(progress)
    }

    /**
     * The three sync callbacks reach the builder only when game info exists.
     */
    override  fun onSyncTaskSuccess(result: AdResult) {
        super.onSyncTaskSuccess(result)
        bridgeInterfaceProxy.gameInfo?.let {
            uiBuilder?.onAdResult(it, result)
        }
    }

    override fun onSyncTaskBegin(slot: AdSlot) {
        super.onSyncTaskBegin(slot)
        bridgeInterfaceProxy.gameInfo?.let {
            uiBuilder?.onAdRequest(it, slot)
        }
    }

    override fun onSyncTaskEnd(value: TaskValue) {
        super.onSyncTaskEnd(value)
        bridgeInterfaceProxy.gameInfo?.let {
            uiBuilder?.onTaskValue(it, value)
        }
    }

    override fun onLoadGame(gameRequest: GameRequest) {
        super.onLoadGame(gameRequest)
        // Raises the per-game count whose value the launch event reads back later.
        MmkvPrefs.incrementNamedStoreCount(gameRequest.gameId)
        binding?.splashAdLoadingView?.loadGame(gameRequest)
        realEmbeddedGameUrl = gameRequest.requestInfo?.embedUrl ?: ""
        GameLogger.logAndReportTagged(StringDecoder.decode(""), StringDecoder.decode(""))
        val packageName = arguments?.getString(StringDecoder.decode("")) ?: ""
        // The embed URL just stored is broadcast with the argument string, and the bridge then
        // marks its start time.
        GameBroadcastSender.sendTaggedEvent(realEmbeddedGameUrl, packageName)
        bridgeInterfaceProxy.markStartTime()
    }

    override fun onResume() {
        super.onResume()

        context?.let {
            val packageName = it.toString()
            // onResume pops the scene that onPause pushes, keyed by the same context string.
            StatisticianLocator.findStatistician(packageName)?.popScene( StringDecoder.decode(""))
        }
    }

    override fun onPause() {
        super.onPause()
        bridgeInterfaceProxy.onDestroy()
        context?.let {
            val packageName = it.toString()
            StatisticianLocator.findStatistician(packageName)?.pushScene( StringDecoder.decode(""))
        }
    }


}
