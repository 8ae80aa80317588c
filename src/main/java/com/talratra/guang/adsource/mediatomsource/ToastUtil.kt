/*
 * A Java-callable static wrapper around the Context.showShortToast extension.
 */
package com.talratra.guang.adsource.mediatomsource

import android.content.Context

/** 短提示 */
object ToastUtil {
    @JvmStatic
    fun showShortToast(context: Context, message: String) {
        context.showShortToast(message)
    }
}
