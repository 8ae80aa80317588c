/*
 * A FrameLayout that holds one swappable browser engine and passes the BrowserView calls on to it.
 * Until switchEngine has run, and again after destroy, there is no engine, so forwarded calls do
 * nothing, canGoBack returns false and settings returns null. switchEngine destroys the old
 * engine, clears all children, builds either a WebViewWrapper or an AndroidWebView, sends a
 * tracking event, then adds the new engine's view to fill this frame.
 */
package com.daltatix.yhyyb.web.unified

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.ValueCallback
import android.widget.FrameLayout
import com.talratra.guang.adsource.mediatomsource.AndroidWebView
import com.talratra.guang.adsource.mediatomsource.AdListener
import com.talratra.guang.adsource.mediatomsource.BrowserView
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.ItemEventListener
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.WebViewSettings
import com.talratra.guang.adsource.mediatomsource.WebViewWrapper

class UnifiedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr), BrowserView {

    /**
     * The current engine, and the only target of forwarded calls.
     */
    private var webView: BrowserView? = null

    /**
     * Returns this container, not the engine's own view, so the caller's layout keeps the same
     * view when the engine is swapped.
     */
    override val view: View get() = this

    override fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    /**
     * Clients, settings, the debugging flag and JavaScript interfaces given to the old engine are
     * not copied over, so callers must set them again after each switch.
     */
    fun switchEngine(useBridge: Boolean) {
        webView?.destroy()
        removeAllViews()
        val newView = if (useBridge) {
            WebViewWrapper(context)
        } else {
            AndroidWebView(context)
        }
        // Report which engine implementation was chosen
        EventTracker.create(StringDecoder.decode(""))
            .put(
                StringDecoder.decode(""),
                if (newView is WebViewWrapper) StringDecoder.decode("") else StringDecoder.decode("")
            )
            .track()
        val view = newView.view
        // MATCH_PARENT on both axes makes the engine fill the whole frame.
        view.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        addView(view)
        webView = newView
    }

    override fun setWebViewClient(client: AdListener) {
        webView?.setWebViewClient(client)
    }


    override fun setWebChromeClient(client: ItemEventListener) {
        webView?.setWebChromeClient(client)
    }

    override fun setWebContentsDebuggingEnabled(enabled: Boolean) {
        webView?.setWebContentsDebuggingEnabled(enabled)
    }

    override val settings: WebViewSettings? get() {
        return webView?.settings
    }

    override fun canGoBack(): Boolean {
        // With no engine there is no history, so this answers false.
        return webView?.canGoBack() ?: false
    }

    override fun goBack() {
        webView?.goBack()
    }

    override fun reload() {
        webView?.reload()
    }

    override fun addJavascriptInterface(ui: Any, name: String) {
        webView?.addJavascriptInterface(ui, name)
    }

    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        webView?.evaluateJavascript(script, callback)
    }

    override fun destroy() {
        webView?.destroy()
        // Clearing the reference makes later calls no-ops, but the engine's view stays a child of
        // this frame until the next switchEngine removes it.
        webView = null
    }

    override fun setTransparentBackground() {
        webView?.setTransparentBackground()
    }

    fun getWebView(): BrowserView? = webView
}
