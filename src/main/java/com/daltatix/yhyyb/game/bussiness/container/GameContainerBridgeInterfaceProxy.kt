/*
 * Connects a web game's bridge calls to the host screen. A load request is checked first, then
 * resolved either directly or through a server lookup. The lookup may be gated by speed-pass or
 * reset-tips dialogs before it becomes a game bridge plus an offline-package load. Once a bridge
 * exists, most interface methods pass their JSON params and callbacks to it, and return an empty
 * string, false or 0 while it is null. Others post onto a main-thread scope to drive the host
 * through IBridgeCallback. The shared state is gameInfo, the loading flag, the bridge and the
 * start time: dispatchLoadRequest starts a session, and onDetachedFromWindow ends it by releasing
 * the bridge and cancelling both scopes.
 */
package com.daltatix.yhyyb.game.bussiness.container

import androidx.annotation.MainThread
import com.daltatix.yhyyb.game.bussiness.activity.reset.GameResetTipsDialog
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.bridge.IBridgeCallback
import com.daltatix.yhyyb.game.bussiness.bridge.IBridgeInterface
import com.daltatix.yhyyb.game.bussiness.container.bridge.OasasOutsideBridge
import com.daltatix.yhyyb.game.bussiness.container.bridge.OutsideGameBridge
import com.daltatix.yhyyb.game.bussiness.container.speed.pass.GameSpeedPass1Dialog
import com.daltatix.yhyyb.game.bussiness.container.speed.pass.GameSpeedPass4Dialog
import com.daltatix.yhyyb.game.bussiness.utils.MemoryMonitor
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.AdResult
import com.talratra.guang.adsource.mediatomsource.AdSlot
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.AppNavigator
import com.talratra.guang.adsource.mediatomsource.BannerAd
import com.talratra.guang.adsource.mediatomsource.BaseGameBridge
import com.talratra.guang.adsource.mediatomsource.ConfigType
import com.talratra.guang.adsource.mediatomsource.DeviceInfoHelper
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.MMKVHelper
import com.talratra.guang.adsource.mediatomsource.RedBagReward
import com.talratra.guang.adsource.mediatomsource.RedPacketTipsController
import com.talratra.guang.adsource.mediatomsource.ServiceLocator
import com.talratra.guang.adsource.mediatomsource.ServiceLocator2
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TaskValue
import com.talratra.guang.adsource.mediatomsource.WebInterceptorChainApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Implements IBridgeInterface for one game session. callback is the host's link back to its
 * activity, context, views and UI events, and most paths that touch the host first check
 * callback.isActivityRunning() so a finished host gets no further calls.
 */
class GameContainerBridgeInterfaceProxy(internal val callback: IBridgeCallback) : IBridgeInterface {

    /**
     * Assigned by createBridge when a game is shown or loaded; before that it is null, so
     * forwarding methods return their fallback values or do nothing.
     */
    private var gameBridge: BaseGameBridge? = null
    /**
     * Set by showGame and by a successful lookup in requestGame; once it is non-null,
     * dispatchLoadRequest refuses further requests.
     */
    var gameInfo: GameRequest? = null
    /**
     * True only while requestGame's server lookup is pending; it is reset at the start of the
     * result callback, whether the lookup succeeded or failed.
     */
    private var loading = false
    /**
     * Wall-clock milliseconds recorded by markStartTime; 0 means no start was marked, and
     * reportPlayDuration then sends nothing.
     */
    private var startTime = 0L

    /**
     * Built on first use in loadGame; onDetachedFromWindow also calls it to cancel downloads,
     * which builds it then if no game was ever loaded.
     */
    private val gameProxyController: GameProxyController by lazy {
        GameProxyController()
    }

    /**
     * Read through the callback on each access rather than cached, so each use sees the host's
     * current activity and may get null.
     */
    private val hostActivity get() = callback.getActivityInstance()
    private val hostContext get() = callback.getContextInstance()

    /**
     * Main-dispatcher scope for calls that must reach the host on the UI thread; after
     * onDetachedFromWindow cancels it, new launches in it no longer run.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Separate scope handed to the memory monitor, so the monitor's work can be cancelled together
     * with it on detach.
     */
    private val monitorScope = CoroutineScope(Dispatchers.Main)
    /**
     * Created lazily with a reporter that holds this proxy; loadGame starts it and
     * onDetachedFromWindow stops it.
     */
    private val memoryMonitor: MemoryMonitor by lazy {
        MemoryMonitor(monitorScope).apply {
            this.callback = MemoryMonitorReporter(this@GameContainerBridgeInterfaceProxy)
        }
    }

    /**
     * 派发请求
     */
    fun dispatchLoadRequest(path: String, gameInfo: GameRequest) {
        // Refuses a second request while a lookup is pending or after a game has been set; the
        // attempt is only logged.
        if (loading || this.gameInfo != null) {
            GameLogger.logAndReport(StringDecoder.decode(""))
            return
        }
        // An empty gameId fails the request at once, and the host is told only if its activity is
        // still running.
        if (gameInfo.gameId.isEmpty()) {
            if (!callback.isActivityRunning()) return
            callback.onRequestGameFailed(StringDecoder.decode(""), StringDecoder.decode(""))
            return
        }
        // Reports the path together with the game and version ids before branching, so rejected
        // paths are also recorded.
        GameLogger.report(StringDecoder.decode("") + path, gameInfo.gameId, gameInfo.versionId)
        // Chooses the flow by path: two of the path values run the server lookup through
        // requestGame, one shows the game directly from the given request, and any other path is
        // only logged.
        when (path) {
            StringDecoder.decode("") -> requestGame(gameInfo)
            StringDecoder.decode("") -> showGame(gameInfo)
            StringDecoder.decode("") -> requestGame(gameInfo)
            else -> GameLogger.info(StringDecoder.decode("") + path)
        }
    }

    /**
     * Shows a game without a server lookup. The bridge type depends on whatever requestInfo the
     * given request already carries. Unlike loadGame, it starts neither the offline package load
     * nor the memory monitor.
     */
    private fun showGame(gameInfo: GameRequest) {
        loading = false
        if (!callback.isActivityRunning()) return
        // gameInfo is set only after the running check, so a request that arrives for a finished
        // host leaves the proxy able to accept a new request.
        this.gameInfo = gameInfo
        BannerAd.logGameId(StringDecoder.decode(""), gameInfo.gameId)
        createBridge(gameInfo)
        callback.onRequestGameSuccess(gameInfo)
    }

    /**
     * Asks the server for the game's ad and task info, passing two device scores and whether this
     * game's prefixed MMKV store holds any entries. The result decides between loading at once and
     * showing a dialog first.
     */
    private fun requestGame(gameInfo: GameRequest) {
        loading = true
        val primaryScore = DeviceInfoHelper.primaryScore
        val secondaryScore = DeviceInfoHelper.secondaryScore
        val mmkv = MMKVHelper.openStoreWithPrefix(GameBusinessSdk.getApplication(), gameInfo.gameId, StringDecoder.decode(""))
        // Any stored entry counts: a store with 3 keys gives true, an empty one gives false.
        val useGameSpeed = mmkv.count() > 0L
        AdApi.reportLocation(
            gameInfo.gameId,
            primaryScore,
            secondaryScore,
            useGameSpeed,
            object : AdApi.ResultCallback<GameRequest.AdRequestInfo> {
                override fun onResult(
                    success: Boolean,
                    t: GameRequest.AdRequestInfo?,
                    errorMsg: String?,
                    errorCode: String?
                ) {
                    // Reset before the running check, so loading does not stay true when a result
                    // is dropped for a finished host.
                    loading = false
                    if (!callback.isActivityRunning()) return
                    if (success && t != null) {
                        // The fetched info is stored on the request itself before it becomes the
                        // current gameInfo, so createBridge and later bridge calls read it from
                        // there.
                        gameInfo.requestInfo = t
                        gameInfo.gameConfig = t.gameConfig
                        this@GameContainerBridgeInterfaceProxy.gameInfo = gameInfo
                        // The tips controller is looked up by the host context's string form; if
                        // none is found, attach is simply skipped.
                        val manager: RedPacketTipsController? = ServiceLocator2.resolveService(hostContext.toString())
                        manager?.attach(gameInfo)
                        val userSession = GameBusinessSdk.getAdHandler()
                        // A logged-in ad handler goes straight to loadGame; otherwise the
                        // speed-pass flag picks the speed-pass dialogs over the reset-tips check.
                        if (userSession != null && userSession.isLoggedIn()) {
                            loadGame(gameInfo, t)
                        } else {
                            if (t.isSpeedPass) {
                                showSpeedPass(gameInfo, t)
                            } else {
                                checkResetTips(gameInfo, t)
                            }
                        }

                    } else {
                        // Failure path: gameInfo stays null, so the host may dispatch a new
                        // request afterwards; a null message or code is passed on as an empty
                        // string.
                        GameLogger.report(StringDecoder.decode("") + errorCode, gameInfo.gameId, gameInfo.versionId)
                        callback.onRequestGameFailed(errorMsg ?: "", errorCode ?: "")
                    }
                }
            })
    }

    /**
     * With a context, status one and a task, the first speed-pass dialog takes over, and its
     * CacheClearListener receives what it needs to continue. Otherwise mode one clears the game's
     * prefixed store, and then either the fourth dialog is shown or the game loads at once.
     */
    private fun showSpeedPass(gameInfo: GameRequest, requestInfo: GameRequest.AdRequestInfo) {
        val context = hostContext
        val speedPassConfig = requestInfo.taskConfig
        if (context != null && speedPassConfig.isStatusOne && speedPassConfig.task != null) {
            GameSpeedPass1Dialog.show(context, gameInfo, speedPassConfig, CacheClearListener(gameInfo, this, requestInfo))
        } else {
            if (speedPassConfig.isModeOne) {
                GameLogger.info(StringDecoder.decode(""))
                // Uses the same prefix as requestGame, so after clearing, the useGameSpeed check
                // there is false on the next lookup for this game.
                MMKVHelper.openStoreWithPrefix(GameBusinessSdk.getApplication(), gameInfo.gameId, StringDecoder.decode("")).clear()
            }
            if (context != null && speedPassConfig.speedPass != null) {
                // Only onConfirm continues to loadGame; a dismissal leaves the game unloaded while
                // gameInfo is already set.
                GameSpeedPass4Dialog.show(context, gameInfo, speedPassConfig.speedPass, object : DialogCallback {
                    override fun onConfirm() {
                        loadGame(gameInfo, requestInfo)
                    }

                    override fun onDismiss() {
                    }
                })
            } else {
                loadGame(gameInfo, requestInfo)
            }
        }
    }

    /**
     * When reset tips are needed and a context exists, a tips report is sent and
     * ConfirmRequestListener receives what it needs to continue; otherwise the game loads
     * immediately.
     */
    private fun checkResetTips(gameInfo: GameRequest, requestInfo: GameRequest.AdRequestInfo) {
        val manager: RedPacketTipsController? = ServiceLocator2.resolveService(hostContext.toString())
        val context = hostContext
        if (context != null && requestInfo.needsResetTips) {
            manager?.reportTips(StringDecoder.decode(""))
            GameResetTipsDialog.show(context, ConfirmRequestListener(manager, gameInfo, this, requestInfo))
        } else {
            loadGame(gameInfo, requestInfo)
        }
    }

    /**
     * Final step of every lookup-based load. It replaces the per-context service's state with the
     * game's state, creates the bridge and tells the host the request succeeded. It then starts
     * the offline package work, whose events reach the running host, sends the server's log
     * content and starts memory monitoring.
     */
    private fun loadGame(gameInfo: GameRequest, gameAdInfo: GameRequest.AdRequestInfo) {
        BannerAd.logGameId(StringDecoder.decode(""), gameInfo.gameId)
        hostContext?.let {
            ServiceLocator.findService(it.toString())?.replaceState(gameInfo.gameState)
        }
        // The bridge exists before onRequestGameSuccess fires, so bridge calls routed through this
        // proxy after that notice find it set.
        createBridge(gameInfo)
        callback.onRequestGameSuccess(gameInfo)
        gameProxyController.requestGameSuccess(gameInfo, object : GameProxyController.OfflinePackageListener {
            override fun onDownloadOfflinePackageProgress(progress: Float) {
                if (!callback.isActivityRunning()) return
                callback.onDownloadOfflinePackageProgress(progress)
            }

            override fun onCreateWebRequestCall(webCall: WebInterceptorChainApi?) {
                if (!callback.isActivityRunning()) return
                callback.onCreateWebRequestCall(webCall)
            }

            override fun onDownloadRequired(needDownload: Boolean) {
                if (!callback.isActivityRunning()) return
                // Reads the current gameInfo rather than the captured request, so nothing is
                // reported if it is null at that time.
                this@GameContainerBridgeInterfaceProxy.gameInfo?.let { callback.onLoadingBegin(it, needDownload) }
            }

            override fun onFinish() {
                if (!callback.isActivityRunning()) return
                this@GameContainerBridgeInterfaceProxy.gameInfo?.let { callback.onLoadGame(it) }
            }
        })
        AdApi.sendLog(gameAdInfo.logContent)
        // 开启内存监控
        memoryMonitor.start(10 * 60 * 1000L)
    }

    /**
     * Picks the implementation from the request's requestInfo: useOasasBridge true gives
     * OasasOutsideBridge, while false or a missing requestInfo gives OutsideGameBridge.create.
     * Both get a listener that passes task and reward events to the host only while its activity
     * runs.
     */
    private fun createBridge(gameInfo: GameRequest) {
        // The host context is passed as its string form, the same form used for the ServiceLocator
        // and ServiceLocator2 lookups.
        val context = hostContext.toString()
        gameBridge = if (gameInfo.requestInfo?.useOasasBridge == true) {
            OasasOutsideBridge(gameInfo, context, object : OutsideGameBridge.BridgeListener {
                override fun onSyncTaskBegin(task: AdSlot) {
                    if (!callback.isActivityRunning()) return
                    callback.onSyncTaskBegin(task)
                }

                override fun onSyncTaskEnd(record: TaskValue) {
                    if (!callback.isActivityRunning()) return
                    callback.onSyncTaskEnd(record)
                }

                override fun onSyncTaskSuccess(data: AdResult) {
                    if (!callback.isActivityRunning()) return
                    callback.onSyncTaskSuccess(data)
                }

                override fun onVideoAdGetReward(rewardCoin: RedBagReward) {
                    if (!callback.isActivityRunning()) return
                    callback.onVideoAdGetReward(rewardCoin)
                }
            })
        } else {
            OutsideGameBridge.create(gameInfo, context, object : OutsideGameBridge.BridgeListener {
                override fun onSyncTaskBegin(task: AdSlot) {
                    if (!callback.isActivityRunning()) return
                    callback.onSyncTaskBegin(task)
                }

                override fun onSyncTaskEnd(record: TaskValue) {
                    if (!callback.isActivityRunning()) return
                    callback.onSyncTaskEnd(record)
                }

                override fun onSyncTaskSuccess(data: AdResult) {
                    if (!callback.isActivityRunning()) return
                    callback.onSyncTaskSuccess(data)
                }

                override fun onVideoAdGetReward(rewardCoin: RedBagReward) {
                    if (!callback.isActivityRunning()) return
                    callback.onVideoAdGetReward(rewardCoin)
                }
            })
        }
        // 开始初始化bridge
        GameLogger.info(StringDecoder.decode("") + gameBridge + StringDecoder.decode("") + context)
        // Started right after assignment, so the new bridge is running before any caller of
        // createBridge notifies the host.
        gameBridge?.start()
    }

    /**
     * Accepted but ignored; the other empty overrides below likewise drop their params and never
     * answer their callbacks.
     */
    override fun launchH5Page(params: JSONObject) {}

    override fun copyToClipboard(params: JSONObject) {
        gameBridge?.copyToClipboard(params)
    }

    /**
     * Like the other value-returning forwarders, this returns an empty string, false or 0 when no
     * bridge exists yet.
     */
    override fun getClipboardText(params: JSONObject): String {
        return gameBridge?.getClipboardText(params) ?: ""
    }

    override fun pauseVideo(params: JSONObject) {
        // Posted to the main scope, so the host call runs on the main thread whichever thread
        // invokes this; nothing runs once the scope is cancelled.
        scope.launch(Dispatchers.Main) {
            callback.pauseVideo()
        }
    }

    override fun resumeVideo(params: JSONObject) {
        scope.launch(Dispatchers.Main) {
            callback.resumeVideo()
        }
    }

    override fun backupUserData(params: JSONObject) {
        gameBridge?.backupUserData(params)
    }

    override fun queryBackupData(params: JSONObject, cb: AdCallback) {
        gameBridge?.queryBackupData(params, cb)
    }

    override fun showAd(params: JSONObject) {
        gameBridge?.showAd(params)
    }

    override fun hideAdView(params: JSONObject) {
        gameBridge?.hideAdView(params)
    }

    override fun showDaoliangPage(params: JSONObject) {
    }

    override fun getReward(params: JSONObject, callback: AdCallback) {
        gameBridge?.getReward(params, callback)
    }

    /**
     * Resolves to a different reportAnswer that takes two arguments and receives this proxy, not
     * to this one-argument override, so it does not recurse.
     */
    override fun reportAnswer(params: JSONObject) {
        scope.launch(Dispatchers.Main) {
            reportAnswer(params, this@GameContainerBridgeInterfaceProxy)
        }
    }

    override fun showNoNetworkDialog(params: JSONObject) {
    }

    override fun getWithdrawRecord(params: JSONObject, cb: AdCallback) {
        gameBridge?.getWithdrawRecord(params, cb)
    }

    override fun getSystemConfig(params: JSONObject, cb: AdCallback) {
        gameBridge?.getSystemConfig(params, cb)
    }

    override fun modifyUserCoin(params: JSONObject, cb: AdCallback) {
        gameBridge?.modifyUserCoin(params, cb)
    }

    /**
     * Ad loads need a live activity; without one the call is dropped and cb is never answered.
     */
    override fun loadAd(params: JSONObject, cb: AdCallback) {
        val activity = hostActivity
        if (activity != null && callback.isActivityRunning()) {
            gameBridge?.loadAd(activity, params, cb)
        }
    }

    override fun displayVideoAd(params: JSONObject, cb: AdCallback) {
        val activity = hostActivity
        if (activity != null && callback.isActivityRunning()) {
            gameBridge?.displayVideoAd(activity, params, cb)
        }
    }

    override fun toast(params: JSONObject) {
        scope.launch(Dispatchers.Main) {
            if (!callback.isActivityRunning()) return@launch
            gameBridge?.toast(params)
        }
    }

    override fun postHttp(params: JSONObject, cb: AdCallback) {
        gameBridge?.postHttp(params, cb)
    }

    override fun getHttp(params: JSONObject, cb: AdCallback) {
        gameBridge?.getHttp(params, cb)
    }

    override fun getUserInfo(params: JSONObject, cb: AdCallback) {
        gameBridge?.getUserInfo(params, cb)
    }

    override fun getDeviceId(params: JSONObject): String {
        return gameBridge?.getDeviceId() ?: ""
    }

    override fun withdraw(params: JSONObject, cb: AdCallback) {
        gameBridge?.withdraw(params, cb)
    }

    override fun getWithdrawHomeInfo(params: JSONObject, cb: AdCallback) {
        gameBridge?.getWithdrawHomeInfo(params, cb)
    }

    override fun logout(params: JSONObject) {
    }

    override fun downloadApp(params: JSONObject, cb: AdCallback) {
    }

    override fun downloadFile(params: JSONObject, cb: AdCallback) {
    }

    override fun isAliPayInstall(params: JSONObject): Boolean {
        return gameBridge?.isAliPayInstall() ?: false
    }

    override fun withdrawAll(params: JSONObject, cb: AdCallback) {
        gameBridge?.withdrawAll(params, cb)
    }

    override fun getHost(params: JSONObject): String {
        return gameBridge?.getHost(params) ?: ""
    }

    override fun getCourtyardBuildInfo(params: JSONObject, cb: AdCallback) {
        gameBridge?.getCourtyardBuildInfo(params, cb)
    }

    override fun getPheadString(params: JSONObject): String {
        // Without a current game, the fixed decoded fallback is returned instead of asking the
        // bridge.
        val info = gameInfo ?: return StringDecoder.decode("")
        return gameBridge?.getPheadString(info.gameId, params) ?: StringDecoder.decode("")
    }

    override fun bindWechat(params: JSONObject, cb: AdCallback) {
        gameBridge?.bindWechat(params, cb)
    }

    override fun bindAliPay(params: JSONObject, cb: AdCallback) {
        gameBridge?.bindAliPay(params, cb)
    }

    /**
     * The activity is read when the launched block runs, not when preloadAd is called, so it
     * reflects the host at that moment.
     */
    override fun preloadAd(params: JSONObject) {
        scope.launch(Dispatchers.Main) {
            val activity = hostActivity
            if (activity != null && callback.isActivityRunning()) {
                gameBridge?.preloadAd(activity, params)
            }
        }
    }

    override fun preloadAd(params: JSONObject, cb: AdCallback) {
        scope.launch(Dispatchers.Main) {
            val activity = hostActivity
            if (activity != null && callback.isActivityRunning()) {
                gameBridge?.preloadAd(activity, params, cb)
            }
        }
    }

    override fun isWechatInstall(params: JSONObject): Boolean {
        return gameBridge?.isWechatInstall() ?: false
    }

    override fun isWechatBind(params: JSONObject, cb: AdCallback) {
        gameBridge?.isWechatBind(params, cb)
    }

    override fun isAliPayBind(params: JSONObject, cb: AdCallback) {
        gameBridge?.isAliPayBind(params, cb)
    }

    override fun isDebug(params: JSONObject): Boolean {
        return gameBridge?.isDebug() ?: false
    }

    override fun exitPage(params: JSONObject) {
        scope.launch(Dispatchers.Main) {
            if (!callback.isActivityRunning()) return@launch
            callback.exitPage()
        }
    }

    override fun isTest(params: JSONObject): Boolean {
        return gameBridge?.isTest() ?: false
    }

    override fun vibrator(params: JSONObject) {
        val context = hostContext
        if (context != null) {
            gameBridge?.vibrator(context, params)
        }
    }

    override fun getSpData(params: JSONObject): String {
        return gameBridge?.getSpData(params) ?: ""
    }

    override fun setUserAgeVideoType(params: JSONObject) {
        // Passed straight to the host rather than the bridge; optString yields an empty string
        // when the key is absent.
        val age = params.optString(StringDecoder.decode(""))
        callback.setUserAgeVideoType(age)
    }

    override fun setUserGenderVideoType(params: JSONObject) {
        val gender = params.optString(StringDecoder.decode(""))
        callback.setUserGenderVideoType(gender)
    }

    override fun logcat(params: JSONObject) {
        gameBridge?.logcat(params)
    }

    override fun setH5Version(params: JSONObject) {
        gameBridge?.setH5Version(params)
    }

    override fun getUserCoin(params: JSONObject, cb: AdCallback) {
        gameBridge?.getUserCoin(params, cb)
    }

    override fun showVideoView(params: JSONObject) {
        scope.launch(Dispatchers.Main) {
            callback.showVideoView()
        }
    }

    override fun dpToPx(params: JSONObject): Int {
        return gameBridge?.dpToPx(params) ?: 0
    }

    override fun spToPx(params: JSONObject): Int {
        return gameBridge?.spToPx(params) ?: 0
    }

    override fun isAdShield(params: JSONObject): Boolean {
        return gameBridge?.isAdShield() ?: false
    }

    override fun getCommonFilter(params: JSONObject, cb: AdCallback) {
        gameBridge?.getCommonFilter(params, cb)
    }

    override fun getStatusBarHeight(params: JSONObject): Int {
        return gameBridge?.getStatusBarHeight() ?: 0
    }

    override fun getNetworkState(params: JSONObject): String {
        return gameBridge?.getNetworkState() ?: ""
    }

    override fun getScreenResolution(params: JSONObject): String {
        // Without a root view from the host, the decoded fallback is returned and the bridge is
        // not asked.
        val rootView = callback.getRootView() ?: return StringDecoder.decode("")
        return gameBridge?.getScreenResolution(rootView) ?: StringDecoder.decode("")
    }

    override fun gameDetailInfo(params: JSONObject): String {
        return gameBridge?.gameDetailInfo(params) ?: StringDecoder.decode("")
    }

    override fun getCpBallAction(params: JSONObject, cb: AdCallback) {
        gameBridge?.getCpBallAction(params, cb)
    }

    override fun getCpBallIndex(params: JSONObject, cb: AdCallback) {
        gameBridge?.getCpBallIndex(params, cb)
    }

    override fun onGameBegin(params: JSONObject) {
        scope.launch(Dispatchers.Main) {
            callback.gameBegin()
        }
    }

    override fun canFreeBannerAd(params: JSONObject, cb: AdCallback) {
        gameBridge?.canFreeBannerAd(params, cb)
    }

    override fun canFreeInsertAd(params: JSONObject, cb: AdCallback) {
        gameBridge?.canFreeInsertAd(params, cb)
    }

    override fun canFreeVideoAd(params: JSONObject, cb: AdCallback) {
        gameBridge?.canFreeVideoAd(params, cb)
    }

    override fun preloadBidAd(params: JSONObject) {
    }

    override fun loadBidAd(params: JSONObject, cb: AdCallback) {
    }

    override fun getAchievementTask(params: JSONObject, cb: AdCallback) {
        gameBridge?.getAchievementTask(params, cb)
    }

    override fun getDailyTask(params: JSONObject, cb: AdCallback) {
        gameBridge?.getDailyTask(params, cb)
    }

    override fun getIngotWithdrawHomeInfo(params: JSONObject, cb: AdCallback) {
        gameBridge?.getIngotWithdrawHomeInfo(params, cb)
    }

    override fun openWanzhuanWithdraw(params: JSONObject) {
        gameBridge?.openWanzhuanWithdraw()
    }

    override fun ingotWithdraw(params: JSONObject, cb: AdCallback) {
        gameBridge?.ingotWithdraw(params, cb)
    }

    override fun reload(params: JSONObject) {
        scope.launch(Dispatchers.Main) {
            callback.reload()
        }
    }

    override fun getLotteryWithdrawInfo(params: JSONObject, cb: AdCallback) {
        gameBridge?.getLotteryWithdrawInfo(params, cb)
    }

    override fun getProductConfig(params: JSONObject, cb: AdCallback) {
        gameBridge?.getProductConfig(params, cb)
    }

    override fun getGameHomeInfo(params: JSONObject, cb: AdCallback) {
        gameBridge?.getGameHomeInfo(params, cb)
    }

    override fun setVideoQuestionListener(params: JSONObject, adCallback: AdCallback) {
        // Handed to the host rather than the bridge; params are not read.
        callback.setVideoQuestionListener(adCallback)
    }

    override fun takeOverBackpressed(params: JSONObject) {
        scope.launch(Dispatchers.Main) {
            if (!callback.isActivityRunning()) return@launch
            // A missing or non-boolean flag counts as false.
            callback.takeOverBackPressed(params.optBoolean(StringDecoder.decode(""), false))
        }
    }

    override fun syncStageEnter(params: JSONObject, adCallback: AdCallback) {
        gameBridge?.syncStageEnter(params, adCallback)
    }

    override fun syncStageLeave(params: JSONObject, adCallback: AdCallback) {
        gameBridge?.syncStageLeave(params, adCallback)
    }

    override fun checkAntiAddictionPage(params: JSONObject, adCallback: AdCallback) {
        // Answers at once with a single fixed field set to 0, without the bridge or any check.
        adCallback.callback(JSONObject().apply { put(StringDecoder.decode(""), 0) })
    }

    override fun saveSpData(params: JSONObject) {
        gameBridge?.saveSpData(params)
    }

    override fun removeSpData(params: JSONObject) {
        gameBridge?.removeSpData(params)
    }

    override fun registerPublicProperties(params: JSONObject) {
        gameBridge?.registerPublicProperties(params)
    }

    override fun handleEvent(params: JSONObject, adCallback: AdCallback) {
    }

    override fun triggerBehavior(params: JSONObject) {
    }

    override fun getNotchHeight(params: JSONObject): Int {
        // Without an activity, the height is 0 and the bridge is not asked.
        val activity = this@GameContainerBridgeInterfaceProxy.hostActivity ?: return 0
        return gameBridge?.getNotchHeight(activity) ?: 0
    }

    override fun track(params: JSONObject) {
        gameBridge?.track(params)
    }

    override fun configPush(params: JSONObject) {
    }

    override fun syncTaskBegin(params: JSONObject, adCallback: AdCallback) {
        gameBridge?.syncTaskBegin(params, adCallback)
    }

    override fun syncTask(params: JSONObject, adCallback: AdCallback) {
        gameBridge?.syncTask(params, adCallback)
    }

    override fun showAdView(params: JSONObject) {
        gameBridge?.showAdView(params)
    }

    override fun playLastVideo(params: JSONObject) {
        scope.launch(Dispatchers.Main) {
            callback.playLastVideo()
        }
    }

    override fun hideVideoView(params: JSONObject) {
        scope.launch(Dispatchers.Main) {
            callback.hideVideoView()
        }
    }

    override fun playNextVideo(params: JSONObject) {
        scope.launch(Dispatchers.Main) {
            callback.playNextVideo()
        }
    }

    /**
     * If either of the two keys is absent or JSON null, the type is ConfigType.Unspecified;
     * otherwise both strings build a ConfigType. The host gets the plain notice first, then the
     * typed one, and the bridge is told last.
     */
    override fun finishGameLaunch(params: JSONObject) {
        scope.launch(Dispatchers.Main) {
            callback.finishGameLaunch()
            val type = if (params.isNull(StringDecoder.decode("")) || params.isNull(StringDecoder.decode(""))) {
                ConfigType.Unspecified
            } else {
                val firstType = params.optString(StringDecoder.decode(""), "")
                val secondType = params.optString(StringDecoder.decode(""), "")
                ConfigType.create(firstType, secondType)
            }
            callback.finishGameLaunch(type)
            gameBridge?.onFinishGameLaunch()
        }
    }

    override fun loadAdView(params: JSONObject, cb: AdCallback) {
        val activity = hostActivity
        val container = callback.getFeedAdContainer()
        // Needs an activity, a feed container and a running host; if any is missing, nothing loads
        // and cb gets no answer.
        if (activity != null && container != null && callback.isActivityRunning()) {
            gameBridge?.loadAdView(activity, container, params, cb)
        }
    }

    override fun webScreenCheckUpload(params: JSONObject) {
        gameBridge?.webScreenCheckUpload(params)
    }

    override fun clearSpData(params: JSONObject) {
        gameBridge?.clearSpData(params)
    }

    override fun speedPassRecordFinish(params: JSONObject) {
        // Runs on the scope's own Main dispatcher; like the other launches, it re-checks the
        // activity when it runs.
        scope.launch {
            val activity = hostActivity
            if (activity != null && callback.isActivityRunning()) {
                callback.onSpeedPassRecordFinish()
            }
        }
    }

    fun onDestroy() {
        // Forwards to the bridge's onPause; the bridge is released only in onDetachedFromWindow.
        gameBridge?.onPause()
    }

    fun onResume() {
        gameBridge?.onResume()
    }

    fun onPause() {
        gameBridge?.onPause()
    }

    fun onStart() {
    }

    override fun isPrivacyAgree(params: JSONObject): Boolean {
        return gameBridge?.isPrivacyAgree(params) ?: false
    }

    override fun uploadGameAction(params: JSONObject) {
        gameBridge?.uploadGameAction(params)
    }

    override fun launchUserProtocol(params: JSONObject) {
        scope.launch(Dispatchers.Main) {
            if (!callback.isActivityRunning()) return@launch
            hostContext?.let {
                AppNavigator.openUserAgreement(it)
            }
        }
    }

    override fun launchPrivacyPolicy(params: JSONObject) {
        scope.launch(Dispatchers.Main) {
            if (!callback.isActivityRunning()) return@launch
            hostContext?.let {
                AppNavigator.openPrivacyPolicy(it)
            }
        }
    }

    override fun launchSdkSettingPage(params: JSONObject) {
        scope.launch(Dispatchers.Main) {
            if (!callback.isActivityRunning()) return@launch
            hostContext?.let {
                AppNavigator.openSettings(it)
            }
        }
    }

    override fun launchFeedbackPage(params: JSONObject) {
        scope.launch(Dispatchers.Main) {
            if (!callback.isActivityRunning()) return@launch
            hostContext?.let {
                AppNavigator.openFeedback(it)
            }
        }
    }

    private fun reportPlayDuration() {
        // Minutes since markStartTime as a float, so 90,000 ms elapsed gives 90000 / 60000 = 1.5;
        // nothing is sent if markStartTime never ran.
        if (startTime > 0) {
            val duration = (System.currentTimeMillis() - startTime).toFloat() / (1000 * 60)// 单位 分钟
            val extras = JSONObject()
            extras.put(StringDecoder.decode(""), StringDecoder.decode(""))
            extras.put(StringDecoder.decode(""), duration)
            extras.put(StringDecoder.decode(""), StringDecoder.decode(""))
            // A missing gameInfo sends empty strings for the ids instead of skipping the event.
            extras.put(StringDecoder.decode(""), gameInfo?.gameId ?: "")
            extras.put(StringDecoder.decode(""), gameInfo?.versionId ?: "")
            AnalyticsTracker.reportEvent(StringDecoder.decode(""), extras)
        }
    }

    /**
     * Ends the session on the main thread. It reports the play duration and the exit, releases the
     * bridge, cancels downloads, stops the monitor and then cancels both scopes; launch-based
     * methods called after this do nothing.
     */
    @MainThread
    fun onDetachedFromWindow() {
        reportPlayDuration()
        gameInfo?.apply {
            GameLogger.report(StringDecoder.decode(""), this.gameId, this.versionId)
        }
        gameBridge?.release()
        gameProxyController.cancelDownload()
        // Stopped before monitorScope is cancelled.
        memoryMonitor.stop()
        monitorScope.cancel()
        scope.cancel()
    }

    fun hideErrorView() {
        scope.launch(Dispatchers.Main){
            // Both the activity and the running check must pass before the host hides its error
            // view.
            if (hostActivity == null) return@launch
            if (!callback.isActivityRunning()) return@launch
            callback.hideErrorViewFromGP()
        }
    }

    fun showErrorView() {
        scope.launch(Dispatchers.Main){
            if (hostActivity == null) return@launch
            if (!callback.isActivityRunning()) return@launch
            callback.showErrorViewFromGP()
        }
    }

    fun startLoadGame() {
        scope.launch(Dispatchers.Main) {
            // Re-checked inside the launch because the host may have finished between the call and
            // the dispatch.
            if (!callback.isActivityRunning()) return@launch
            callback.startLoadGame()
        }
    }

    fun markStartTime() {
        // Overwrites any earlier mark, so the reported duration counts from the latest call.
        startTime = System.currentTimeMillis()
    }

    companion object {
        /**
         * 弹窗关闭后继续加载游戏
         */
        internal fun loadGameDirect(
            proxy: GameContainerBridgeInterfaceProxy,
            request: GameRequest,
            config: GameRequest.AdRequestInfo
        ) {
            // Gives code outside the class a way into the private loadGame. It skips requestGame's
            // login check and dialogs and runs the full load, including bridge creation, offline
            // package work and memory monitoring.
            proxy.loadGame(request, config)
        }
    }
}
