/*
 * Hosts one embedded web game in an X5 WebView and drives the outside-game UI around it. When the
 * game request succeeds, createUIBuilder picks one GameContainer implementation from the request
 * flags and the ad handler's switches. The fragment then forwards web-bridge, ad, reward and
 * lifecycle callbacks to that builder, most of them only once bridgeInterfaceProxy holds game
 * info. First-load timing and reporting are guarded by isFirstLoadGame, and finishGameLaunch
 * shares a two-flag handshake with SplashAdLoadingListener so the builder is bound only after both
 * the launch and any required splash ad have finished. EventBus and the SDK listener are
 * registered in onViewCreated and removed in onDestroyView.
 */
package com.daltatix.yhyyb.game.bussiness.container

import com.talratra.guang.adsource.mediatomsource.showShortToast
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.daltatix.yhyyb.game.bussiness.GameContainerController
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.bridge.WebBridgeInterfaceImp
import com.daltatix.yhyyb.game.bussiness.container.builder.EnhancedRedPacketOutsideGameUIBuilder
import com.daltatix.yhyyb.game.bussiness.container.builder.RedPacketOutsideGameUIBuilder
import com.daltatix.yhyyb.game.bussiness.container.builder.SpeedPassOutsideGameUIBuilder
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhanceRedPacketExitMoreDialog
import com.daltatix.yhyyb.game.bussiness.container.props.getPropsSceneManager
import com.daltatix.yhyyb.game.bussiness.container.speed.pass.GameSpeedPassExitMoreDialog
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessFragmentGameContainerBinding
import com.daltatix.yhyyb.game.bussiness.fragment.GameWebFragment
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.AdResult
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.AdSlot
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.AppBackgroundEvent
import com.talratra.guang.adsource.mediatomsource.AppForegroundEvent
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import org.greenrobot.eventbus.EventBus
import com.talratra.guang.adsource.mediatomsource.FlagHolder
import com.talratra.guang.adsource.mediatomsource.SwitchGameEvent
import com.talratra.guang.adsource.mediatomsource.GameContainer
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.ProductInfo2
import com.talratra.guang.adsource.mediatomsource.RedBagReward
import com.talratra.guang.adsource.mediatomsource.RedPacketTipsController
import com.talratra.guang.adsource.mediatomsource.ServiceLocator2
import com.talratra.guang.adsource.mediatomsource.StatisticianLocator
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TaskInfo
import com.talratra.guang.adsource.mediatomsource.TaskValue
import com.talratra.guang.adsource.mediatomsource.CustomOutsideView
import com.talratra.guang.adsource.mediatomsource.OutsideStoreAuditView
import com.talratra.guang.adsource.mediatomsource.AuditBannerHolder
import com.talratra.guang.adsource.mediatomsource.WebInterceptorChainApi
import org.json.JSONException
import org.json.JSONObject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Only needSplashAd() is left to subclasses; it decides whether the splash loading view gates the
 * first launch.
 */
abstract class GameContainerFragment : GameWebFragment() {

    /**
     * Set by createUIBuilder in onRequestGameSuccess and null before then, so every call through
     * it uses ?. and does nothing until then. It is internal so AppDialogNotificationListener can
     * check its concrete type.
     */
    internal var uiBuilder: GameContainer? = null

    private var binding: WanGameBusinessFragmentGameContainerBinding? = null
    /**
     * Inflated from the error ViewStub on the first showErrorView and reused afterwards, because a
     * ViewStub can be inflated only once.
     */
    private var errorView: View? = null

    /**
     * Both are set by startRecordFirstLoadTime. The 4User start is reset again when the app
     * returns to the foreground during the first load, so it counts only the time since the user
     * last came back, while the plain start counts the whole elapsed time.
     */
    private var firstLoadGameStartTime = 0L
    private var firstLoadGameStartTime4User = 0L

    /**
     * Created with this fragment. It holds the current game info, and most callbacks below return
     * early or pass null while that info is missing.
     */
    val bridgeInterfaceProxy: GameContainerBridgeInterfaceProxy =
        GameContainerBridgeInterfaceProxy(this)

    /**
     * Set from the request's embed URL in onLoadGame, or empty when there is none; it is shown in
     * the debug text after the first launch.
     */
    private var realEmbeddedGameUrl: String = ""

    /**
     * Stays true until the first finishGameLaunch or markLoadError, and either one clears it, so
     * first-load success or failure is reported at most once per fragment.
     */
    var isFirstLoadGame = true
    /**
     * Captured in onCreateWebRequestCall and given the first chance to answer each WebView
     * resource request in shouldInterceptRequest.
     */
    private var gameWebRequestCall: WebInterceptorChainApi? = null

    fun startLoading() {
        binding?.splashAdLoadingView?.showAndLoading()
    }

    fun startRecordFirstLoadTime() {
        // Later reloads return here, so they cannot overwrite the first-load start times.
        if (!isFirstLoadGame) {
            return
        }
        firstLoadGameStartTime = System.currentTimeMillis()
        firstLoadGameStartTime4User = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        getContext()?.let {
            val sensorTracker = StatisticianLocator.findStatistician(it.toString())
            // Pops the analytics scene that onPause pushes, keyed by the context string.
            sensorTracker?.popScene(StringDecoder.decode(""))
        }

        val adInfo = bridgeInterfaceProxy.gameInfo
        // The builder refreshes against the current game info, which can still be null.
        uiBuilder?.onAdUpdated(adInfo)
    }

    override fun onPause() {
        super.onPause()
        bridgeInterfaceProxy.onDestroy()
        getContext()?.let {
            val sensorTracker = StatisticianLocator.findStatistician(it.toString())
            sensorTracker?.pushScene(StringDecoder.decode(""))
        }
    }

    /**
     * Returns false, letting the host handle back, when the ad handler's switch is on, or when the
     * superclass did not consume back and the game has not loaded yet. In every other case back is
     * consumed, and if the superclass did not handle it, an exit dialog is shown instead of
     * leaving.
     */
    override fun onBackPressed(): Boolean {
        val currentAdHandler = GameBusinessSdk.getAdHandler()

        if (currentAdHandler?.isSwitchOn() == true) {
            return false
        }

        if (!super.onBackPressed()) {
            if (!bGameLoaded) {
                return false
            }

            //显示更多游戏
            when (val builder = uiBuilder) {
                is RedPacketOutsideGameUIBuilder -> {
                    showMoreDialog("", builder.getCurrentIndex())
                }

                is EnhancedRedPacketOutsideGameUIBuilder -> {
                    showExitGameDialogOnEnhancedRedPacket(
                        builder.getCurrentTaskValue(),
                        builder.getCurrentTaskReward()
                    )
                }

                is SpeedPassOutsideGameUIBuilder -> {
                    showExitGameDialogOnSpeedPass()
                }

                else -> {
                    showMoreDialog("", -1)
                }
            }
        }

        return true
    }

    override fun onCreateWebRequestCall(gameWebRequestCall: WebInterceptorChainApi?) {
        super.onCreateWebRequestCall(gameWebRequestCall)
        this.gameWebRequestCall = gameWebRequestCall
    }

    /**
     * Builds the UI builder first, because show, needSplashAdWrapper and the later forwarding
     * callbacks all read uiBuilder. It then attaches the builder to customModelContainer, hands
     * the game to the props scene manager and analytics under the context key, bumps a stored
     * counter and starts the splash loading view.
     */
    override fun onRequestGameSuccess(adInfo: GameRequest) {
        createUIBuilder(adInfo)
        binding?.customModelContainer?.let {
            uiBuilder?.show(it, adInfo)
        }

        //attach game information
        context?.let {
            val key = it.toString()

            // The props scene manager and the statistician are both looked up by the context
            // string, the same key the builder is created with.
            getPropsSceneManager(key)?.startGame(adInfo)

            val sensorTracker = StatisticianLocator.findStatistician(key)
            sensorTracker?.attachGameInfo(adInfo)
        }

        MmkvPrefs.incrementCounter()
        // needSplashAdWrapper reads the builder created above, so this call must stay after
        // createUIBuilder.
        binding?.splashAdLoadingView?.onRunningGame(adInfo, needSplashAdWrapper())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Paired with unregister in onDestroyView; the @Subscribe handlers below receive events
        // only between the two calls.
        EventBus.getDefault().register(this)

        val bridgeInterface = bridgeInterface
        // The screen-check flags are set only on a WebBridgeInterfaceImp bridge. Each flag comes
        // from a config comparison in the ad handler and is false when there is no handler.
        if (bridgeInterface is WebBridgeInterfaceImp) {
            val bGameFeedAvailable =
                GameBusinessSdk.getAdHandler()?.isConfigEqual(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                ) ?: false

            val bGameSceneShotAvailable =
                GameBusinessSdk.getAdHandler()?.isConfigEqual(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                ) ?: false

            // Web screen checking is turned on only when the feed config matches and
            // getX5WebViewExtension() returns null.
            bridgeInterface.shouldCheckWebScreen =
                bGameFeedAvailable && mWebView?.getX5WebViewExtension() == null
            bridgeInterface.shouldUploadCheckWebScreen = bGameSceneShotAvailable
        }

        // Uses the lazily created listener; the same instance is passed to removeListener in
        // onDestroyView.
        GameBusinessSdk.addListener(fromAppDialogNotificationListener)

        binding?.splashAdLoadingView?.callback = onSplashAdLoadingCallback

        // The environment overlay is visible only on a prepared host; finishGameLaunch fills it
        // with first-load details.
        binding?.gameEnvironmentInfo?.visibility =
            if (GameBusinessSdk.isHostPrepared()) View.VISIBLE else View.GONE
    }

    /**
     * This callback and the two after it drop ad sync events while there is no game info;
     * otherwise they pass the info and the event to the builder.
     */
    override fun onSyncTaskBegin(adSlot: AdSlot) {
        super.onSyncTaskBegin(adSlot)
        val adInfo = bridgeInterfaceProxy.gameInfo ?: return

        uiBuilder?.onAdRequest(adInfo, adSlot)
    }

    override fun onSyncTaskSuccess(bean: AdResult) {
        super.onSyncTaskSuccess(bean)
        val adInfo = bridgeInterfaceProxy.gameInfo ?: return

        uiBuilder?.onAdResult(adInfo, bean)
    }

    override fun onSyncTaskEnd(bean: TaskValue) {
        super.onSyncTaskEnd(bean)
        val adInfo = bridgeInterfaceProxy.gameInfo ?: return

        uiBuilder?.onTaskValue(adInfo, bean)
    }

    override fun onVideoAdGetReward(bean: RedBagReward) {
        super.onVideoAdGetReward(bean)
        uiBuilder?.onRedBagReward(bean)
    }

    override fun onSpeedPassRecordFinish() {
        super.onSpeedPassRecordFinish()
        // The end of a speed-pass record closes the builder's UI.
        uiBuilder?.onClose()
    }

    override fun onDownloadOfflinePackageProgress(progress: Float) {
        super.onDownloadOfflinePackageProgress(progress)
        binding?.splashAdLoadingView?.updateDownloadProgress(progress)
    }

    override fun onArpuThresholdReached(isReached: Boolean) {
        super.onArpuThresholdReached(isReached)
        // Reaching the ARPU threshold directly sets the builder's visibility.
        uiBuilder?.onVisibilityChanged(isReached)
    }

    /**
     * Last step of a launch: hides the splash loading view, binds the builder to the game info and
     * starts analytics for this context. With no game info it only hides the loading view. It is
     * called by finishGameLaunch or SplashAdLoadingListener, whichever finishes second when a
     * splash ad is needed.
     */
    internal fun callUIBuilderFinishGameLaunch() {
        binding?.splashAdLoadingView?.hide()

        val adInfo = bridgeInterfaceProxy.gameInfo
        if (adInfo != null) {
            uiBuilder?.bindAd(adInfo)
            context?.let {
                val sensorTracker = StatisticianLocator.findStatistician(it.toString())
                sensorTracker?.start(it)
            }
        }
    }

    /**
     * On the first load with a splash wrapper, the builder is finished here only if the splash has
     * already closed; otherwise isFinishGameLaunch lets SplashAdLoadingListener finish it on
     * close. Later loads, and first loads without a wrapper, finish at once. Example: the splash
     * closes at 3 s and the launch ends at 5 s, so isFinishSplashAd is already true and the
     * builder is bound here.
     */
    override fun finishGameLaunch() {
        super.finishGameLaunch()

        if (isFirstLoadGame) {
            isFinishGameLaunch = true

            // On the first load the UI builder waits until the splash ad has finished as well
            if (needSplashAdWrapper()) {
                if (isFinishSplashAd) {
                    // Each branch reports a different tip to the running controller before or
                    // instead of binding, so the tips record which path the launch took.
                    getGameRunningController()?.reportTips(StringDecoder.decode(""))
                    callUIBuilderFinishGameLaunch()
                } else {
                    getGameRunningController()?.reportTips(StringDecoder.decode(""))
                }
            } else {
                getGameRunningController()?.reportTips(StringDecoder.decode(""))
                callUIBuilderFinishGameLaunch()
            }

        } else {
            getGameRunningController()?.reportTips(StringDecoder.decode(""))
            callUIBuilderFinishGameLaunch()
        }

        // One-time first-load bookkeeping: clears the flag, updates the per-game stored counters,
        // notifies the SDK of the launch and reports timing.
        if (isFirstLoadGame) {
            isFirstLoadGame = false
            val adInfo = bridgeInterfaceProxy.gameInfo
            val generalSpPrefs = MmkvPrefs

            // The counters are keyed by game id; when game info is missing the empty id is used,
            // so such launches share one key.
            generalSpPrefs.incrementSecondNamedStoreCount(
                adInfo?.gameId ?: "",
            )
            generalSpPrefs.decrementCount()

            if (adInfo != null) {
                AdApi.reportError(adInfo.gameId)
            }

            // The lucky-user flag defaults to false when the request info is missing.
            GameBusinessSdk.launch(
                adInfo?.requestInfo?.isLuckyUser ?: false,
            )

            // Both are in milliseconds. Example: start at 1000, backgrounded, foregrounded at
            // 4000, launch done at 6000 gives loadingTime 5000 and loadingTime4User 2000.
            val loadingTime = System.currentTimeMillis() - firstLoadGameStartTime
            val loadingTime4User = System.currentTimeMillis() - firstLoadGameStartTime4User

            // Debug text for the overlay, one value per line; the TBS version line is added only
            // when the X5 extension is active.
            if (GameBusinessSdk.isHostPrepared()) {
                val stringBuilder = StringBuilder()
                stringBuilder.append((adInfo?.gameId ?: "") + "\n")
                stringBuilder.append((adInfo?.gameName ?: "") + "\n")
                stringBuilder.append(StringDecoder.decode("") + (adInfo?.requestInfo?.isLuckyUser ?: false) + "\n")
                stringBuilder.append(StringDecoder.decode("") + (adInfo?.requestInfo?.isLeaderboard ?: false) + "\n")
                stringBuilder.append(StringDecoder.decode("") + loadingTime + "\n")
                stringBuilder.append(StringDecoder.decode("") + loadingTime4User + "\n")

                if (mWebView?.getX5WebViewExtension() != null) {
                    stringBuilder.append(StringDecoder.decode("") + QbSdk.getTbsVersion(context) + "\n")
                } else {
                    stringBuilder.append(StringDecoder.decode(""))
                }

                stringBuilder.append(StringDecoder.decode("") + realEmbeddedGameUrl + "\n")
                binding?.gameEnvironmentInfo?.text = stringBuilder.toString()
            } else {
                binding?.gameEnvironmentInfo?.text = ""
            }

            // The analytics payload for a successful first load. Durations are converted to
            // seconds as floats, so 2500 ms becomes 2.5.
            val json = JSONObject()
            json.put(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            )
            json.put(StringDecoder.decode(""), adInfo?.gameName ?: "")
            json.put(StringDecoder.decode(""), adInfo?.gameId ?: "")
            json.put(StringDecoder.decode(""), adInfo?.gameId ?: "")
            json.put(StringDecoder.decode(""), adInfo?.gameName ?: "")
            json.put(StringDecoder.decode(""), 1f * loadingTime4User / 1000)
            json.put(StringDecoder.decode(""), 1f * loadingTime / 1000)

            GameLogger.info(StringDecoder.decode("") + loadingTime)

            json.put(StringDecoder.decode(""), adInfo?.requestInfo?.isLuckyUser ?: false)
            json.put(StringDecoder.decode(""), adInfo?.requestInfo?.isLeaderboard ?: false)
            // Both per-game stored counts are read after the increment above, so they include this
            // launch's change.
            json.put(
                StringDecoder.decode(""),
                generalSpPrefs.getSecondIntInNamedStore(
                    adInfo?.gameId ?: ""
                )
            )
            json.put(
                StringDecoder.decode(""),
                generalSpPrefs.getIntInNamedStore(
                    adInfo?.gameId ?: ""
                )
            )

            json.put(
                StringDecoder.decode(""),
                mWebView?.getX5WebViewExtension() != null
            )
            json.put(StringDecoder.decode(""), QbSdk.getTbsVersion(context))
            json.put(
                StringDecoder.decode(""),
                generalSpPrefs.getAndClearFlag()
            )

            // The toast repeats the load time and X5 state only on a prepared host; tbsVersion
            // stays blank without X5.
            if (GameBusinessSdk.isHostPrepared()) {
                var tbsVersion = ""
                val tbsInfo: String
                if (mWebView?.getX5WebViewExtension() != null) {
                    tbsInfo = StringDecoder.decode("")
                    tbsVersion = StringDecoder.decode("") + QbSdk.getTbsVersion(context)
                } else {
                    tbsInfo = StringDecoder.decode("")
                }

                ToastUtils.showLong(
                    StringDecoder.decode("") + loadingTime +
                            StringDecoder.decode("") + tbsInfo + " " + tbsVersion
                )
            }
            AnalyticsTracker.reportEvent(
                StringDecoder.decode(""),
                json
            )
        }
    }

    override fun onLoadingBegin(adInfo: GameRequest, bLoadFromHttp: Boolean) {
        super.onLoadingBegin(adInfo, bLoadFromHttp)
        binding?.splashAdLoadingView?.loadingBegin(adInfo, bLoadFromHttp)
    }

    /**
     * Sends the status with the current game's id, name and per-game stored count; with no game
     * info the id and name are empty and the count is read under the empty key.
     */
    override fun sensorNeedTimeCy(activity_status: String) {
        val adInfo = bridgeInterfaceProxy.gameInfo
        AnalyticsTracker.trackWithStatus(
            activity_status,
            adInfo?.gameId ?: "",
            adInfo?.gameName ?: "",
            MmkvPrefs.getIntInNamedStore(adInfo?.gameId ?: "")
        )
    }

    /**
     * Only one specific console message triggers a report. Any exception while building or sending
     * it is caught and ignored, so console handling does not throw into the WebView client.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?) {
        super.onConsoleMessage(consoleMessage)
        if (consoleMessage?.message() == StringDecoder.decode("")) {
            try {
                val adInfo = bridgeInterfaceProxy.gameInfo
                val json = JSONObject()
                json.put(StringDecoder.decode(""), adInfo?.gameId ?: "")
                json.put(
                    StringDecoder.decode(""),
                    adInfo?.gameName ?: ""
                )
                AnalyticsTracker.reportEvent(
                    StringDecoder.decode(""),
                    json
                )
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Reports a failed first load once and clears isFirstLoadGame. A later finishGameLaunch then
     * takes its non-first branch and skips the first-load success report.
     */
    fun markLoadError() {
        if (isFirstLoadGame) {
            isFirstLoadGame = false

            val adInfo = bridgeInterfaceProxy.gameInfo
            val json = JSONObject()
            json.put(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            json.put(StringDecoder.decode(""), adInfo?.gameName ?: "")
            json.put(StringDecoder.decode(""), adInfo?.gameId ?: "")
            json.put(StringDecoder.decode(""), adInfo?.gameId ?: "")
            json.put(StringDecoder.decode(""), adInfo?.gameName ?: "")
            json.put(StringDecoder.decode(""), adInfo?.requestInfo?.isLuckyUser ?: false)
            json.put(StringDecoder.decode(""), adInfo?.requestInfo?.isLeaderboard ?: false)
            AnalyticsTracker.reportEvent(
                StringDecoder.decode(""),
                json
            )
        }
    }

    /**
     * The chain captured in onCreateWebRequestCall answers first; a null request, a missing chain
     * or a null response falls back to the superclass.
     */
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        val resourceResponse = request?.let { gameWebRequestCall?.intercept(it) }
        return resourceResponse ?: super.shouldInterceptRequest(view, request)
    }

    /**
     * One specific code shows a blocking dialog whose confirm exits the page; every other code
     * only shows a short toast. requireContext throws if the fragment is not attached.
     */
    override fun onRequestGameFailed(code: String, message: String) {
        if (code == StringDecoder.decode("")) {
            GameAbnormalTipsDialog.show(requireContext(), message, object : DialogCallback {
                override fun onConfirm() {
                    exitPage()
                }

                override fun onDismiss() {}
            })
        } else {
            getContext()?.let { it.showShortToast(message) }
        }
    }

    override fun showErrorView() {
        // findViewById on the stub works only the first time, since inflating replaces the stub;
        // later calls reuse errorView.
        if (errorView == null) {
            errorView =
                view?.findViewById<ViewStub>(R.id.view_stub_error)?.inflate()
        }

        errorView?.let {
            // The retry listener is set again on each show and reloads the page.
            it.findViewById<ImageView>(R.id.ivRetry).setOnClickListener {
                reload()
            }

            it.visibility = View.VISIBLE
        }

        // Showing the error view also counts as the first-load failure when the first load is
        // still pending.
        markLoadError()
    }

    override fun hideErrorView() {
        errorView?.visibility = View.GONE
    }

    /**
     * Every exit path in this fragment ends up here and finishes the whole host activity.
     */
    override fun exitPage() {
        activity?.finish()
    }

    /**
     * Releases what onViewCreated and onRequestGameSuccess set up: the loading view, the builder,
     * the bridge proxy's window state, the SDK listener and the EventBus registration.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.splashAdLoadingView?.dispose()
        uiBuilder?.destroy()
        bridgeInterfaceProxy.onDetachedFromWindow()
        GameBusinessSdk.removeListener(fromAppDialogNotificationListener)
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is created here and read null-safely everywhere, so view calls made before this
        // point do nothing.
        binding =
            WanGameBusinessFragmentGameContainerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Tells the base web fragment where to attach the WebView.
     */
    override val webViewContainer: ViewGroup? get() {
        return binding?.webviewContainer
    }

    override fun getFeedAdContainer(): ViewGroup? {
        return binding?.feedAdContainer
    }

    /**
     * The bridge is built with this fragment and the shared proxy; onViewCreated later sets its
     * screen-check flags.
     */
    override fun initBridgeInterface() {
        bridgeInterface = WebBridgeInterfaceImp(
            this,
            bridgeInterfaceProxy
        )
    }

    override fun getRootView(): View? {
        return binding?.root
    }

    /**
     * Splash gating applies only when the subclass wants a splash ad and the builder says it is
     * closeable. Before a builder exists this returns false.
     */
    private fun needSplashAdWrapper(): Boolean {
        return needSplashAd() && uiBuilder?.isCloseable() == true
    }

    /**
     * Builder precedence: a store-audit request, then the ad handler's switch (both give an
     * OutsideStoreAuditView that exits on click), then feature two (an AuditBannerHolder that
     * opens the generic exit dialog). After those come the request flags speed pass, enhanced red
     * packet and red packet, and otherwise a CustomOutsideView. Each builder is keyed by the
     * context string, the same key AppDialogNotificationListener matches events against.
     */
    private fun createUIBuilder(adInfo: GameRequest) {
        val uiBuilderKey = requireContext().toString()

        if (adInfo.requestInfo?.isStoreAudit == true) {
            uiBuilder = OutsideStoreAuditView(
                requireContext(), uiBuilderKey,
                object : OutsideStoreAuditView.ClickListener {
                    override fun onResult(id: Int) {
                        exitPage()
                    }
                },
            )
        } else {
            val currentAdHandler = GameBusinessSdk.getAdHandler()
            // Read before the switch check but used only when the switch is off.
            val showPutFrontAD = currentAdHandler?.isFeatureTwoOn() ?: false

            if (currentAdHandler?.isSwitchOn() == true) {
                uiBuilder = OutsideStoreAuditView(
                    requireContext(),
                    uiBuilderKey,
                    object : OutsideStoreAuditView.ClickListener {
                        override fun onResult(id: Int) {
                            exitPage()
                        }
                    },
                )
            } else if (showPutFrontAD) {
                uiBuilder = AuditBannerHolder(
                    requireContext(),
                    uiBuilderKey,
                    object : AuditBannerHolder.PositionCallback {
                        override fun onPositionSelected(index: Int) {
                            showMoreDialog("", -1)
                        }
                    },
                )
            } else {
                // Passing the speed run exits the page; failing offers the speed-pass exit dialog
                // instead.
                if (adInfo.requestInfo?.isSpeedPass == true) {
                    uiBuilder =
                        SpeedPassOutsideGameUIBuilder(
                            requireContext(),
                            uiBuilderKey,
                            object : SpeedPassOutsideGameUIBuilder.ResultCallback {
                                override fun onResult(bPassed: Boolean) {
                                    if (bPassed) {
                                        exitPage()
                                    } else {
                                        showExitGameDialogOnSpeedPass()
                                    }
                                }
                            },
                        )
                } else if (adInfo.requestInfo?.isEnhancedRedPacket == true) {
                    // Sidebar actions open another game through the activity-scoped view model,
                    // open ad-handler pages, show the enhanced exit dialog, or exit on cash-out.
                    uiBuilder = EnhancedRedPacketOutsideGameUIBuilder(
                        requireContext(),
                        uiBuilderKey,
                        object : EnhancedRedPacketOutsideGameUIBuilder.SidebarCallback {
                            override fun openProduct(info: ProductInfo2) {
                                activity?.let {
                                    GameContainerViewModel
                                        .getInstance(it)
                                        .notifyOpenOtherGame(
                                            adInfo,
                                            info.prdId,
                                            info.productName,
                                        )
                                }
                            }
                            override fun openDailyCashBonus() {
                                context?.let {
                                    GameBusinessSdk.getAdHandler()?.openUrl(
                                        it,
                                        StringDecoder.decode(""),
                                    )
                                }
                            }

                            override fun openDailyCashReward() {
                                context?.let {
                                    GameBusinessSdk.getAdHandler()?.openPage(
                                        it,
                                        StringDecoder.decode(""),
                                    )
                                }
                            }

                            override fun onMoreClick(index: Int, taskInfo: TaskInfo?) {
                                showExitGameDialogOnEnhancedRedPacket(index, taskInfo)
                            }

                            override fun openCashOut() {
                                exitPage()
                            }

                            override fun openSignInReward() {
                                context?.let {
                                    GameBusinessSdk.getAdHandler()?.openDetail(
                                        it,
                                        StringDecoder.decode(""),
                                    )
                                }
                            }
                        },
                    ).apply {
                        // Both observers follow the fragment's lifecycle and skip an emission
                        // while the fragment has no context or no game info. They pass the builder
                        // key so the handler's dialogs are tied to this screen.
                        getRewardLiveData().observe(this@GameContainerFragment) {
                            val context = this@GameContainerFragment.context ?: return@observe
                            val currentGameInfo = bridgeInterfaceProxy.gameInfo ?: return@observe
                            GameBusinessSdk.getAdHandler()?.showWithdrawDialog(
                                context,
                                currentGameInfo.gameId,
                                currentGameInfo.gameName,
                                it.isFirstReward,
                                it.from,
                                uiBuilderKey,
                            )
                        }
                        getPendingRewardLiveData().observe(this@GameContainerFragment) {
                            val context = this@GameContainerFragment.context ?: return@observe
                            val currentGameInfo = bridgeInterfaceProxy.gameInfo ?: return@observe
                            GameBusinessSdk.getAdHandler()?.showSignDialog(
                                context,
                                currentGameInfo.gameId,
                                currentGameInfo.gameName,
                                it.isFirstReward,
                                it.from,
                                uiBuilderKey,
                            )
                        }
                    }
                } else if (adInfo.requestInfo?.isRedPacket == true) {
                    uiBuilder = RedPacketOutsideGameUIBuilder(
                        requireContext(),
                        uiBuilderKey,
                        object : RedPacketOutsideGameUIBuilder.OutsideActionListener {
                            override fun onSelect(nextTaskReward: String, currentIndex: Int) {
                                showMoreDialog(nextTaskReward, currentIndex)
                            }

                            override fun onClose() {
                                // Closing the red-packet panel resumes the game bridge that
                                // onStarted in AppDialogNotificationListener pauses.
                                bridgeInterfaceProxy.onResume()
                            }
                        },
                    ).apply {
                        // Each reward state shows the withdraw dialog for the current game info.
                        // It then reports an event whose id and name come from the adInfo captured
                        // when the builder was created, not from the current game info.
                        rewardState.observe(this@GameContainerFragment) {
                            val context = this@GameContainerFragment.context ?: return@observe
                            val currentGameInfo =
                                bridgeInterfaceProxy.gameInfo ?: return@observe
                            GameBusinessSdk.getAdHandler()?.showRedPacketWithdraw(
                                context,
                                currentGameInfo.gameId,
                                currentGameInfo.gameName,
                                it.isGetRewards,
                                it.rewards,
                                it.from,
                                uiBuilderKey,
                            )
                            val json = JSONObject()
                            json.put(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                            )
                            json.put(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                            )
                            json.put(StringDecoder.decode(""), adInfo.gameId)
                            json.put(
                                StringDecoder.decode(""),
                                adInfo.gameName
                            )
                            AnalyticsTracker.reportEvent(
                                StringDecoder.decode(""),
                                json,
                            )
                        }
                        // Same pattern for view states: the reward-detail dialog uses the current
                        // game's level (-1 when absent), and the report uses the captured adInfo.
                        viewState.observe(this@GameContainerFragment) {
                            val context = this@GameContainerFragment.context ?: return@observe
                            val currentGameInfo =
                                bridgeInterfaceProxy.gameInfo ?: return@observe
                            GameBusinessSdk.getAdHandler()?.showGameRewardDetail(
                                context,
                                currentGameInfo.requestInfo?.gameLevel ?: -1,
                                currentGameInfo.gameId,
                                currentGameInfo.gameName,
                                it.isFirst,
                                it.isReward,
                                it.isNewUserReward,
                                it.isRedpacket,
                                it.isInGameRankMode,
                                it.trigger,
                                it.from,
                                uiBuilderKey,
                            )
                            val json = JSONObject()
                            json.put(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                            )
                            json.put(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                            )
                            json.put(StringDecoder.decode(""), adInfo.gameId)
                            json.put(
                                StringDecoder.decode(""),
                                adInfo.gameName
                            )
                            AnalyticsTracker.reportEvent(
                                StringDecoder.decode(""),
                                json,
                            )
                        }
                    }
                } else {
                    uiBuilder = CustomOutsideView(
                        requireContext(),
                        uiBuilderKey,
                        object : CustomOutsideView.Callback2 {
                            // The default builder's action opens the generic exit dialog and
                            // reports an event for the captured game.
                            override fun onAction() {
                                showMoreDialog("", -1)
                                val json = JSONObject()
                                json.put(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                )
                                json.put(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                )
                                json.put(StringDecoder.decode(""), adInfo.gameId)
                                json.put(
                                    StringDecoder.decode(""),
                                    adInfo.gameName
                                )
                                AnalyticsTracker.reportEvent(
                                    StringDecoder.decode(""),
                                    json,
                                )
                            }
                        },
                    ).apply {
                        // Shows the same reward-detail dialog as the red-packet view state, but
                        // with rank mode fixed to false and trigger and from left blank.
                        stateLiveData.observe(this@GameContainerFragment) {
                            val context = this@GameContainerFragment.context ?: return@observe
                            val currentGameInfo =
                                bridgeInterfaceProxy.gameInfo ?: return@observe
                            GameBusinessSdk.getAdHandler()?.showGameRewardDetail(
                                context,
                                currentGameInfo.requestInfo?.gameLevel ?: -1,
                                currentGameInfo.gameId,
                                currentGameInfo.gameName,
                                it.isFirst,
                                it.isReward,
                                it.isNewUserReward,
                                it.isRedpacket,
                                false,
                                "",
                                "",
                                uiBuilderKey,
                            )
                            val json = JSONObject()
                            json.put(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                            )
                            json.put(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                            )
                            json.put(StringDecoder.decode(""), adInfo.gameId)
                            json.put(
                                StringDecoder.decode(""),
                                adInfo.gameName
                            )
                            AnalyticsTracker.reportEvent(
                                StringDecoder.decode(""),
                                json,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing without an attached activity and game info. Picking another game goes through
     * the activity-scoped view model, and onReward reopens the current game through
     * GameContainerController with the given game code and the stored channel id, or an empty id
     * when it is missing.
     */
    private fun showMoreDialog(
        nextTaskReward4Shortcut: String = "",
        currentGameLevel: Int = -1
    ) {
        val activity = activity ?: return
        val currentGameInfo = bridgeInterfaceProxy.gameInfo ?: return
        GameExitMoreDialog.show(
            activity,
            currentGameInfo,
            nextTaskReward4Shortcut,
            currentGameLevel,
            object : GameExitMoreDialog.ExitCallback {
                override fun onGameSelected(info: ProductInfo2) {
                    this@GameContainerFragment.activity?.let {
                        GameContainerViewModel
                            .getInstance(it)
                            .notifyOpenOtherGame(
                                currentGameInfo,
                                info.prdId,
                                info.productName,
                            )
                    }
                }

                override fun onExit() {
                    exitPage()
                }

                override fun onReward(gameCode: String) {
                    context?.let {
                        GameContainerController.instance.openGame(
                            it,
                            currentGameInfo.gameId,
                            currentGameInfo.gameName,
                            currentGameInfo.requestInfo?.channelId ?: "",
                            gameCode,
                        )
                    }
                }
            },
        )
    }

    /**
     * Has the same guards as showMoreDialog; exit finishes the activity and picking a game
     * switches through the view model.
     */
    private fun showExitGameDialogOnEnhancedRedPacket(index: Int = -1, taskInfo: TaskInfo?) {
        val activity = activity ?: return
        val currentGameInfo = bridgeInterfaceProxy.gameInfo ?: return
        GameEnhanceRedPacketExitMoreDialog.show(
            activity,
            currentGameInfo,
            taskInfo,
            index,
            object : GameEnhanceRedPacketExitMoreDialog.ExitCallback {
                override fun onExit() {
                    exitPage()
                }

                override fun onGameClick(info: ProductInfo2) {
                    this@GameContainerFragment.activity?.let {
                        GameContainerViewModel
                            .getInstance(it)
                            .notifyOpenOtherGame(
                                currentGameInfo,
                                info.prdId,
                                info.productName,
                            )
                    }
                }
            },
        )
    }

    /**
     * Confirm finishes the activity; dismiss leaves the game running.
     */
    private fun showExitGameDialogOnSpeedPass() {
        val activity = activity ?: return
        val currentGameInfo = bridgeInterfaceProxy.gameInfo ?: return

        GameSpeedPassExitMoreDialog.show(
            activity,
            currentGameInfo,
            object : DialogCallback {
                override fun onConfirm() {
                    exitPage()
                }

                override fun onDismiss() {}
            })
    }

    override fun shouldMonitorGame(): Boolean {
        // Monitoring stays off until game info with request info is present.
        return bridgeInterfaceProxy.gameInfo?.requestInfo?.shouldMonitor ?: false
    }

    /**
     * Runs on the main thread for the WebView call and evaluates one of two scripts depending on
     * the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameLifecycleCallback(bean: FlagHolder) {
        if (bean.flag) {
            mWebView?.evaluateJavascript(StringDecoder.decode(""))
        } else {
            mWebView?.evaluateJavascript(StringDecoder.decode(""))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchGame(event: SwitchGameEvent) {
        GameLogger.info(StringDecoder.decode("") + event)
        val currentGameInfo = bridgeInterfaceProxy.gameInfo ?: return
        activity?.let {
            GameContainerViewModel.getInstance(it).notifyOpenOtherGame(
                currentGameInfo,
                event.gameAppId,
                event.gameName,
            )
        }
    }

    /**
     * Counts the load per game id, loads the embed URL (empty when absent), then marks the proxy's
     * start time after the load is issued.
     */
    override fun onLoadGame(adInfo: GameRequest) {
        super.onLoadGame(adInfo)
        val generalSpPrefs = MmkvPrefs
        generalSpPrefs.incrementNamedStoreCount(adInfo.gameId)
        binding?.splashAdLoadingView?.loadGame(adInfo)

        realEmbeddedGameUrl = adInfo.requestInfo?.embedUrl ?: ""
        loadUrl(realEmbeddedGameUrl)
        bridgeInterfaceProxy.markStartTime()
    }

    /**
     * Returning true tells the WebView the app has handled the dead renderer. The flag makes later
     * calls skip straight to true, so only one dialog is shown, and its button finishes the
     * activity.
     */
    override fun onRenderProcessGone(
        view: WebView?,
        detail: WebViewClient.RenderProcessGoneDetail?
    ): Boolean {
        if (isRenderProcessGoneHandled) {
            return true
        }
        isRenderProcessGoneHandled = true

        getGameRunningController()?.reportTips(StringDecoder.decode(""))

        ThreadUtils.runOnUiThread {
            AlertDialog.Builder(requireContext())
                .setTitle(StringDecoder.decode(""))
                .setMessage(StringDecoder.decode(""))
                .setPositiveButton(StringDecoder.decode("")) { _, _ ->
                    requireActivity().finish()
                }
                .show()
        }

        return true
    }

    /**
     * Set on the first render-process loss and never reset.
     */
    private var isRenderProcessGoneHandled = false

    /**
     * Looked up again on each call under the same context-string key as the builder; callers use
     * ?. because it may not be registered.
     */
    internal fun getGameRunningController(): RedPacketTipsController? {
        return ServiceLocator2.resolveService(context.toString())
    }

    /**
     * Handshake flags with SplashAdLoadingListener: whichever side finishes second sees the
     * other's flag and calls callUIBuilderFinishGameLaunch. isFinishGameLaunch is set only on the
     * first load.
     */
    internal var isFinishSplashAd = false
    internal var isFinishGameLaunch = false

    abstract fun needSplashAd(): Boolean

    /**
     * While the first load is still pending, reports a tip and restarts the user-facing timer, so
     * time spent in the background is left out of loadingTime4User.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppFrontEvent(event: AppForegroundEvent) {
        GameLogger.info(StringDecoder.decode(""))

        if (isFirstLoadGame && !bGameLoaded) {
            getGameRunningController()?.reportTips(StringDecoder.decode(""))
            firstLoadGameStartTime4User = System.currentTimeMillis()
        }
    }

    /**
     * If the app goes to the background during the first load, reports an event with the same game
     * fields as markLoadError. It does not clear isFirstLoadGame, so it can fire on each move to
     * the background until the game loads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(JSONException::class)
    fun onAppBackEvent(event: AppBackgroundEvent) {
        GameLogger.info(StringDecoder.decode(""))

        if (isFirstLoadGame && !bGameLoaded) {
            val adInfo = bridgeInterfaceProxy.gameInfo
            val json = JSONObject()
            json.put(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            json.put(StringDecoder.decode(""), adInfo?.gameName ?: "")
            json.put(StringDecoder.decode(""), adInfo?.gameId ?: "")
            json.put(StringDecoder.decode(""), adInfo?.gameId ?: "")
            json.put(StringDecoder.decode(""), adInfo?.gameName ?: "")
            json.put(StringDecoder.decode(""), adInfo?.requestInfo?.isLuckyUser ?: false)
            json.put(StringDecoder.decode(""), adInfo?.requestInfo?.isLeaderboard ?: false)
            AnalyticsTracker.reportEvent(
                StringDecoder.decode(""),
                json
            )
        }
    }

    /**
     * These video, answer and network hooks of the base fragment are left empty, so this container
     * ignores those calls.
     */
    override fun hideVideoView() {}

    override fun showVideoView() {}

    override fun playNextVideo() {}

    override fun playLastVideo() {}

    override fun resumeVideo() {}

    override fun pauseVideo() {}

    override fun showNoNetworkDialog() {}

    override fun setVideoQuestionListener(listener: AdCallback) {}

    override fun reportAnswer(index: Int) {}

    override fun setUserAgeVideoType(userAge: String) {}

    override fun setUserGenderVideoType(userGender: String) {}

    /**
     * Lazy so the listener is created once; the getter below returns that same instance, so
     * removeListener gets the object that addListener registered.
     */
    private val fromAppDialogNotification: AppDialogNotificationListener by lazy {
        AppDialogNotificationListener(this)
    }

    private val fromAppDialogNotificationListener get() = fromAppDialogNotification

    /**
     * Also created once and assigned to the loading view's callback in onViewCreated.
     */
    private val onSplashAdLoadingCallback by lazy {
        SplashAdLoadingListener(this)
    }
}
