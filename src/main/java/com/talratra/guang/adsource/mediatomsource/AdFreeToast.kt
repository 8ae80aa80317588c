/*
 * Shows a short toast, centred on screen, whose content is a view inflated from a fixed layout
 * resource; each call builds a new view and a new toast.
 */
package com.talratra.guang.adsource.mediatomsource

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.Toast
import com.blankj.utilcode.util.ViewUtils
import com.daltatix.yhyyb.game.bussiness.R

/**
 * 显示免广告提示的 toast
 */
@SuppressLint("ViewConstructor")
class AdFreeToast(private val context: Context) {

    fun showAdFreeToast() {
        val view = ViewUtils.layoutId2View(R.layout.wan_game_business_toast_ad_free)
        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER, 0, 0)
        // The inflated custom view replaces the toast's default text view.
        toast.view = view
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }
}
