package com.talratra.guang.adsource.mediatomsource

/** Answer to a game page's permission request (IBridgeCallback.requestPermission): granted, or not. */
interface PermissionCallback {
    fun onSuccess()
    fun onFailure()
}
