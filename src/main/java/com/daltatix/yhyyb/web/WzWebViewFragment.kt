/*
 * Provides a lazy pager page that hosts the same web view binding as the dialog. initView attaches
 * the web view to the fragment's lifecycle, but nothing loads until a caller calls loadUrl, which
 * reads the URL from the arguments. getWebView checks that the view exists, while loadUrl and
 * onBackPress use the binding directly and are meant for use after the view is created.
 */
package com.daltatix.yhyyb.web

import android.view.LayoutInflater
import android.view.ViewGroup
import com.biz.base.page.ViewPagerLazyFragment
import com.daltatix.yhyyb.databinding.PageWzWebviewBinding
import com.daltatix.yhyyb.web.business.WzWebView
import com.talratra.guang.adsource.mediatomsource.StringDecoder

public open class WzWebViewFragment() : ViewPagerLazyFragment<PageWzWebviewBinding>() {

    override fun initView() {
        binding.wzWebView.addLifecycleObserver(this)
    }

    override fun initData() {}

    public fun loadUrl() {
        // Uses the same decoded key as the dialog; with no argument, an empty URL is loaded.
        val url = arguments?.getString(StringDecoder.decode("")) ?: ""
        binding.wzWebView.loadUrl(url)
    }

    /** 页面的网页视图；视图未建立时为 null */
    public fun getWebView(): WzWebView? = if (view == null) null else binding.wzWebView

    /** 网页请求展示福利中心奖励（WzWebView 转交），子页面按需展示奖励弹窗 */
    public open fun showWelfareCenterRewardDialog(coin: String) {}

    public fun onBackPress(): Boolean {
        // Returns the web view's answer, so the host can tell whether the back press was consumed.
        return binding.wzWebView.onBackPress()
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): PageWzWebviewBinding {
        // attachToParent is false, so the view is returned rather than added to container here.
        return PageWzWebviewBinding.inflate(inflater, container, false)
    }
}
