/*
 * Subclasses supply drawable and string resource ids. The sheet calls onInit once when it is built
 * and onClick on each tap.
 */
package com.talratra.guang.adsource.mediatomsource

import android.app.Activity
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** ActionSheet 中的一项：图标、名称，点击时的动作 */
abstract class SheetItem {
    @get:DrawableRes
    abstract val icon: Int

    @get:StringRes
    abstract val name: Int

    /** 点击本项；返回 true 时关闭面板 */
    abstract fun onClick(activity: Activity): Boolean

    /** 面板建立时调用一次 */
    open fun onInit(context: Context?) {}
}
