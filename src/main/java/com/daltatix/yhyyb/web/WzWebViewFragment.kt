package com.daltatix.yhyyb.web

import android.view.LayoutInflater
import android.view.ViewGroup
import com.biz.base.page.ViewPagerLazyFragment
import com.daltatix.yhyyb.databinding.PageWzWebviewBinding
import com.talratra.guang.adsource.mediatomsource.StringDecoder

public open class WzWebViewFragment() : ViewPagerLazyFragment<PageWzWebviewBinding>() {

    override fun initView() {
        binding.wzWebView.addLifecycleObserver(this)
    }

    override fun initData() {}

    public fun loadUrl() {
        val url = arguments?.getString(StringDecoder.decode("")) ?: ""
        binding.wzWebView.loadUrl(url)
    }

    public fun onBackPress(): Boolean {
        return binding.wzWebView.onBackPress()
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): PageWzWebviewBinding {
        return PageWzWebviewBinding.inflate(inflater, container, false)
    }
}
