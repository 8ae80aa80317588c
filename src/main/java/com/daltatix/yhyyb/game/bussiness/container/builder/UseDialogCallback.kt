/*
 * Adapts the prop-use dialog's result to an AdCallback: confirm sends a one-entry JSON object set
 * to true, cancel sends it set to false after the default onCancel, and dismiss sends nothing.
 */
package com.daltatix.yhyyb.game.bussiness.container.builder

import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.json.JSONObject

class UseDialogCallback(val callback: AdCallback): DialogCallback {
    override fun onDismiss() {
    }

    override fun onConfirm() {
        val result = JSONObject()
        result.put(
            StringDecoder.decode(""),
            true
        )
        callback.callback(result)
    }

    override fun onCancel() {
        super.onCancel()
        val result = JSONObject()
        result.put(
            StringDecoder.decode(""),
            false
        )
        callback.callback(result)
    }
}
