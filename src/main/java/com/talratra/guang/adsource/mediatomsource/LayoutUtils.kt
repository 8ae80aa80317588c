package com.talratra.guang.adsource.mediatomsource

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/** 布局工具 */
object LayoutUtils {
    /** 以 parent 为父布局填充 layoutId（不添加到 parent） */
    @JvmStatic
    fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
}
