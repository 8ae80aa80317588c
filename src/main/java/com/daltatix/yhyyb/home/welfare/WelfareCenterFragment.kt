/*
 * Hosts a web page and lays a full-screen reward overlay (WelfareCenterRewardDialog) over it,
 * forwarding reward results and app events into the page as JavaScript. onCreateView subscribes
 * the fragment to EventBus, and onDestroyView unsubscribes it and detaches the overlay.
 * onViewCreated attaches the overlay, preloads its banner and may claim a desktop reward at once,
 * depending on an argument. ResultInfo and TrackConfig events arrive on the main thread and lead
 * to reward claims, JavaScript calls or badge clearing. Every JavaScript string goes both to
 * evaluateJavascript and through JSHookAop.loadUrl on the same web view.
 */
package com.daltatix.yhyyb.home.welfare

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.embedded_game.timing.NotificationWidgetsTimingManager
import com.daltatix.yhyyb.utils.WanUtil
import com.daltatix.yhyyb.web.WzWebViewFragment
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.talratra.guang.adsource.mediatomsource.AppContext
import com.talratra.guang.adsource.mediatomsource.ResultInfo
import unnamed.RewardHelper
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TrackConfig

class WelfareCenterFragment : WzWebViewFragment() {
    private val TAG: String = StringDecoder.decode("") + WelfareCenterFragment::class.java.getSimpleName()

    /**
     * Lazy because requireContext() needs an attached fragment; the first access is in
     * onViewCreated. The same overlay instance outlives each view and is re-added to every new
     * view, which is why onDestroyView detaches it.
     */
    private val rewardDialog by lazy {
        WelfareCenterRewardDialog(requireContext())
    }

    /**
     * 从桌面进入，领取奖励
     */
    private fun clickDeskReward() {
        // On failure the callback does nothing. On success it notifies the timing manager, pushes
        // the JavaScript URL to the page, then shows overlay type 1 flagged as a desktop reward so
        // the overlay sends its tracking event.
        RewardHelper.claimDeskReward { isSuccess: Boolean, coin: String, adType: String?, adUnitId: String? ->
            if (!isSuccess) {
                return@claimDeskReward
            }
            val url = WanUtil.buildJsUrl(StringDecoder.decode(""))
            Log.i(TAG, StringDecoder.decode("") + url)
            NotificationWidgetsTimingManager.onDeskRewardClaimed()
            getWebView()?.apply {
                evaluateJavascript(url)
                JSHookAop.loadUrl(this, url)
            }
            welfareCenterRewardDialog(1, coin, true)
        }
    }

    /**
     * Type 1 picks the first background image; any other value picks the alternate one.
     */
    private fun welfareCenterRewardDialog(type: Int, coin: String, isDesktopReward: Boolean = false) {
        rewardDialog.showReward(type, coin, isDesktopReward)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registration here is paired with unregister in onDestroyView, so the subscription
        // follows the view's lifetime; EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (rewardDialog.parent as? ViewGroup)?.removeView(rewardDialog)
        EventBus.getDefault().unregister(this)
    }

    /**
     * 首页底部tab页切换时通知网页
     * @param preTab 切换前的TAB
     */
    fun onHomeTabSwitch(preTab: String?) {
        // With no web view the notification is dropped, not queued.
        val webView = getWebView() ?: return
        val url = String.format(
            Locale.getDefault(),
            JS_ACTIVITY_ON_HOME_TAB_SWITCH,
            preTab,
            StringDecoder.decode("")
        )
        Log.i(TAG, StringDecoder.decode("") + url)
        webView.apply {
            evaluateJavascript(url)
            JSHookAop.loadUrl(this, url)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ResultInfo) {
        // Only successful events whose source matches one decoded key claim reward 3; after a
        // successful claim the page is told through JS_WELFARE_CENTER_GAME_WIDGET formatted with
        // true.
        if (event.isSuccess && StringDecoder.decode("") == event.from) {
            RewardHelper.claimReward(3) { isSuccess, _, _, _ ->
                if (!isSuccess) {
                    return@claimReward
                }
                val jsStr: String = String.format(Locale.getDefault(), JS_WELFARE_CENTER_GAME_WIDGET, true)
                Log.i(TAG, StringDecoder.decode("") + jsStr)
                getWebView()?.apply {
                    evaluateJavascript(jsStr)
                    JSHookAop.loadUrl(this, jsStr)
                }
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as? ViewGroup)?.apply {
            // -1 is MATCH_PARENT, so the overlay covers the whole fragment view; it is added only
            // when the root is a ViewGroup.
            addView(rewardDialog, ViewGroup.LayoutParams(-1, -1))
        }
        // Preloads the banner so it can appear as soon as the overlay is shown.
        rewardDialog.loadAd()
        arguments?.apply {
            val s = getString(StringDecoder.decode(""))
            // A missing argument counts as an empty string before the comparison; a match claims
            // the desktop reward on every view creation.
            if ((s ?: "") == StringDecoder.decode("")) {
                clickDeskReward()
            }

        }
    }

    override fun lazyInitData() {
        super.lazyInitData()
        // Page loading waits for the base class's lazy-init hook rather than view creation.
        loadUrl()
    }

    override fun showWelfareCenterRewardDialog(coin: String) {
        super.showWelfareCenterRewardDialog(coin)
        //显示奖励弹窗
        welfareCenterRewardDialog(0, coin)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TrackConfig) {
        Log.i(TAG, StringDecoder.decode("") + event.trigger)
        // The first two keys share a branch that builds the JavaScript URL from the trigger
        // itself; another clears the tab badge only if a context exists; another repeats the
        // desktop reward claim; unmatched triggers are only logged.
        when (event.trigger) {
            StringDecoder.decode(""),
            StringDecoder.decode("") -> {
                getWebView()?.apply {
                    val url: String =
                        WanUtil.buildJsUrl(event.trigger)
                    evaluateJavascript(url)
                    JSHookAop.loadUrl(this, url)
                }
            }

            StringDecoder.decode("") -> {
                context?.apply {
                    WanUtil.clearTabBadge(this)
                }
            }

            StringDecoder.decode("") -> {
                clickDeskReward()
            }
        }

    }

    /**
     * 伴生对象，用于创建实例和常量定义
     */
    companion object Factory {
        @JvmField
        val JS_ACTIVITY_ON_HOME_TAB_SWITCH: String = StringDecoder.decode("")

        @JvmField
        val JS_WELFARE_CENTER_GAME_WIDGET: String =
            StringDecoder.decode("")

        /**
         * Packs a user agent derived from the URL, the background colour and the URL itself into
         * the fragment's arguments before it is attached.
         */
        fun newInstance(url: String): WelfareCenterFragment {
            val fragment = WelfareCenterFragment()

            val userAgent: String = WanUtil.getUserAgent(AppContext.getContext(), url)

            val bundle = Bundle()
            bundle.putString(StringDecoder.decode(""), userAgent)
            bundle.putInt(
                StringDecoder.decode(""),
                AppContext.getContext().getResources().getColor(R.color.color_bg)
            )
            bundle.putString(StringDecoder.decode(""), url)
            fragment.arguments = bundle

            return fragment
        }


    }


}
