/*
 * Callback base for BrowserView page events: progress, title, custom views and console messages.
 * Every hook does nothing unless overridden.
 */
package com.talratra.guang.adsource.mediatomsource

import android.view.View
import android.webkit.WebChromeClient

abstract class ItemEventListener {

    open fun onProgressChanged(view: BrowserView, newProgress: Int) { }

    open fun onReceivedTitle(view: BrowserView, title: String) { }

    open fun onShowCustomView(view: BrowserView, customView: View?, callback: WebChromeClient.CustomViewCallback?) { }

    open fun onHideCustomView() { }

    open fun onConsoleMessage(message: String?, lineNumber: Int, sourceID: String?) { }
}
