/*
 * Implements BrowserView over one DWebView, an X5 WebView created at construction, and forwards
 * each BrowserView call to it. Nested wrappers adapt the engine's callbacks. WebViewClientWrapper
 * sends page, URL, SSL and load-error events to an AdListener, and WebChromeClientWrapper sends
 * progress, title and custom-view-hide events to an ItemEventListener. SslErrorWrapper and
 * SslErrorHandlerWrapper expose the X5 SSL types through SslErrorInfo and SslErrorHandler2, and
 * the settings object writes straight into the view's settings. After destroy the view is torn
 * down, so no other method should be called on this wrapper.
 */
package com.talratra.guang.adsource.mediatomsource

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import wendu.dsbridgex5.DWebView

/**
 * [BrowserView] 的 X5（腾讯）内核实现。
 */
class WebViewWrapper(private val context: Context) : BrowserView {

    /** X5 内核实例。 */
    private val webView = DWebView(context)

    override val view: View
        get() = webView

    override fun setTransparentBackground() {
        // Color 0 is fully transparent ARGB, so whatever lies behind the view shows through.
        webView.setBackgroundColor(0)
    }

    override fun setWebViewClient(listener: AdListener) {
        // Each call builds a new wrapper bound to this object, so listeners receive this
        // BrowserView rather than the raw X5 view. A later call replaces the earlier client.
        webView.webViewClient = WebViewClientWrapper(listener, this)
    }

    override fun setWebChromeClient(listener: ItemEventListener) {
        webView.webChromeClient = WebChromeClientWrapper(listener, this)
    }

    override fun setWebContentsDebuggingEnabled(enabled: Boolean) {
        // This is a class-level call on the X5 WebView class and is not tied to this webView
        // instance.
        com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(enabled)
    }

    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        if (callback != null) {
            // The result is relayed through invokeCallback. With a null callback, null is passed
            // on and no result is delivered.
            webView.evaluateJavascript(script) { result -> invokeCallback(callback, result) }
        } else {
            webView.evaluateJavascript(script, null)
        }
    }

    private fun invokeCallback(callback: ValueCallback<String>, result: String?) {
        callback.onReceiveValue(result)
    }

    override fun loadUrl(url: String) {
        // The JSHookAop hook gets the view and the URL before the real load starts.
        JSHookAop.loadUrl(webView,url)
        webView.loadUrl(url)
    }

    override fun addJavascriptInterface(obj: Any, interfaceName: String) {
        webView.addJavascriptInterface(obj, interfaceName)
    }

    override fun canGoBack(): Boolean = webView.canGoBack()

    override fun goBack() {
        webView.goBack()
    }

    override fun reload() = webView.reload()

    override fun destroy() {
        // Loading is stopped and both clients are cleared before destroy, so later engine events
        // no longer reach the listeners. The destroyed view is then detached from any parent
        // ViewGroup.
        webView.stopLoading()
        webView.webViewClient = null
        webView.webChromeClient = null
        webView.destroy()
        (webView.parent as? ViewGroup)?.removeView(webView)
    }

    /**
     * Each setter writes directly into the X5 view's settings. Nothing is cached here, so reading
     * a value back must go through the engine.
     */
    override val settings: WebViewSettings = object : WebViewSettings {
            override fun setMixedContentMode(mode: Int) {
                webView.settings.mixedContentMode = mode
            }

            override fun setAllowFileAccess(allow: Boolean) {
                webView.settings.allowFileAccess = allow
            }

            override fun setAllowUniversalAccessFromFileURLs(allow: Boolean) {
                webView.settings.setAllowUniversalAccessFromFileURLs(allow)
            }

            override fun setAppCacheEnabled(enabled: Boolean) {
                webView.settings.setAppCacheEnabled(enabled)

            }

            override fun setBuiltInZoomControls(enabled: Boolean) {
                webView.settings.builtInZoomControls = enabled
            }

            override fun setCacheMode(mode: Int) {
                webView.settings.cacheMode = mode
            }

            override fun setDatabaseEnabled(flag: Boolean) {
                webView.settings.setDatabaseEnabled(flag)
            }

            override fun setDatabasePath(databasePath: String) {
                webView.settings.setDatabasePath(databasePath)
            }

            override fun setDisplayZoomControls(enabled: Boolean) {
                webView.settings.displayZoomControls = enabled
            }

            override fun setDomStorageEnabled(flag: Boolean) {
                webView.settings.domStorageEnabled = flag
            }

            override fun setGeolocationEnabled(flag: Boolean) {
                webView.settings.setGeolocationEnabled(flag)
            }

            override fun setJavaScriptCanOpenWindowsAutomatically(flag: Boolean) {
                webView.settings.setJavaScriptCanOpenWindowsAutomatically(flag)
            }

            override fun setJavaScriptEnabled(flag: Boolean) {

                webView.settings.javaScriptEnabled = flag
            }

            override fun setLoadWithOverviewMode(overview: Boolean) {
                webView.settings.loadWithOverviewMode = overview
            }

            override fun setLoadsImagesAutomatically(flag: Boolean) {
                webView.settings.loadsImagesAutomatically = flag
            }

            override fun setMediaPlaybackRequiresUserGesture(require: Boolean) {
                webView.settings.mediaPlaybackRequiresUserGesture = require
            }

            override fun setSupportMultipleWindows(support: Boolean) {
                webView.settings.setSupportMultipleWindows(support)
            }

            override fun setSupportZoom(support: Boolean) {
                webView.settings.setSupportZoom(support)
            }

            override fun setTextZoom(textZoom: Int) {
                webView.settings.textZoom = textZoom
            }

            override fun setUseWideViewPort(use: Boolean) {
                webView.settings.useWideViewPort = use
            }

    }


    /** 把 X5 的 WebViewClient 回调转给 [AdListener]。 */
    internal class WebViewClientWrapper(val webViewClient: AdListener, val browserView: WebViewWrapper) : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            webViewClient.onPageFinished(browserView, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // The page-start event is reported to the listener as onReceivedIcon, carrying the URL
            // and the favicon.
            webViewClient.onReceivedIcon(browserView, url, favicon)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // A null URL becomes "". The listener's boolean is returned to the engine, where true
            // keeps the engine from loading that URL itself.
            return webViewClient.shouldOverrideUrl(browserView, url.orEmpty())
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError) {
            // SSL errors are routed to the listener's onInterceptRequest. The handler wrapper
            // leaves the decision to proceed or cancel to the listener.
            webViewClient.onInterceptRequest(browserView, SslErrorHandlerWrapper(handler), SslErrorWrapper(error))
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // Null values are flattened: a null request counts as not main frame, and a null error
            // gives code 0. The description and URL stay null.
            webViewClient.onReceivedError(browserView, request?.isForMainFrame == true, error?.errorCode ?: 0,
                error?.description?.toString(), request?.url?.toString())
        }
    }

    /** 把 X5 的 WebChromeClient 回调转给 [ItemEventListener]。 */
    class WebChromeClientWrapper(val webChromeClient: ItemEventListener, val browserView: WebViewWrapper) : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            webChromeClient.onProgressChanged(browserView, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            // A null title is passed on as "".
            webChromeClient.onReceivedTitle(browserView, title.orEmpty())
        }

        override fun onHideCustomView() {
            // The base implementation runs before the listener is told.
            super.onHideCustomView()
            webChromeClient.onHideCustomView()
        }
    }

    class SslErrorWrapper(private val sslError: SslError) : SslErrorInfo {
        /**
         * Read from the wrapped error on every access rather than copied at construction.
         */
        override val primaryError: Int get() = sslError.primaryError
    }

    class SslErrorHandlerWrapper(private val handler: SslErrorHandler) : SslErrorHandler2 {
        override fun proceed() = handler.proceed()
        override fun cancel() = handler.cancel()
    }

    /**
     * Property initializers and init blocks run in declaration order, so webView already exists
     * here. The x5WebViewExtension null check picks which decoded text ends the log message.
     */
    init {
        // 记录当前使用的内核类型
        LogUtil.log(
            StringDecoder.decode(""),
            StringDecoder.decode("") +
                StringDecoder.decode(if (webView.x5WebViewExtension != null) "" else "")
        )
    }
}
