/*
 * Base activity that builds its view binding in onCreate, installs the binding root as the
 * content, then calls initView and then initData.
 */
package com.biz.base.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * 页面基类：创建 ViewBinding 并设为内容，然后 initView、initData
 */
abstract class AbstractActivity<VB : ViewBinding> : AppCompatActivity() {

    protected lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container is null because an activity's content has no parent yet. Reading binding
        // before this line runs throws, since it is lateinit.
        binding = getBinding(layoutInflater, null)
        setContentView(binding.root)
        initView()
        initData()
    }

    abstract fun getBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun initView()

    abstract fun initData()
}
