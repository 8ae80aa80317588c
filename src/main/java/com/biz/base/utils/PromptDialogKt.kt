@file:JvmName("PromptDialogKt")

package com.biz.base.utils

import android.graphics.Color
import com.lxj.xpopup.enums.PopupAnimation
import com.talratra.guang.adsource.mediatomsource.m32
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
    m32.b(this)
        .t0(Color.parseColor(StringDecoder.decode("")))
        .n0(PopupAnimation.ScaleAlphaFromCenter)
        .N(
            false
        )
        .M(
            false
        )
        .t(dialog)
        .show()
}
