/*
 * Lets a tester pick one of three game modes with a radio group. On open, it checks the button
 * that matches the int from `MmkvPrefs`, and any value other than 0, 1 or 2 falls back to the
 * `test_with_server` button. Each later change sends the matching mode number to
 * `GameContainerController` and shows a toast.
 */
package com.daltatix.yhyyb.game.bussiness.utils.debug

import android.view.LayoutInflater
import android.view.ViewGroup

import com.biz.base.page.AbstractActivity
import com.daltatix.yhyyb.game.bussiness.GameContainerController
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessActivityShadowArchDebugBinding
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.showShortToast

class GameShadowArchDebugAct : AbstractActivity<WanGameBusinessActivityShadowArchDebugBinding>() {
    override fun initData() {
    }

    override fun initView() {
        binding.ivClose.setOnClickListener { finish() }
        // The mapping is 0 to `test_with_server`, 1 to `test_single_process` and 2 to
        // `test_mutil_process`, the same numbers the listener below passes to `setGameMode`.
        when (MmkvPrefs.getIntDefault()) {
            0 -> {
                binding.testProcessRg.check(R.id.test_with_server)
            }

            2 -> {
                binding.testProcessRg.check(R.id.test_mutil_process)
            }

            1 -> {
                binding.testProcessRg.check(R.id.test_single_process)
            }

            else -> {
                binding.testProcessRg.check(R.id.test_with_server)
            }
        }

        // The listener is registered after the initial `check`, so preselecting a button does not
        // call `setGameMode` while the screen sets up.
        binding.testProcessRg.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.test_with_server -> {
                    GameContainerController.instance.setGameMode(0)
                } 
                R.id.test_mutil_process -> {
                    GameContainerController.instance.setGameMode(2)
                }
                R.id.test_single_process -> {
                    GameContainerController.instance.setGameMode(1)
                }
            }
            // The toast appears after any checked change, including an id that matches none of the
            // branches above.
            showShortToast(StringDecoder.decode(""))
        }
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WanGameBusinessActivityShadowArchDebugBinding {
        return WanGameBusinessActivityShadowArchDebugBinding.inflate(inflater, container, false)
    }
}
