/*
 * Base fragment that hosts a game page in a DWebView. initView creates the view, attaches it to
 * the subclass's container, and configures its settings, bridge and clients; loadUrl then starts
 * loading. The video, answer, dialog and back-press hooks it overrides are empty. The
 * WebViewClient keeps a per-load error flag: onPageStarted clears it, a main-frame error sets it,
 * and onPageFinished reads it to show or hide the error view. Subclasses can override
 * shouldInterceptRequest, onConsoleMessage, onRenderProcessGone and shouldMonitorGame, which the
 * clients delegate to. onDestroyView tears the view down and nulls it, and from then on every safe
 * call on mWebView does nothing.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.View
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
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessGameProcessSdk
import com.daltatix.yhyyb.game.bussiness.fragment.GameBaseFragment
import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.EventReporter
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.HeaderUtils
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.jsoup.Jsoup
import wendu.dsbridgex5.DWebView
import java.io.ByteArrayInputStream

abstract class GameProcessWebFragment : GameBaseFragment() {
    /**
     * Null before initView and after onDestroyView, and every use goes through a safe call, so
     * calls made in those windows are silently skipped.
     */
    var mWebView: DWebView? = null
    /**
     * The last non-blank URL given to loadUrl, stored even when the fragment is not yet added.
     */
    private var mUrl: String? = null
    /**
     * Set only by a main-frame error during the current load and cleared at each page start.
     */
    private var bError = false
    override fun getRootView(): View? {
        return null
    }

    override fun getFeedAdContainer(): ViewGroup? {
        return null
    }

    override fun initView() {
        initWebView()
    }

    override fun handleBackPressed() {
    }

    override fun showNoNetworkDialog() {
    }

    override fun reportAnswer(index: Int) {
    }

    override fun setVideoQuestionListener(adCallback: AdCallback) {
    }

    override fun setUserAgeVideoType(userAge: String) {
    }

    override fun setUserGenderVideoType(userGender: String) {
    }

    override fun pauseVideo() {
    }

    override fun resumeVideo() {
    }

    override fun playNextVideo() {
    }

    override fun playLastVideo() {
    }

    override fun reload() {
    }

    override fun showVideoView() {
    }

    override fun hideVideoView() {
    }

    /**
     * If this returns null, the web view is still created and configured but is never attached to
     * any layout.
     */
    abstract fun  getWebViewContainer(): ViewGroup?

    open fun shouldMonitorGame(): Boolean {
        return false
    }

    /**
     * The view must exist before initWebSetting runs, because every setting is applied through
     * mWebView.
     */
    private fun initWebView() {
        mWebView = DWebView(getContextInstance())
        // Both -1 values are MATCH_PARENT, so the web view fills the container in width and
        // height.
        getWebViewContainer()?.addView(mWebView, -1, -1)
        initWebSetting()
    }

    /**
     * For requests whose path contains a decoded marker, fetches the page itself with a blocking
     * Jsoup GET on the calling thread, appends one element with one attribute to its head, and
     * serves the result with status 200 and HeaderUtils headers. Returning null leaves the request
     * to the default loading.
     */
    open fun shouldInterceptRequest(webView: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        var response: WebResourceResponse? = null
        if (request?.url?.path?.contains(StringDecoder.decode("")) == true) {
            try {
                // elapsedRealtime counts milliseconds, so a start of 1000 and a finish of 1350
                // logs 350 for the fetch and rewrite together.
                val mStart = SystemClock.elapsedRealtime()
                val doc = Jsoup.connect(request.url.toString())
                    .get()
                doc.head().appendElement(StringDecoder.decode(""))
                    .attr(StringDecoder.decode(""), StringDecoder.decode(""))
                // The bytes are encoded as UTF-8 to match the charset name handed to the response.
                val inputStream = ByteArrayInputStream(doc.outerHtml().toByteArray(Charsets.UTF_8))
                EventReporter.logInfo(
                    StringDecoder.decode("") + (SystemClock.elapsedRealtime()
                        - mStart) + StringDecoder.decode("") + request.url
                )
                response = WebResourceResponse(
                    StringDecoder.decode(""),
                    Charsets.UTF_8.name(),
                    200,
                    StringDecoder.decode(""),
                    HeaderUtils.headers(),
                    inputStream
                )
            } catch (e: Exception) {
                // Any network or parse failure leaves the response null, so the normal load goes
                // ahead.
                e.printStackTrace()
                EventReporter.reportEvent(StringDecoder.decode("") + (e.message ?: ""))
            }
        }
        return response
    }

    open fun onConsoleMessage(consoleMessage: ConsoleMessage?) {
    }

    /**
     * The default false is handed straight back to the WebView as the client's answer.
     */
    open fun onRenderProcessGone(
        view: WebView?,
        detail: WebViewClient.RenderProcessGoneDetail?
    ): Boolean {
        return false
    }

    /**
     * Logs the TBS version and which of two decoded labels matches the presence of the X5
     * extension, then applies settings. File and content access are on, but file-URL pages cannot
     * read other files or other origins. Media may play without a user gesture, DOM storage is on
     * and caching is left at the default.
     */
    private fun initWebSetting() {
        GameLogger.infoTagged(
            StringDecoder.decode(""),
            StringDecoder.decode("") + QbSdk.getTbsVersion(context)
        )
        GameLogger.infoTagged(
            StringDecoder.decode(""),
            StringDecoder.decode(if (mWebView?.x5WebViewExtension != null) "" else "")
        )
        mWebView?.settings?.apply {
            allowFileAccess = true
            allowContentAccess = true
            setAllowFileAccessFromFileURLs(false)
            setAllowUniversalAccessFromFileURLs(false)
            mediaPlaybackRequiresUserGesture = false
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        // Exposes bridgeInterface to page scripts through the DWebView.
        mWebView?.setJavascriptInterface(bridgeInterface)
        // This switch is static, so it covers every WebView in the process and is on only while
        // isAvailable() returns true.
        WebView.setWebContentsDebuggingEnabled(GameBusinessGameProcessSdk.isAvailable())
        mWebView?.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(webView: WebView?, s: String?) {
                super.onPageFinished(webView, s)
                // Reads the flag as left by this load: cleared at its start and possibly set by a
                // main-frame error.
                if (bError) {
                    showErrorViewFromGP()
                } else {
                    hideErrorViewFromGP()
                }
                sensorNeedTimeCy(StringDecoder.decode(""))

                if (shouldMonitorGame()) {
                  val script = StringDecoder.decode("")
                  mWebView?.evaluateJavascript(script)
                }
            }

            override fun onPageStarted(webView: WebView?, s: String?, icon: Bitmap?) {
                super.onPageStarted(webView, s, icon)
                // Clearing here keeps an error from the previous page from showing the error view
                // for this one.
                bError = false
            }

            override fun onReceivedError(
                webView: WebView?, webResourceRequest: WebResourceRequest?,
                webResourceError: WebResourceError?
            ) {
                super.onReceivedError(webView, webResourceRequest, webResourceError)
                // Only main-frame failures count; a failed image or script does not trigger the
                // error view.
                if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                    EventReporter.logInfo(
                        StringDecoder.decode("")
                                + webResourceRequest.url
                                + StringDecoder.decode("")
                                + webResourceError?.errorCode
                                + StringDecoder.decode("")
                                + webResourceError?.description
                    )
                    bError = true
                }
            }

            // HTTP error statuses never set bError, so a server error page is shown as a normal
            // page.
            override fun onReceivedHttpError(
                webView: WebView?,
                webResourceRequest: WebResourceRequest?,
                webResourceResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse)
            }

            override fun onRenderProcessGone(
                view: WebView?,
                detail: WebViewClient.RenderProcessGoneDetail?
            ): Boolean {
                return this@GameProcessWebFragment.onRenderProcessGone(view, detail)
            }

            override fun shouldInterceptRequest(
                webView: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                // The fragment's response wins, and a null from it falls back to the default
                // handling.
                return this@GameProcessWebFragment.shouldInterceptRequest(webView, request)
                    ?: super.shouldInterceptRequest(webView, request)
            }

        })
        mWebView?.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView?, newProgress: Int) {
                super.onProgressChanged(webView, newProgress)
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                // The fragment hook sees each message but has no say in the value returned.
                this@GameProcessWebFragment.onConsoleMessage(consoleMessage)
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onJsAlert(
                webView: WebView?,
                s: String?,
                s1: String?,
                jsResult: JsResult?
            ): Boolean {
                // Without the SDK, alerts are cancelled and reported as handled, so no dialog
                // appears and the page's alert call returns at once.
                return if (GameBusinessGameProcessSdk.isAvailable()) {
                    super.onJsAlert(webView, s, s1, jsResult)
                } else {
                    jsResult?.cancel()
                    true
                }
            }

            override fun onReceivedTitle(webView: WebView?, s: String?) {
                super.onReceivedTitle(webView, s)
            }
        })
    }


    /**
     * Null or blank URLs are ignored. When the fragment is not added, the URL is kept but nothing
     * is loaded, and nothing here retries it later.
     */
    open fun loadUrl(url: String?) {
        if (url.isNullOrBlank()) {
            return
        }
        mUrl = url
        if (isAdded) {
            mWebView?.let {
                // The analytics hook gets the view and URL before the real load starts.
                JSHookAop.loadUrl(it, mUrl)
                it.loadUrl(mUrl)
            }
            // Records a timing mark under a decoded label, as onPageFinished does with its own
            // label.
            sensorNeedTimeCy(StringDecoder.decode(""))
        }
    }

    fun notifyOnPause() {
        // Runs a script only; the WebView's timers are not paused here.
        mWebView?.evaluateJavascript(StringDecoder.decode(""))
    }

    fun notifyOnResume() {
        // Timers are resumed before the script runs, so the script's timers can fire.
        mWebView?.resumeTimers()
        mWebView?.evaluateJavascript(StringDecoder.decode(""))
    }

    /**
     * Loading is stopped and both clients are detached before destroy, so no page callback reaches
     * the fragment after its view is gone. The view is then removed from its parent.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mWebView?.let {
            it.stopLoading()
            it.setWebViewClient(null)
            it.setWebChromeClient(null)
            it.destroy()
            (it.parent as? ViewGroup)?.removeView(it)
        }
        mWebView = null
    }

    /**
     * Dropped without error when the web view has not been created or has already been destroyed.
     */
    override fun evaluateJavascript(evaluateValue: String) {
        mWebView?.evaluateJavascript(evaluateValue)
    }
}
