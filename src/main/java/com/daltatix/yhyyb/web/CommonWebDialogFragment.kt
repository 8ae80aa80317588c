/*
 * Opens a web page as a full-screen dialog over the activity currently on top. The URL and the
 * close flag are passed to the parent dialog fragment through its arguments bundle, and the parent
 * reads them back under the same decoded keys in onCreateView and onStart.
 */
package com.daltatix.yhyyb.web

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.talratra.guang.adsource.mediatomsource.AppContext
import com.talratra.guang.adsource.mediatomsource.StringDecoder

public class CommonWebDialogFragment : WzWebDialogFragment() {

    /**
     * 使用对话框用于显示网页.
     */
    public companion object {

        /**
         * 在Activity内显示一个Dialog用于加载H5网页.
         * @param url String加载的网页
         * @param enableClose Boolean可以通过点击边沿和按back键关闭
         */
        public fun showInActivity(url: String, enableClose: Boolean) {
            // Does nothing when no activity is reported on top.
            val activity = AppContext.getTopActivity() ?: return
            if (activity !is FragmentActivity) {
                return // dialog的方式需要在FragmentActivity之中使用
            }
            val dialogFragment = CommonWebDialogFragment()
            val bundle = Bundle()
            // This key must match the one WzWebDialogFragment.onCreateView reads, or the dialog is
            // given no URL.
            bundle.putString(StringDecoder.decode(""), url)
            // This key must match the one WzWebDialogFragment.onStart reads; if it does not, the
            // close flag falls back to false.
            bundle.putBoolean(StringDecoder.decode(""), enableClose)
            dialogFragment.arguments = bundle
            dialogFragment.show(activity.supportFragmentManager, "")
        }
    }
}
