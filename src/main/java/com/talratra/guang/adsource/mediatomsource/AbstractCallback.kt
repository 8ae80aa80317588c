/*
 * Open hooks default to doing nothing, returning null extras or returning false, so subclasses
 * override only what they need.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

abstract class AbstractCallback {
    open fun onProgress(progress: Double) {}

    open fun onFailure(errorMessage: String) {}

    open fun getExtras(): JSONObject? = null

    open fun isEnabled(enabled: Boolean): Boolean = false

    open fun onStateChanged(state: Boolean) {}
}
