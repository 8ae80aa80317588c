/*
 * A concrete game web fragment: it inflates its layout, lazily finds the WebView and feed-ad
 * containers, and after the base view setup loads the address passed in its arguments. The answer,
 * error-view and video members are left empty here.
 */
package com.daltatix.yhyyb.game.bussiness.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.bridge.GameWebFragmentImpBridge
import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/**
 * <pre>
 *     desc   : 通用游戏WebFragment
 * </pre>
 */
class GameWebFragmentImp : GameWebFragment() {

    /**
     * Cached view lookups, cleared in onDestroyView so they never point into a destroyed view.
     */
    private var mWebViewContainer: ViewGroup? = null
    private var mFeedAdContainer: ViewGroup? = null

    override fun initBridgeInterface() {
        // This bridge is the object the base class registers with the WebView.
        bridgeInterface = GameWebFragmentImpBridge()
    }

    /**
     * 返回结果（选项）
     */
    override fun reportAnswer(index: Int) {

    }

    override val webViewContainer: ViewGroup?
        get() {
            // Looked up lazily; if the view does not exist yet it stays null and is tried again on
            // the next access.
            if (mWebViewContainer == null) {
                mWebViewContainer = view?.findViewById(R.id.webview_container)
            }
            return mWebViewContainer
        }

    override fun showErrorView() {

    }

    override fun hideErrorView() {

    }

    override fun exitPage() {
        // Leaving the game closes the whole host activity.
        activity?.finish()
    }

//region 视频问题相关

    /**
     * 设置用户性别
     *
     * @param userGender 性别
     */
    override fun setUserGenderVideoType(userGender: String) {
    }

    /**
     * 设置用户年龄
     *
     * @param userAge 年龄
     */
    override fun setUserAgeVideoType(userAge: String) {
    }

    override fun setVideoQuestionListener(listener: AdCallback) {
    }

    // 上一个视频
    override fun playLastVideo() {
    }

    // 下一个视频
    override fun playNextVideo() {
    }

    override fun pauseVideo() {
    }

    override fun resumeVideo() {
    }

    override fun showVideoView() {
    }

    override fun hideVideoView() {
    }

    /**
     * Returns only the cached field, so it stays null until webViewContainer has been read once,
     * as initWebView does.
     */
    override fun getRootView(): View? = mWebViewContainer

    override fun getFeedAdContainer(): ViewGroup? {
            // Looked up lazily, the same way as webViewContainer.
            if (mFeedAdContainer == null) {
                mFeedAdContainer = view?.findViewById(R.id.feed_ad_container)
            }
            return mFeedAdContainer
        }

//endregion 视频问题相关

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container here; the fragment manager adds the view itself.
        return inflater.inflate(R.layout.wan_game_business_fragment_common_game_web, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mWebViewContainer = null
        mFeedAdContainer = null
    }

    override fun initView() {
        // super.initView must run first so the WebView exists when loadUrl is called; otherwise
        // the address would only be stored.
        super.initView()
        val url = arguments?.getString(StringDecoder.decode(""))
        url?.let {
            loadUrl(it)
        }
    }

    /**
     * Timing reports and the no-network dialog do nothing in this fragment.
     */
    override fun sensorNeedTimeCy(activityStatus: String) = Unit
    override fun showNoNetworkDialog() = Unit
}
