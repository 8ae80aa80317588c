/*
 * Context extension helpers that read dimension resources as pixels and show toasts.
 */
package com.talratra.guang.adsource.mediatomsource

import android.content.Context
import android.widget.Toast

/**
 * Truncates the pixel value toward zero.
 */
fun Context.getPixelOffset(resId: Int): Int = resources.getDimensionPixelOffset(resId)

/**
 * Rounds the pixel value, and keeps a non-zero dimension at least one pixel.
 */
fun Context.getPixelSize(resId: Int): Int = resources.getDimensionPixelSize(resId)

fun Context.showShortToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.showLongToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}
