/*
 * Context extension that builds a PromptDialog and shows it through XPopup with a scale-and-fade
 * animation over a tinted backdrop. Back presses and outside touches do not dismiss it.
 */
@file:JvmName("PromptDialogKt")

package com.biz.base.utils

import android.graphics.Color
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import android.content.Context

fun Context.showPrompt(
    title: String,
    subTitle: String = "",
    confirmText: String,
    cancelText: String,
    confirmCallback: () -> Unit,
    cancelCallback: () -> Unit = {},
) {
    val dialog = PromptDialog(this, title, subTitle, confirmText, cancelText, confirmCallback, cancelCallback)
    // Color.parseColor throws IllegalArgumentException if the decoded string is not a valid color.
    XPopup.Builder(this)
        .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
        .dismissOnBackPressed(
            false
        )
        .dismissOnTouchOutside(
            false
        )
        .asCustom(dialog)
        .show()
}
