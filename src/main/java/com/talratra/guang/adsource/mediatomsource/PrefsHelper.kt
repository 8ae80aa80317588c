/*
 * Reads a string from the packageName_preferences file, which is the default preferences file, or
 * returns null when the key is absent.
 */
package com.talratra.guang.adsource.mediatomsource

import android.content.Context

/** 读取应用默认 SharedPreferences 中的字符串 */
object PrefsHelper {
    @JvmStatic
    fun get(context: Context, key: String): String? =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE).getString(key, null)
}
