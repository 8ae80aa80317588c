/*
 * Shows a short, centred toast whose content comes from a custom layout. Each showToast call
 * inflates a new view and creates a new Toast.
 */
package com.talratra.guang.adsource.mediatomsource

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import com.blankj.utilcode.util.ViewUtils
import com.daltatix.yhyyb.game.bussiness.R

 class FreeAdToast(private val context: Context) {
    fun showToast() {
        val contentView = ViewUtils.layoutId2View(R.layout.wan_game_business_toast_vip_free_ad)
        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.setView(contentView)
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }
}
