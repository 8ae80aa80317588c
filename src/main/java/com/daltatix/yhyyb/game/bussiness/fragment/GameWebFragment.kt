/*
 * Hosts a game page in a DWebView that the fragment builds itself and adds to a container the
 * subclass supplies. initView creates the view and installs its settings, bridge and both clients,
 * and loadUrl stores the address and loads it once the fragment is added. The page client keeps a
 * per-load error flag that picks the error or normal view when loading finishes. Subclasses plug
 * in through the abstract container and error-view members and the open hooks for interception,
 * render-process loss, console messages and game monitoring. onDestroyView tears the view down and
 * resets the one-time monitor registration, so a recreated view registers again.
 */
package com.daltatix.yhyyb.game.bussiness.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.ViewGroup
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.bridge.WebJavaScripCrashInterface
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import wendu.dsbridgex5.DWebView

/**
 * <pre>
 *     desc   : 游戏页面（WebView）
 * </pre>
 */
abstract class GameWebFragment : GameBaseFragment() {

    /**
     * WebView
     */
    var mWebView: DWebView? = null

    /**
     * Read-only alias of mWebView; it is null before initView runs and after onDestroyView.
     */
    val webView: DWebView?
        get() = mWebView

    /**
     * Last non-blank address passed to loadUrl; reload and loadPageIfNeed do nothing while it is
     * null or blank.
     */
    private var mUrl: String? = null

    /**
     * Makes registerJsMonitor add the crash interface once per WebView; onDestroyView clears it so
     * the next WebView gets its own.
     */
    private var bHasRegisterJsMonitor = false

    /**
     * Set by a main-frame load error and cleared when a page starts; onPageFinished reads it to
     * choose between showErrorView and hideErrorView.
     */
    private var bError = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bHasRegisterJsMonitor = false
        mWebView?.apply {
            // Loading is stopped and both clients are detached before destroy, so late callbacks
            // such as onPageFinished cannot reach a fragment whose view is gone.
            stopLoading()
            setWebViewClient(null)
            setWebChromeClient(null)
            destroy()
            (parent as? ViewGroup)?.removeView(this)
        }
        // With the reference cleared, every mWebView?. call in later callbacks does nothing.
        mWebView = null
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the WebView's JavaScript timers when the fragment comes back to the foreground.
        mWebView?.resumeTimers()
    }

    private fun initWebView() {
        // The view fills the container; if webViewContainer is null the WebView is still created
        // but never shown.
        mWebView = DWebView(getContextInstance()).apply {
            webViewContainer?.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // Settings and clients are applied right after creation, before any loadUrl call can reach
        // the view.
        initWebSetting()
    }

    private fun loadPageIfNeed() {
        // Loads the stored address only when one has been set.
        if (!mUrl.isNullOrBlank()) {
            loadUrl(mUrl)
        }
    }

    private fun initWebSetting() {
        GameLogger.infoTagged(StringDecoder.decode(""), StringDecoder.decode("") + QbSdk.getTbsVersion(context))
        val isX5CoreStr = StringDecoder.decode("")
        // A non-null X5 extension means the X5 kernel is rendering rather than the system WebView;
        // the result is only logged.
        val bX5CoreJudge = mWebView?.getX5WebViewExtension() != null
        val isX5CoreResult = StringDecoder.decode(
            if (bX5CoreJudge) "" else ""
        )
        GameLogger.infoTagged(isX5CoreStr, isX5CoreResult)
        mWebView?.settings?.apply {
            // 可以读取原生系统文件
            setAllowFileAccess(true)
            setAllowContentAccess(true)
            // File access stays on, but pages loaded from file URLs may not read other file URLs
            // or other origins.
            setAllowFileAccessFromFileURLs(false)
            setAllowUniversalAccessFromFileURLs(false)

            // 媒体播放无需用户手势
            setMediaPlaybackRequiresUserGesture(false)
            // 启用DOM存储,来实现h5的本地化存储
            domStorageEnabled = true

            cacheMode = WebSettings.LOAD_DEFAULT // 默认缓存策略
        }
        // bridgeInterface is exposed to the page as its JavaScript bridge; GameWebFragmentImp
        // assigns it in initBridgeInterface.
        mWebView?.setJavascriptInterface(bridgeInterface)
        // Page debugging is on only while the host SDK reports it is prepared; the call is static,
        // so it applies to every WebView of this kind in the process.
        WebView.setWebContentsDebuggingEnabled(GameBusinessSdk.isHostPrepared())
        mWebView?.webViewClient = object : WebViewClient() {

            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(webView, url, favicon)
                // Reset at every load so an error from a previous page does not carry over.
                bError = false
            }

            override fun onPageFinished(webView: WebView?, url: String?) {
                super.onPageFinished(webView, url)
                // For example, a main-frame connection failure sets bError and the error view
                // shows here, while a failed image alone leaves it hidden.
                if (bError) {
                    showErrorView()
                } else {
                    hideErrorView()
                }
                sensorNeedTimeCy(StringDecoder.decode(""))
                // The monitoring script is injected only when a subclass opts in, since the
                // default is false.
                if (shouldMonitorGame()) {
                    mWebView?.evaluateJavascript(StringDecoder.decode(""))
                }
            }

            override fun onReceivedError(
                webView: WebView?,
                webResourceRequest: WebResourceRequest?,
                webResourceError: WebResourceError?
            ) {
                super.onReceivedError(webView, webResourceRequest, webResourceError)
                // Only main-frame failures count; subresource errors are ignored so one missing
                // asset does not replace the page.
                if (webResourceRequest?.isForMainFrame == true) {
                    GameLogger.info("${StringDecoder.decode("")}${webResourceRequest.url}${StringDecoder.decode("")}${webResourceError?.errorCode}${StringDecoder.decode("")}${webResourceError?.description}")
                    bError = true
                }
            }

            override fun onReceivedHttpError(
                webView: WebView?,
                webResourceRequest: WebResourceRequest?,
                webResourceResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse)
            }

            override fun onRenderProcessGone(
                webView: WebView?,
                renderProcessGoneDetail: WebViewClient.RenderProcessGoneDetail?
            ): Boolean {
                // Delegates to the open hook, whose default of false reports the loss as not
                // handled.
                return this@GameWebFragment.onRenderProcessGone(webView, renderProcessGoneDetail)
            }

            override fun shouldInterceptRequest(
                webView: WebView?,
                webResourceRequest: WebResourceRequest?
            ): WebResourceResponse? {
                // A non-null response from the subclass hook replaces the network load, and null
                // falls through to the default handling.
                this@GameWebFragment.shouldInterceptRequest(webView, webResourceRequest)?.let {
                    return it
                }
                return super.shouldInterceptRequest(webView, webResourceRequest)
            }
        }
        mWebView?.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(webView: WebView?, title: String?) {
                super.onReceivedTitle(webView, title)
            }

            override fun onProgressChanged(webView: WebView?, progress: Int) {
                // Runs on every progress update, but registerJsMonitor adds the interface only on
                // the first call after the view is created.
                registerJsMonitor()

                super.onProgressChanged(webView, progress)
            }

            override fun onJsAlert(
                webView: WebView?,
                url: String?,
                msg: String?,
                result: JsResult?
            ): Boolean {
                // 未满足条件时屏蔽页面弹框
                if (!GameBusinessSdk.isHostPrepared()) {
                    // Cancelling closes the alert as dismissed, and returning true tells the
                    // WebView it was handled, so no dialog appears.
                    result?.cancel()
                    return true
                }
                return super.onJsAlert(webView, url, msg, result)
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                // The subclass sees each console message while the default return value is kept.
                this@GameWebFragment.onConsoleMessage(consoleMessage)
                return super.onConsoleMessage(consoleMessage)
            }
        }
    }

    /**
     * 注册js监听者
     */
    private fun registerJsMonitor() {
        if (bHasRegisterJsMonitor) {
            return
        }
        // The flag is set before adding the interface, so every later progress callback returns at
        // once.
        bHasRegisterJsMonitor = true
        mWebView?.addJavascriptInterface(WebJavaScripCrashInterface(), StringDecoder.decode(""))
    }

    override fun initView() {
        initWebView()
    }

    override fun handleBackPressed() {
        // Back is passed to the page as a script instead of closing the fragment, leaving the page
        // to decide.
        evaluateJavascript(StringDecoder.decode(""))
    }

    override fun reload() {
        // Reloads only after an address has been loaded through loadUrl.
        if (!mUrl.isNullOrBlank()) {
            mWebView?.reload()
        }
    }

    open fun loadUrl(url: String?) {
        // A null or blank address is ignored and the previous mUrl stays.
        if (url.isNullOrBlank()) {
            return
        }
        mUrl = url
        // Before the fragment is added the address is only stored, for reload or loadPageIfNeed to
        // use later.
        if (isAdded) {
            mWebView?.let {
                // The analytics SDK's bridge hook sees the view and address before the real load
                // starts.
                JSHookAop.loadUrl(it, mUrl)
                it.loadUrl(mUrl)
            }

            sensorNeedTimeCy(StringDecoder.decode(""))
        }
    }

    /**
     * 将页面可见状态通知给网页
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Sends one script when the page becomes visible and another when it becomes hidden.
        mWebView?.evaluateJavascript(
            StringDecoder.decode(
                if (isVisibleToUser) {
                    ""
                } else {
                    ""
                }
            )
        )
    }

    /**
     * 暂停音乐
     */
    fun pauseGameMusic() {
        // Pauses game audio by script; nothing happens while the view is absent.
        mWebView?.evaluateJavascript(StringDecoder.decode(""))
    }

    /**
     * 播放音乐
     */
    fun replayGameMusic() {
        // Resumes game audio by script.
        mWebView?.evaluateJavascript(StringDecoder.decode(""))
    }

    override fun evaluateJavascript(evaluateValue: String) {
        // Does nothing when no WebView exists.
        mWebView?.evaluateJavascript(evaluateValue)
    }

    /**
     * Must return the ViewGroup that initWebView adds the WebView to.
     */
    abstract val webViewContainer: ViewGroup?

    abstract fun showErrorView()
    abstract fun hideErrorView()

    /**
     * The default of null keeps normal network loading.
     */
    open fun shouldInterceptRequest(webView: WebView?, webResourceRequest: WebResourceRequest?): WebResourceResponse? {
        return null
    }

    open fun onRenderProcessGone(webView: WebView?, renderProcessGoneDetail: WebViewClient.RenderProcessGoneDetail?): Boolean {
        return false
    }

    open fun onConsoleMessage(consoleMessage: ConsoleMessage?) {
    }

    open fun shouldMonitorGame(): Boolean {
        return false
    }
}
