/*
 * Wraps a single platform WebView behind the BrowserView interface, so callers configure, load and
 * script pages without touching WebView directly. The settings object writes each call straight
 * through to webView.settings, and loading, navigation and script evaluation all go to the same
 * instance. setWebViewClient and setWebChromeClient install nested wrappers that turn platform
 * callbacks into AdListener and ItemEventListener calls, passing this wrapper instead of the raw
 * WebView. SSL callbacks are wrapped again, so listeners see only SslErrorHandler2 and
 * SslErrorInfo. destroy tears the view down and is the last call an instance expects.
 */
package com.talratra.guang.adsource.mediatomsource

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.http.SslError
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

class AndroidWebView constructor(private val context: Context) : BrowserView {

    /**
     * Created eagerly from the constructor's context; WebView must be built on the UI thread, so
     * this wrapper must be constructed there too.
     */
    private val webView = WebView(context)

    /**
     * The same WebView object, exposed for adding to a layout; destroy later detaches it from
     * whatever parent it was added to.
     */
    override val view: View = webView

    /**
     * Stores and validates nothing: every setter passes its argument unchanged to the live
     * WebSettings, so accepted ranges are whatever WebSettings allows.
     */
    override val settings: WebViewSettings = object : WebViewSettings {

        override fun setUseWideViewPort(enabled: Boolean) {
            webView.settings.useWideViewPort = enabled
        }

        override fun setAppCacheEnabled(enabled: Boolean) {
            webView.settings.setAppCacheEnabled(enabled)
        }

        // Percent of the default text size; for example, 120 renders text at 1.2 times normal.
        override fun setTextZoom(textZoom: Int) {
            webView.settings.textZoom = textZoom
        }

        override fun setDatabasePath(databasePath: String) {
            webView.settings.databasePath = databasePath
        }

        override fun setGeolocationEnabled(enabled: Boolean) {
            webView.settings.setGeolocationEnabled(enabled)
        }

        override fun setDatabaseEnabled(enabled: Boolean) {
            webView.settings.databaseEnabled = enabled
        }

        // Expects one of the WebSettings MIXED_CONTENT_* constants; no check is made here.
        override fun setMixedContentMode(mode: Int) {
            webView.settings.mixedContentMode = mode
        }

        override fun setLoadsImagesAutomatically(enabled: Boolean) {
            webView.settings.loadsImagesAutomatically = enabled
        }

        override fun setAllowFileAccess(enabled: Boolean) {
            webView.settings.allowFileAccess = enabled
        }

        // Expects a WebSettings cache constant such as LOAD_DEFAULT; no check is made here.
        override fun setCacheMode(mode: Int) {
            webView.settings.cacheMode = mode
        }

        override fun setSupportMultipleWindows(enabled: Boolean) {
            webView.settings.setSupportMultipleWindows(enabled)
        }

        override fun setAllowUniversalAccessFromFileURLs(enabled: Boolean) {
            webView.settings.allowUniversalAccessFromFileURLs = enabled
        }

        override fun setBuiltInZoomControls(enabled: Boolean) {
            webView.settings.builtInZoomControls = enabled
        }

        override fun setMediaPlaybackRequiresUserGesture(flag: Boolean) {
            webView.settings.mediaPlaybackRequiresUserGesture = flag
        }

        override fun setJavaScriptCanOpenWindowsAutomatically(enabled: Boolean) {
            webView.settings.javaScriptCanOpenWindowsAutomatically = enabled
        }

        override fun setJavaScriptEnabled(enabled: Boolean) {
            webView.settings.javaScriptEnabled = enabled
        }

        override fun setDisplayZoomControls(enabled: Boolean) {
            webView.settings.displayZoomControls = enabled
        }

        override fun setLoadWithOverviewMode(enabled: Boolean) {
            webView.settings.loadWithOverviewMode = enabled
        }

        override fun setSupportZoom(enabled: Boolean) {
            webView.settings.setSupportZoom(enabled)
        }

        override fun setDomStorageEnabled(enabled: Boolean) {
            webView.settings.domStorageEnabled = enabled
        }
    }

    /**
     * Clears the view's own background, so content behind the WebView shows wherever the page
     * draws nothing.
     */
    override fun setTransparentBackground() {
        webView.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * The suppressions silence lint about exposing an object to page scripts; methods of obj
     * marked for JavaScript become callable from pages under interfaceName.
     */
    @Suppress("DEPRECATION")
    @SuppressLint("JavascriptInterface")
    override fun addJavascriptInterface(obj: Any, interfaceName: String) {
        webView.addJavascriptInterface(obj, interfaceName)
    }

    override fun canGoBack(): Boolean = webView.canGoBack()

    /**
     * Order matters: loading is stopped, then the chrome client is cleared so no callbacks reach
     * the listener during teardown, then the WebView is destroyed and finally removed from its
     * parent.
     */
    override fun destroy() {
        webView.apply {
            stopLoading()
            webChromeClient = null
            // Inside apply the WebView is the nearer implicit receiver, so this is WebView.destroy
            // and not a recursive call to this wrapper's destroy.
            destroy()

            (this.parent as? ViewGroup)?.removeView(this@AndroidWebView.webView)
        }
    }

    /**
     * With a callback, the script's result (a JSON-encoded string) is forwarded through a lambda;
     * with null, null goes to the platform and the result is discarded.
     */
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        if (callback != null) {
            webView.evaluateJavascript(script) { data -> callback.onReceiveValue(data) }
        } else {
            webView.evaluateJavascript(script, null)
        }
    }

    override fun goBack() = webView.goBack()

    override fun reload() = webView.reload()

    override fun loadUrl(url: String) {
        // Lets the analytics SDK hook the page before it is loaded
        JSHookAop.loadUrl(webView, url)
        webView.loadUrl(url)
    }

    /**
     * Replaces any earlier chrome client; the wrapper holds this instance so callbacks name it as
     * their source.
     */
    override fun setWebChromeClient(client: ItemEventListener) {
        webView.webChromeClient = WebChromeClientWrapper(client,
            this
        )
    }

    /**
     * Static WebView switch: it applies to every WebView in the process, not only this one.
     */
    override fun setWebContentsDebuggingEnabled(flag: Boolean) {
        WebView.setWebContentsDebuggingEnabled(flag)
    }

    override fun setWebViewClient(client: AdListener) {
        webView.webViewClient = WebViewClientWrapper(client,
            this
        )
    }

    /** Forwards the platform WebViewClient callbacks to the wrapped listener. */
    internal class WebViewClientWrapper(val webViewClient: AdListener, val browserView: AndroidWebView) : WebViewClient() {

        /**
         * The platform view argument is ignored here and in the other callbacks; browserView is
         * reported instead.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            webViewClient.onPageFinished(browserView, url)
        }

        /**
         * Page start is delivered as onReceivedIcon with the starting URL and the favicon, which
         * may be null at this point.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            webViewClient.onReceivedIcon(browserView, url, favicon)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // A null URL becomes the empty string; returning true keeps the WebView from loading
            // it, false lets the load continue.
            return webViewClient.shouldOverrideUrl(browserView, url.orEmpty())
        }

        /**
         * super is not called, so the platform default of cancelling does not run; the listener
         * must call proceed or cancel on the wrapped handler to settle the request.
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError) {
            webViewClient.onInterceptRequest(browserView, SslErrorHandlerWrapper(handler),
                SslErrorWrapper(error))
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // Null inputs get defaults: with no request, isForMainFrame is false and the URL is
            // null; with no error, the code is 0 and the description is null.
            webViewClient.onReceivedError(browserView, request?.isForMainFrame == true, error?.errorCode ?: 0,
                error?.description?.toString(), request?.url?.toString())
        }
    }

    /** Forwards the platform WebChromeClient callbacks to the wrapped listener. */
    class WebChromeClientWrapper(val webChromeClient: ItemEventListener, val browserView: AndroidWebView) : WebChromeClient() {

        override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
            // super runs first, then the listener gets the fullscreen view and the callback it
            // must use to leave fullscreen.
            super.onShowCustomView(view, callback)
            webChromeClient.onShowCustomView(browserView, view, callback)
        }

        override fun onHideCustomView() {
            super.onHideCustomView()
            webChromeClient.onHideCustomView()
        }

        /**
         * Only this three-argument console overload is overridden and forwarded.
         */
        override fun onConsoleMessage(message: String?, lineNumber: Int, sourceID: String?) {
            super.onConsoleMessage(message, lineNumber, sourceID)
            webChromeClient.onConsoleMessage(message, lineNumber, sourceID)
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // newProgress runs from 0 to 100.
            webChromeClient.onProgressChanged(browserView, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            // A null title becomes the empty string.
            webChromeClient.onReceivedTitle(browserView, title.orEmpty())
        }
    }

    /**
     * Exposes only proceed and cancel of the platform handler, each passed straight through.
     */
    class SslErrorHandlerWrapper(private val handler: SslErrorHandler) : SslErrorHandler2 {
        override fun cancel() {
            handler.cancel()
        }

        override fun proceed() {
            handler.proceed()
        }
    }

    class SslErrorWrapper(private val error: SslError) : SslErrorInfo {
        /**
         * Read from the wrapped SslError on every access; values are SslError's SSL_* constants.
         */
        override val primaryError: Int
            get() = error.primaryError
    }
}
