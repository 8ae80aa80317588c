/*
 * Builds on `GameContainerFragment` by adding ad handling, with the behaviour chosen by a
 * `runType` fragment argument. When the view is created, it starts loading. For two specific URL
 * arguments it also records the first-load time and asks the bridge proxy to load the game with a
 * `GameRequest`. In one `runType` mode, errors on the first load and exits clear the ad handler
 * instead of using the container's defaults. The video and answer callbacks are empty overrides.
 */
package com.daltatix.yhyyb.game.bussiness.fragment

import android.os.Bundle
import android.view.View
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.container.GameContainerFragment
import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/**
 * 游戏的业务容器
 * 在容器基础上进行广告的添加
 */
class GameBusinessFragment : GameContainerFragment() {

    /**
     * Read lazily once; missing arguments or a missing key fall back to a default value.
     */
    private val runType by lazy {
        arguments?.getString(StringDecoder.decode("")) ?: StringDecoder.decode("")
    }

    /**
     * Makes sure the first-load error path clears the ad handler and calls `markLoadError` at most
     * once.
     */
    private var hasError = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startLoading()

        arguments?.let {
            val url = it.getString(StringDecoder.decode(""))
            // Any other URL, or missing arguments, leaves loading started but sends no request
            // from here.
            if (url == StringDecoder.decode("") || url == StringDecoder.decode("")) {
                startRecordFirstLoadTime()
                val gameConfig =
                    GameRequest.create(it.getString(StringDecoder.decode("")) ?: "",
                        it.getString(StringDecoder.decode("")) ?: "")
                bridgeInterfaceProxy.dispatchLoadRequest(url, gameConfig)
            }
        }
    }

    override fun needSplashAd(): Boolean {
        val adHandler = GameBusinessSdk.getAdHandler()
        // 挽回组件是否实例化
        if (adHandler != null && adHandler.isValid()) {
            return false
        }
        return runType != StringDecoder.decode("")
    }

    override fun showErrorView() {
        if (runType == StringDecoder.decode("")) {
            // 如果为挽回模式
            if (isFirstLoadGame) {

                if (hasError) {
                    return
                }

                // This returns without setting `hasError`, so a call made after the fragment
                // reattaches can still do the clean-up.
                if (activity == null) return

                // 销毁挽回模式下广告组件
                val adHandler = GameBusinessSdk.getAdHandler()
                adHandler?.clear()
                hasError = true
                super.markLoadError()

            } else {
                super.showErrorView()
            }

        } else {
            super.showErrorView()
        }

    }

    override fun exitPage() {
        // In this mode, exiting only clears the ad handler and does not call `super.exitPage`.
        if (runType == StringDecoder.decode("")) {
            val adHandler = GameBusinessSdk.getAdHandler()
            adHandler?.clear()
        } else {
            super.exitPage()
        }
    }

    override fun setVideoQuestionListener(videoOptionsSelectListener: AdCallback) {
    }

    override fun setUserGenderVideoType(userGender: String) {
    }

    override fun setUserAgeVideoType(userAge: String) {
    }

    override fun showVideoView() {
    }

    override fun hideVideoView() {
    }

    override fun showNoNetworkDialog() {
    }

    override fun playLastVideo() {
    }

    override fun playNextVideo() {
    }

    override fun pauseVideo() {
    }

    override fun resumeVideo() {
    }

    override fun reportAnswer(index: Int) {
    }
}
