package com.biz.base.page

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** 持有 ViewBinding 的 ViewHolder */
class CommonHolder<VB : ViewBinding>(@JvmField val binding: VB) : RecyclerView.ViewHolder(binding.root)
