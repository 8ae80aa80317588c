/*
 * Collects the WebSettings-style setters that both web engines share, so configuration code can be
 * written once against this interface. The method names match Android's WebSettings.
 */
package com.talratra.guang.adsource.mediatomsource

/** 浏览器设置：两种内核共用的设置项 */
interface WebViewSettings {
    fun setJavaScriptEnabled(enabled: Boolean)

    fun setJavaScriptCanOpenWindowsAutomatically(enabled: Boolean)

    fun setAppCacheEnabled(enabled: Boolean)

    fun setDomStorageEnabled(enabled: Boolean)

    fun setUseWideViewPort(enabled: Boolean)

    fun setLoadWithOverviewMode(enabled: Boolean)

    fun setSupportZoom(enabled: Boolean)

    fun setBuiltInZoomControls(enabled: Boolean)

    fun setDisplayZoomControls(enabled: Boolean)

    fun setAllowFileAccess(enabled: Boolean)

    fun setLoadsImagesAutomatically(enabled: Boolean)

    /**
     * Takes a raw int mode rather than a typed value, so callers must pass a constant the engine
     * accepts.
     */
    fun setCacheMode(mode: Int)

    fun setSupportMultipleWindows(enabled: Boolean)

    fun setDatabaseEnabled(enabled: Boolean)

    fun setDatabasePath(databasePath: String)

    fun setGeolocationEnabled(enabled: Boolean)

    /**
     * In WebSettings this is a percentage, where 100 leaves text unscaled.
     */
    fun setTextZoom(textZoom: Int)

    fun setAllowUniversalAccessFromFileURLs(enabled: Boolean)

    fun setMediaPlaybackRequiresUserGesture(flag: Boolean)

    /**
     * In WebSettings this controls whether an HTTPS page may load HTTP subresources.
     */
    fun setMixedContentMode(mode: Int)
}
