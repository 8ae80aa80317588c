/*
 * Lets callers drive either web view through one interface: load pages, run scripts, expose bridge
 * objects and walk history. settings is nullable, so callers check it before use. The page and
 * chrome clients are typed as AdListener and ItemEventListener.
 */
package com.talratra.guang.adsource.mediatomsource

import android.view.View
import android.webkit.ValueCallback

/** 浏览器视图：系统内核 [AndroidWebView] 与 X5 内核 [WebViewWrapper] 的共同接口 */
interface BrowserView {
    val view: View

    val settings: WebViewSettings?

    fun loadUrl(url: String)

    fun reload()

    fun evaluateJavascript(script: String, callback: ValueCallback<String>?)

    fun addJavascriptInterface(obj: Any, interfaceName: String)

    fun canGoBack(): Boolean

    fun goBack()

    fun destroy()

    fun setWebViewClient(client: AdListener)

    fun setWebChromeClient(client: ItemEventListener)

    fun setWebContentsDebuggingEnabled(enabled: Boolean)

    fun setTransparentBackground()
}
