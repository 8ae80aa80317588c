/*
 * Hosts one web page in a FrameLayout that switches among loading, empty (retry) and content
 * views, and lets the page call native features through three JavaScript interfaces. loadUrl shows
 * the loading view and starts a 30 second timeout coroutine. When the chrome client reports
 * progress 100, it reads the hasError flag set by the web client to choose between the content and
 * empty views, then cancels the timeout. Bridge callbacks for ads, login, purchases and image
 * saving do their native work and answer the page by passing a formatted script string to the web
 * view's loadUrl. A LifecycleOwner registered through addLifecycleObserver drives a deferred
 * engine reset on resume and teardown on destroy.
 */
package com.daltatix.yhyyb.web.business

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.biz.base.utils.MediaSaveError
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutWzWebviewBinding
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketRedeemCodeDialog
import com.daltatix.yhyyb.utils.WanUtil
import com.daltatix.yhyyb.web.WzWebViewFragment
import com.talratra.guang.adsource.mediatomsource.AbstractCallback
import com.talratra.guang.adsource.mediatomsource.AdBridge
import com.talratra.guang.adsource.mediatomsource.AdListener
import com.talratra.guang.adsource.mediatomsource.AdLoader2
import com.talratra.guang.adsource.mediatomsource.BrowserView
import com.talratra.guang.adsource.mediatomsource.DownloadCallback
import com.talratra.guang.adsource.mediatomsource.EmbedGameJsBridge
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.FeedAdDisplayProvider
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper
import com.talratra.guang.adsource.mediatomsource.InitCallback
import com.talratra.guang.adsource.mediatomsource.ItemEventListener
import com.talratra.guang.adsource.mediatomsource.JsBridge
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.MediaDownloader
import com.talratra.guang.adsource.mediatomsource.PurchaseHelper
import com.talratra.guang.adsource.mediatomsource.SslErrorHandler2
import com.talratra.guang.adsource.mediatomsource.SslErrorInfo
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.VideoAdLoader
import com.talratra.guang.adsource.mediatomsource.AdLauncher as WebUrlRouter
import com.talratra.guang.adsource.mediatomsource.WebViewWrapper
import com.talratra.guang.adsource.mediatomsource.ChannelProvider.getApplication
import com.talratra.guang.adsource.mediatomsource.MediaConfigHelper.isConfigMatch
import com.talratra.guang.adsource.mediatomsource.AppContext.isDebug as isDebugMode
import com.talratra.guang.adsource.mediatomsource.isGameSdkSettingEnable
import com.talratra.guang.adsource.mediatomsource.showShortToast
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The JsBridge and AdBridge objects registered in initWebViewInterface receive this view as their
 * host, so every page request below arrives through one of these two interfaces.
 */
class WzWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle), JsBridge.JsBridgeCallback, AdBridge.AdHost, LifecycleEventObserver {
    /**
     * 是否存在错误状态
     */
    private var hasError = false

    /**
     * URL加载结果标识
     */
    private var mHadHandleFinishRender = false

    /**
     * 加载成功标识
     */
    private var loadSuccess = false

    /**
     * Last non-empty URL given to loadUrl, which the retry button and try2ResetWebView reload.
     * Before any load it is empty, and loadUrl returns at once on empty input, so retry then does
     * nothing.
     */
    private var url = ""
    /**
     * Built on first use by onDisplayInsertAd or onNewDisplayVideoAd, and the one instance is then
     * shared by both, so the reward and display-count settings below apply to every load through
     * it.
     */
    private val onceVideoAdProvider by lazy {
        VideoAdLoader().apply {
            setEnableAdReward(true)
            setEnableOneTimeReward(false)
            setExpectedDisplayTimes(3)
        }
    }
    /**
     * Runs on the main dispatcher so the timeout block can change views directly. It is cancelled
     * on ON_DESTROY, and a coroutine launched on a cancelled scope never runs its body.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * At most one timeout is pending. loadUrl replaces it, and the first handled progress 100
     * cancels it.
     */
    private var timeoutJob: Job? = null
    /**
     * Kept in a field so removeX5InitialCallback can unregister the same instance that
     * addX5InitialCallback registered. It is non-null only while waiting for the SDK's init
     * result.
     */
    private var x5InitialCallback: InitCallback? = null
    /**
     * Stays null when the context does not resolve to an Activity, and then feed ad show and close
     * requests are ignored.
     */
    private var feedAdDisplayProvider: FeedAdDisplayProvider? = null

    private val binding: LayoutWzWebviewBinding

    /**
     * The order matters here: binding must exist before refreshWebView configures the web view and
     * before initFeedAdDisplayProvider attaches to webContainer.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_wz_webview, this)
        binding = LayoutWzWebviewBinding.bind(this)
        //错误重试
        binding.emptyView.statusEmptyRetry.setOnClickListener {
            // Retries with the stored URL, so the retry restarts the loading view and the timeout
            // like a fresh load.
            loadUrl(url)
        }
        refreshWebView()
        initFeedAdDisplayProvider()
        // Mode 1 forces the system engine and mode 2 forces X5. Any other mode, or a disabled
        // setting, falls back to the config match alone.
        val useX5 = if (isGameSdkSettingEnable()) {
            when (SettingsStore.getInstance().mode) {
                1 -> false
                2 -> true
                else -> isConfigMatch(StringDecoder.decode(""), StringDecoder.decode(""))
            }
        } else {
            isConfigMatch(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        // 需要X5内核但尚未就绪时，等待其初始化结果
        if (useX5 && !GameSdkWrapper.getInstance().isAvailable) {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
            addX5InitialCallback()
        }
    }

    private fun addX5InitialCallback() {
        // isSuccess and isRetry are ignored. Every state change goes to try2ResetWebView, which
        // decides on its own whether a rebuild happens now or later.
        x5InitialCallback = object : InitCallback {
            override fun onStateChanged(isSuccess: Boolean, isRetry: Boolean) {
                EventTracker.trackSimple(
                    StringDecoder.decode("") + context.javaClass.canonicalName + StringDecoder.decode("")
                )
                try2ResetWebView()
            }
        }
        x5InitialCallback?.let {
            GameSdkWrapper.getInstance().addListener(it)
        }
    }

    private fun initFeedAdDisplayProvider() {
        // Feed ads need an Activity. Attaching the provider to webContainer places banners inside
        // the page area, so they are hidden whenever the container is.
        val activity = ActivityUtils.getActivityByContext(context)
        if (activity == null) {
            return
        }
        feedAdDisplayProvider = FeedAdDisplayProvider(activity)
        feedAdDisplayProvider?.attachTo(binding.webContainer)
    }

    private fun initWebViewInterface() {
        // JsBridge and AdBridge get this view as their callback target. This runs at the end of
        // refreshWebView, so every engine rebuild registers all three interfaces again.
        binding.unifiedWebView.addJavascriptInterface(
            EmbedGameJsBridge(),
            StringDecoder.decode("")
        )
        binding.unifiedWebView.addJavascriptInterface(JsBridge(this), StringDecoder.decode(""))
        binding.unifiedWebView.addJavascriptInterface(AdBridge(this), StringDecoder.decode(""))
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun refreshWebView() {
        val flag = isConfigMatch(StringDecoder.decode(""), StringDecoder.decode(""))
        val useTBS = if (isGameSdkSettingEnable()) {
            when (SettingsStore.getInstance().mode) {
                1 -> false
                2 -> GameSdkWrapper.getInstance().isAvailable
                else -> when {
                    flag -> GameSdkWrapper.getInstance().isAvailable
                    else -> false
                }
            }
        } else {
            when {
                flag -> GameSdkWrapper.getInstance().isAvailable
                else -> false
            }
        }

        binding.unifiedWebView.switchEngine(useTBS)

        // debug时用，线上禁用
        binding.unifiedWebView.setWebContentsDebuggingEnabled(isDebugMode())

        val webSettings = binding.unifiedWebView.settings
        // When settings are null, the engine keeps its defaults, but the clients and bridges below
        // are still installed.
        if (webSettings != null) {
            // 基本设置
            webSettings.setJavaScriptEnabled(true)
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
            webSettings.setAppCacheEnabled(true)
            webSettings.setDomStorageEnabled(true)
            webSettings.setUseWideViewPort(true) // 将图片调整到适合webview的大小
            webSettings.setLoadWithOverviewMode(true) // 缩放至屏幕的大小
            webSettings.setSupportZoom(true) // 支持缩放
            webSettings.setBuiltInZoomControls(true) // 设置内置的缩放控件。若为false，则该WebView不可缩放
            webSettings.setDisplayZoomControls(false) // 隐藏原生的缩放控件
            webSettings.setAllowFileAccess(true) // 支持文件读取
            webSettings.setLoadsImagesAutomatically(true) // 支持自动加载图片
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT) //缓存模式，根据cache-control获取数据。

            webSettings.setSupportMultipleWindows(false)
            webSettings.setDatabaseEnabled(true)
            // The database path is an app-private directory created by getDir.
            val appCacheDir = context.getDir(StringDecoder.decode(""), Context.MODE_PRIVATE).path
            webSettings.setDatabasePath(appCacheDir)
            webSettings.setGeolocationEnabled(true)
            webSettings.setTextZoom(100)
            webSettings.setAllowUniversalAccessFromFileURLs(false)
            webSettings.setMediaPlaybackRequiresUserGesture(false)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        }
        binding.unifiedWebView.setWebViewClient(object : AdListener() {
            override fun onPageFinished(view: BrowserView, url: String?) {
                super.onPageFinished(view, url)
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + url)
            }

            override fun onReceivedIcon(view: BrowserView, url: String?, icon: Bitmap?) {
                // Clears all three load-state flags, so a load must report progress 100 again to
                // be judged.
                hasError = false
                loadSuccess = false
                mHadHandleFinishRender = false
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + url)
            }

            override fun onReceivedError(
                view: BrowserView,
                isMainFrame: Boolean,
                errorCode: Int, description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, isMainFrame, errorCode, description, failingUrl)
                LogUtil.log(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + errorCode + StringDecoder.decode("") + description
                )
                // Only main-frame errors mark the load as failed. A failed image or script still
                // lets progress 100 show the content view.
                if (isMainFrame) {
                    hasError = true
                }
            }

            override fun onInterceptRequest(view: BrowserView, handler: SslErrorHandler2, error: SslErrorInfo) {
                super.onInterceptRequest(view, handler, error)
            }

            // Returning true means WebUrlRouter handled the URL and the web view stays put.
            // Returning false lets the web view navigate, and the flags are reset so that
            // navigation gets its own finish handling.
            override fun shouldOverrideUrl(view: BrowserView, url: String): Boolean {
                if (!WebUrlRouter.openWebUrl(context, url)) {
                    loadSuccess = false
                    hasError = false
                    mHadHandleFinishRender = false
                    return false
                }
                return true
            }
        })
        binding.unifiedWebView.setWebChromeClient(object : ItemEventListener() {
            override fun onProgressChanged(view: BrowserView, newProgress: Int) {
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + newProgress)
                // The final-render decision runs once per load, guarded by mHadHandleFinishRender.
                // If the timeout already fired, the first 100 only clears the timeout flag and
                // returns, so the empty view stays. A later 100 then finds hasError still true and
                // shows the empty view again.
                if (!mHadHandleFinishRender && newProgress >= 100) {
                    if (timeout) {
                        timeout = false
                        return
                    }
                    mHadHandleFinishRender = true
                    // Only this branch sets loadSuccess, and onBackPress needs it before it steps
                    // back through web history.
                    if (!hasError) {
                        loadSuccess = true
                        switch2Normal()
                    } else {
                        // hasError is cleared after showing the empty view so the next load starts
                        // without a stale failure.
                        switch2Empty()
                        hasError = false
                    }
                    timeoutJob?.cancel()
                    timeoutJob = null
                } else {
                    // Any other progress report, including those after the decision, marks the
                    // load failed when there is no network, so a later 100 shows the empty view.
                    if (!NetworkUtils.isConnected()) {
                        hasError = true
                    }
                }
            }

            override fun onReceivedTitle(view: BrowserView, title: String) {
            }
        })
        initWebViewInterface()
    }

    private fun removeX5InitialCallback() {
        // Unregisters the same listener instance added in addX5InitialCallback and then drops it,
        // so a second call does nothing.
        x5InitialCallback?.let {
            GameSdkWrapper.getInstance().removeListener(it)
        }
        x5InitialCallback = null
    }

    private fun switch2Empty() {
        // INVISIBLE rather than GONE keeps webContainer's layout size while hidden, so the page
        // does not have to lay out again when shown.
        binding.webContainer.visibility = View.INVISIBLE
        binding.loadingView.root.visibility = View.GONE
        binding.emptyView.root.visibility = View.VISIBLE
    }

    private fun switch2Loading() {
        binding.webContainer.visibility = View.INVISIBLE
        binding.loadingView.root.visibility = View.VISIBLE
        binding.emptyView.root.visibility = View.GONE
    }

    private fun switch2Normal() {
        binding.webContainer.visibility = View.VISIBLE
        binding.loadingView.root.visibility = View.GONE
        binding.emptyView.root.visibility = View.GONE
    }

    private fun try2ResetWebView() {
        // When the current web view is a WebViewWrapper, it only logs and returns. Otherwise it
        // rebuilds now if the owner is RESUMED, or defers the rebuild. With no owner registered,
        // currentState is null, so the rebuild is only deferred, and no ON_RESUME will arrive to
        // run it.
        if (binding.unifiedWebView.getWebView() is WebViewWrapper) {
            LogUtil.log(
                StringDecoder.decode(""),
                StringDecoder.decode("") + context.javaClass.canonicalName + StringDecoder.decode("")
            )
            return
        }
        if (owner?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
            EventTracker.trackSimple(
                StringDecoder.decode("") + context.javaClass.canonicalName + StringDecoder.decode("")
            )
            refreshWebView()
            loadUrl(url)
            context.showShortToast(StringDecoder.decode(""))
        } else {
            // 等待页面恢复时再重置
            EventTracker.trackSimple(
                StringDecoder.decode("") + context.javaClass.canonicalName + StringDecoder.decode("")
            )
            shouldForceRefresh = true
        }
    }

    /**
     * Must be called for try2ResetWebView to see a resumed owner and for ON_DESTROY teardown to
     * happen.
     */
    fun addLifecycleObserver(lifecycleOwner: LifecycleOwner) {
        owner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * 保存图片到相册的回调
     */
    class SaveImageCallback(private val imgUrl: String, private val view: WzWebView) : DownloadCallback {
        /**
         * Both results post to the UI thread a script built from a format template with a success
         * flag, the image URL and an error text, which is empty on success.
         */
        override fun onSuccess() {
            ThreadUtils.runOnUiThread {
                var msg = String.format(
                    Locale.getDefault(),
                    StringDecoder.decode(""), true, imgUrl, ""
                )
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + msg)
                // Reaches the page through the wrapper's loadUrl, the same channel
                // evaluateJavascript uses.
                view.binding.unifiedWebView.loadUrl(msg)
            }
        }

        override fun onFailure(error: MediaSaveError) {
            ThreadUtils.runOnUiThread {
                var msg = String.format(
                    Locale.getDefault(),
                    StringDecoder.decode(""), false, imgUrl, error.des
                )
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + msg)
                view.binding.unifiedWebView.loadUrl(msg)
            }
        }
    }


    /**
     * 业务回调
     */
    var businessDelegate: AbstractCallback? = null

    //标识是否需要更新
    private var shouldForceRefresh = false
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_RESUME runs a deferred reset once and then clears the flag. ON_DESTROY destroys the
        // web view, drops the SDK listener and cancels the scope, which also stops a pending
        // timeout.
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (shouldForceRefresh) {
                    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + owner + StringDecoder.decode(""))
                    try2ResetWebView()
                    shouldForceRefresh = false
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                binding.unifiedWebView.destroy()
                removeX5InitialCallback()
                coroutineScope.cancel()
            }

            else -> {}
        }
    }

    override fun go2GoodGameQuickBuck() {
        super.go2GoodGameQuickBuck()
    }

    override fun onSaveImg2Album(imgUrl: String) {
        // Downloads with the application context. The result reaches the page through
        // SaveImageCallback, which holds this view.
        MediaDownloader.downloadImage(getApplication(), imgUrl, SaveImageCallback(imgUrl, this))
    }

    override fun onWxAuth() {
        // On success the page receives the bean as JSON. Otherwise it receives the code and
        // message formatted into one string with success false. Either way an event is sent first,
        // then the reply is posted to the UI thread.
        WanUtil.loginWechat(getApplication()) { result, bean, code, errMsg ->
            var success = true
            var data: String
            // An exception while formatting or tracking is only printed, and the page then gets no
            // reply for this request.
            try {
                if (result && bean != null) {
                    data = GsonUtils.toJson(bean)
                } else {
                    data = String.format(StringDecoder.decode(""), code, errMsg)
                    success = false
                }
                val es = EventTracker.newEvent(StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(if (success) "" else ""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                if (!success) {
                    // errMsg may be null; null2Length0 turns it into an empty string so the event
                    // field is never null.
                    es.putString(StringDecoder.decode(""), StringUtils.null2Length0(errMsg))
                }
                es.send()
                EventTracker.trackSimple(StringDecoder.decode("") + success + "" + data)
                ThreadUtils.runOnUiThread {
                    val msg = String.format(
                        Locale.getDefault(),
                        JS_WX_AUTH_RESULT, success, data
                    )
                    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + msg)
                    binding.unifiedWebView.loadUrl(msg)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onAlipayAuth() {
        // Needs a top Activity to start the login. Without one, it replies failure to the page
        // right away and sends no event.
        val activity = ActivityUtils.getTopActivity()
        if (activity == null) {
            val errMsg = String.format(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            val msg = String.format(
                Locale.getDefault(),
                JS_ALIPAY_AUTH_RESULT, false, errMsg
            )
            binding.unifiedWebView.loadUrl(msg)
        } else {
            WanUtil.loginWithAli(activity) { success, authInfo, errCode, errMsg ->
                var success = success
                var data: String
                try {
                    if (success && authInfo != null) {
                        data = GsonUtils.toJson(authInfo)
                    } else {
                        data = String.format(StringDecoder.decode(""), errCode, errMsg)
                        success = false
                    }
                    val es = EventTracker.newEvent(StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), StringDecoder.decode(if (success) "" else ""))
                        .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    if (!success) {
                        es.putString(StringDecoder.decode(""), StringUtils.null2Length0(errMsg))
                    }
                    es.send()
                    EventTracker.trackSimple(StringDecoder.decode("") + success + "" + data)
                    // Copied into vals so the block posted to the UI thread reads fixed values.
                    val fbSuccess = success
                    val fbData = data
                    ThreadUtils.runOnUiThread {
                        val msg = String.format(
                            Locale.getDefault(),
                            JS_ALIPAY_AUTH_RESULT, fbSuccess, fbData
                        )
                        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + msg)
                        binding.unifiedWebView.loadUrl(msg)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onDisplayVideoAd(position: String, showTag: String) {
        // The ad loader needs an Activity, so without one the request is dropped and the page gets
        // no reply. Ad results come back as ready script strings and go straight to
        // evaluateJavascript.
        val context = ActivityUtils.getActivityByContext(context) ?: return
        AdLoader2.loadAd(context, position, showTag, object : AdLoader2.AdLoadCallback {
            override fun onResult(json: String) {
                evaluateJavascript(json)
            }

            // Adds businessDelegate's extras to the ad request, or null when no delegate is set.
            override fun getExtraJson(): JSONObject? = businessDelegate?.getExtras()
        })
    }

    override fun onDisplayFeedAd(position: String, viewId: String) {
        val context = ActivityUtils.getActivityByContext(context) ?: return
        // viewId names the banner, and onCloseFeedAd must pass the same id to release it.
        feedAdDisplayProvider?.loadBanner(context, position, viewId, object : FeedAdDisplayProvider.FeedAdCallback {
            override fun onEvent(json: String) {
                evaluateJavascript(json)
            }
        })
    }

    override fun onCloseFeedAd(viewId: String) {
        feedAdDisplayProvider?.releaseBanner(context, viewId)
    }

    override fun onDisplayInsertAd(position: String, showTag: String) {
        val context = ActivityUtils.getActivityByContext(context) ?: return
        // loadAd here takes showTag before position, unlike AdLoader2.loadAd, and shares
        // onceVideoAdProvider with onNewDisplayVideoAd.
        onceVideoAdProvider.loadAd(context, showTag, position, object : VideoAdLoader.ResultListener {
            override fun onResult(json: String) {
                evaluateJavascript(json)
            }
        })
    }

    override fun onNewDisplayVideoAd(position: String, showTag: String) {
        val context = ActivityUtils.getActivityByContext(context) ?: return
        // Same shared loader and argument order as onDisplayInsertAd, but loads through
        // loadAdWithTracking.
        onceVideoAdProvider.loadAdWithTracking(context, showTag, position, object : VideoAdLoader.ResultListener {
            override fun onResult(json: String) {
                evaluateJavascript(json)
            }
        })
    }

    override fun updateRedPacketAmount(amount: Double) {
        // Forwards the amount unchanged. Nothing happens without a delegate.
        businessDelegate?.onProgress(amount)
    }

    override fun onGoBack(isBackLastActivity: Boolean) {
        // When businessDelegate reports isEnabled for this request, it takes over back handling
        // and nothing else runs.
        if (businessDelegate != null && businessDelegate?.isEnabled(isBackLastActivity) == true) {
            return
        }
        binding.unifiedWebView.getWebView()?.let { web ->
            if (isBackLastActivity || !web.canGoBack()) {
                (context as? Activity)?.onBackPressed()
            }
            if (web.canGoBack()) {
                web.goBack()
            }
        }
    }

    override fun setTakeOverBackPressed(enable: Boolean) {
        // Forwarded to the delegate as is, so it can decide whether it handles back presses.
        businessDelegate?.onStateChanged(enable)
    }

    override fun showWelfareCenterRewardDialog(coin: String) {
        // findFragment throws when this view is not inside a fragment. runCatching turns that into
        // null, so outside WzWebViewFragment only the toast is shown.
        context.showShortToast(StringDecoder.decode("") + coin + StringDecoder.decode(""))
        // 网页在 WzWebViewFragment 中时，转交给该页面
        val host = runCatching { FragmentManager.findFragment<Fragment>(this) }.getOrNull()
        (host as? WzWebViewFragment)?.showWelfareCenterRewardDialog(coin)
    }

    override fun vipInfo() {
        // The queried JSON is placed into JS_REFRESH_VIP_INFO_CALLBACK and sent to the page.
        PurchaseHelper.queryMembership { _, json, _, _ ->
            val msg = String.format(Locale.getDefault(), JS_REFRESH_VIP_INFO_CALLBACK, json)
            evaluateJavascript(msg)
        }
    }

    override fun payOrderWithCommodity(payArg: String) {
        // The payment argument is passed through as JSON, and the returned data is formatted into
        // JS_PAY_ORDER_WITH_COMMODITY_CALLBACK.
        PurchaseHelper.purchaseByJson(payArg) { _, data, _, _ ->
            val msg = String.format(Locale.getDefault(), JS_PAY_ORDER_WITH_COMMODITY_CALLBACK, data)
            evaluateJavascript(msg)
        }
    }

    override fun downloadAndInstall(downloadArg: String) {
        // Hands the raw argument to businessDelegate.onFailure; nothing happens without a
        // delegate.
        businessDelegate?.onFailure(downloadArg)
    }

    override fun redeemCodeDialog(qqDeeplink: String) {
        // Only a successful redeem produces a reply to the page.
        val activity = ActivityUtils.getActivityByContext(context) ?: return
        GameEnhancedRedPacketRedeemCodeDialog.show(activity, qqDeeplink, object : GameEnhancedRedPacketRedeemCodeDialog.RedeemCallback {
            override fun onSuccess() {
                val msg = String.format(Locale.getDefault(), StringDecoder.decode(""))
                evaluateJavascript(msg)
            }
        })
    }

    override fun useAdCard4Vip(id: Long) {
        // The time-state JSON for the given id is formatted into JS_USE_AD_CARD_CALLBACK and sent
        // to the page.
        PurchaseHelper.queryTimeState(id) { _, json, _, _ ->
            val msg = String.format(Locale.getDefault(), JS_USE_AD_CARD_CALLBACK, json)
            evaluateJavascript(msg)
        }
    }

    /**
     * Sends script text through the wrapper's loadUrl. Every bridge reply in this class goes
     * through here or a direct loadUrl call.
     */
    fun evaluateJavascript(js: String) {
        binding.unifiedWebView.loadUrl(js)
    }

    /**
     * 超时标识
     */
    private var timeout = false

    /**
     * Set only by addLifecycleObserver and read by try2ResetWebView to check whether the page is
     * resumed.
     */
    private var owner: LifecycleOwner? = null
    /**
     * An empty URL is ignored and leaves the current view state as it is. Otherwise it shows
     * loading, clears the timeout and render flags, and restarts the timer before starting the
     * load.
     */
    fun loadUrl(url: String) {
        if (url.isEmpty()) {
            return
        }
        this.url = url
        timeout = false
        mHadHandleFinishRender = false
        switch2Loading()
        timeoutJob?.cancel()
        timeoutJob = null
        // For example, a load that never reaches progress 100 shows the empty view after 30000 ms
        // with hasError true, and the progress handler then ignores one later 100.
        timeoutJob = coroutineScope.launch {
            delay(LOAD_TIME_OUT)
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
            timeout = true
            hasError = true
            switch2Empty()
        }
        binding.unifiedWebView.loadUrl(url)
    }

    fun onBackPress(): Boolean {
        // Returns true only after a successful, error-free load that has web history. Otherwise
        // the caller keeps its own back handling.
        if (loadSuccess && !hasError && binding.unifiedWebView.canGoBack()) {
            binding.unifiedWebView.goBack()
            return true
        }
        return false
    }

    fun transparentMode() {
        // Clears the backgrounds of both overlays and the web view, so the parent shows through in
        // every state.
        binding.loadingView.root.setBackgroundColor(Color.TRANSPARENT)
        binding.emptyView.root.setBackgroundColor(Color.TRANSPARENT)
        binding.unifiedWebView.setTransparentBackground()
    }

    /**
     * The templates are decoded once, when the class is first loaded, and filled with
     * String.format by the bridge replies above.
     */
    companion object {
        /**
         * 加载最长超时时间
         */
        private const val LOAD_TIME_OUT = 30000L

        @JvmField
        val JS_SAVE_IMG_2_ALBUM: String = StringDecoder.decode("")
        /**
         * Formatted with a success Boolean and a data string, in that order.
         */
        @JvmField
        val JS_WX_AUTH_RESULT: String = StringDecoder.decode("")
        @JvmField
        val JS_ALIPAY_AUTH_RESULT: String = StringDecoder.decode("")

        /**
         * Formatted with the single result string returned by PurchaseHelper.
         */
        @JvmField
        val JS_PAY_ORDER_WITH_COMMODITY_CALLBACK: String = StringDecoder.decode("")
        @JvmField
        val JS_REFRESH_VIP_INFO_CALLBACK: String = StringDecoder.decode("")
        @JvmField
        val JS_USE_AD_CARD_CALLBACK: String = StringDecoder.decode("")
        @JvmField
        val JS_REDEEM_CODE_SUCCESS_CALLBACK: String = StringDecoder.decode("")
    }
}
