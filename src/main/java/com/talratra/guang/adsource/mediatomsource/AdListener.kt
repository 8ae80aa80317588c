/*
 * Base callback class for events from a BrowserView: subclasses override only the events they care
 * about, and each default either does nothing or gives a fixed answer.
 */
package com.talratra.guang.adsource.mediatomsource

import android.graphics.Bitmap

/**
 * 浏览器事件监听器。
 * 处理页面加载、SSL错误、URL拦截等事件。
 */
abstract class AdListener {
    /**
     * 页面加载完成回调。
     */
    public open fun onPageFinished(browserView: BrowserView, url: String?) {
        // Do nothing
    }

    /**
     * SSL错误拦截回调。
     */
    public open fun onInterceptRequest(
        browserView: BrowserView,
        error: SslErrorHandler2,
        sslErrorInfo: SslErrorInfo
    ) {
        // Unless this is overridden, every SSL error is answered by calling cancel on the supplied
        // handler.
        error.cancel()
    }

    /**
     * 收到页面图标回调。
     */
    public open fun onReceivedIcon(browserView: BrowserView, url: String?, icon: Bitmap?) {
        // Do nothing
    }

    /**
     * 拦截URL加载回调。
     */
    public open fun shouldOverrideUrl(browserView: BrowserView, url: String): Boolean {
        // Returns false by default, so the listener takes over no URL load.
        return false
    }

    /**
     * 收到页面错误回调。
     */
    public open fun onReceivedError(
        browserView: BrowserView,
        request: Boolean,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // Do nothing
    }
}
