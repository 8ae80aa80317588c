/*
 * Fragment base that logs each lifecycle callback and splits onResume into a first-time hook and a
 * repeat hook. The isFirstLoad flag is set back to true whenever the view is destroyed. A fragment
 * whose view is rebuilt therefore runs lazyInitData again on its next resume, and every other
 * resume goes to onSecondaryResume.
 */
package com.biz.base.page

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/**
 * 支持ViewPager懒加载fragment
 */
abstract class ViewPagerLazyFragment<VB : ViewBinding> : AbstractFragment<VB>() {

    /**
     * True from creation, or from the last onDestroyView, until the next onResume consumes it.
     */
    private var isFirstLoad = true

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode("")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        LogUtil.log(TAG, "$this${StringDecoder.decode("")}")
        Log.d(StringDecoder.decode(""), StringDecoder.decode(""))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.log(TAG, "$this${StringDecoder.decode("")}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtil.log(TAG, "$this${StringDecoder.decode("")}")

        // Reset so the next view built for this same fragment instance gets lazyInitData again
        // rather than onSecondaryResume.
        isFirstLoad = true
    }

    override fun onPause() {
        super.onPause()
        LogUtil.log(TAG, "$this${StringDecoder.decode("")}")
    }

    override fun onResume() {
        super.onResume()
        LogUtil.log(TAG, "$this${StringDecoder.decode("")}")
        if (isFirstLoad) {
            lazyInitData()
            // Cleared only after lazyInitData returns, so if it throws the flag stays true and the
            // next resume retries it.
            isFirstLoad = false
        } else {
            onSecondaryResume()
        }
    }

    override fun onStart() {
        super.onStart()
        LogUtil.log(TAG, "$this${StringDecoder.decode("")}")
    }

    override fun onStop() {
        super.onStop()
        LogUtil.log(TAG, "$this${StringDecoder.decode("")}")
    }

    /**
     * 初始化数据
     */
    open fun lazyInitData() {}

    /**
     * 第二次 及之后的 onResume 回调
     */
    open fun onSecondaryResume() {}

}
