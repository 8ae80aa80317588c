/*
 * Base fragment whose view is the root of a binding built in onCreateView. Once that view exists,
 * initView runs before initData.
 */
package com.biz.base.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Fragment 基类：创建 ViewBinding 作为视图，视图创建后 initView、initData
 */
abstract class AbstractFragment<VB : ViewBinding> : Fragment() {

    protected lateinit var binding: VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This runs again each time the fragment view is recreated and replaces the previous
        // binding. The framework adds the returned root to container, so getBinding is expected to
        // inflate without attaching.
        binding = getBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    abstract fun getBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun initView()

    abstract fun initData()
}
