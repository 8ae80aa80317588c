/*
 * Activity whose only button throws an IllegalStateException when tapped, so a crash can be raised
 * from a newly opened page. The throw happens only while GameBusinessSdk reports the host
 * prepared; otherwise the tap does nothing.
 */
package com.daltatix.yhyyb.game.bussiness.utils.debug

import android.view.LayoutInflater
import android.view.ViewGroup
import com.biz.base.page.AbstractActivity
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessActivityCrashBinding
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class GameCrashTestAct: AbstractActivity<WanGameBusinessActivityCrashBinding>() {

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WanGameBusinessActivityCrashBinding {
        return WanGameBusinessActivityCrashBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        // The exception is thrown on the main thread inside the listener and is not caught here.
        binding.btnCrash.setOnClickListener {
            if (GameBusinessSdk.isHostPrepared()) {
                throw IllegalStateException(StringDecoder.decode(""))
            }
        }
    }

    override fun initData() {
    }
}
