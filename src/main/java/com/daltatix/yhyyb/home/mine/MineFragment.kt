/*
 * Shows a page in a web view. newInstance formats the profile page URL and stores it in the
 * arguments, and lazyInitData loads it after the base setup. onHomeTabSwitch passes tab changes
 * into the page as a formatted JavaScript call. A soft-keyboard listener is registered in
 * onViewCreated and removed in onDestroyView; it clears focus when the keyboard closes, and
 * onPause clears focus too.
 */
package com.daltatix.yhyyb.home.mine

import android.os.Bundle
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.daltatix.yhyyb.utils.WanUtil
import com.daltatix.yhyyb.web.WzWebViewFragment
import com.talratra.guang.adsource.mediatomsource.MediaToMSourceConstants
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import java.util.Locale

/**
 * 我的页面
 */
class MineFragment : WzWebViewFragment() {
    override fun lazyInitData() {
        super.lazyInitData()
        // Runs after the base class's lazy setup, so the page loads only once the fragment is
        // first initialized.
        loadUrl()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
        val activity = activity
        // Removes the listener registered in onViewCreated; the activity can be null once the
        // fragment is detached, so the call is guarded.
        if (activity != null) KeyboardUtils.unregisterSoftInputChangedListener(activity.window)
    }

    fun onHomeTabSwitch(preTab: String?) {
        // With no view there is no web view to run script in, so the switch is dropped.
        if (view == null) return
        // Fills the template with the previous tab and one more value, using the default locale.
        val js = String.format(
            Locale.getDefault(),
            JS_ACTIVITY_ON_HOME_TAB_SWITCH,
            preTab,
            StringDecoder.decode("")
        )
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + js)
        binding.wzWebView.evaluateJavascript(js)
    }

    override fun onPause() {
        super.onPause()
        // Drops page focus when the fragment leaves the foreground, as the keyboard listener does.
        view?.clearFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            KeyboardUtils.registerSoftInputChangedListener(it) { height ->
                // 软键盘收起时清除焦点
                if (height == 0) {
                    this@MineFragment.view?.clearFocus()
                }
            }
        }
    }

    companion object {
        @JvmField
        val JS_ACTIVITY_ON_HOME_TAB_SWITCH: String = StringDecoder.decode("")

        fun newInstance(): MineFragment {
            // Built once here and passed through the arguments, so a recreated fragment gets the
            // same URL.
            val url = WanUtil.formatUrl(MediaToMSourceConstants.PROFILE_PAGE_URL, "")
            val fragment = MineFragment()
            val bundle = Bundle()
            bundle.putString(StringDecoder.decode(""), url)
            fragment.arguments = bundle
            return fragment
        }
    }
}
