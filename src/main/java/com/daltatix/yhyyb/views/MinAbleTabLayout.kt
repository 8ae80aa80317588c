/*
 * A TabLayout whose every constructor, after the superclass setup, writes 10 into a declared
 * TabLayout field found by reflection.
 */
package com.daltatix.yhyyb.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.google.android.material.tabs.TabLayout
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class MinAbleTabLayout : TabLayout {
    constructor(context: Context) : super(context) {
        overrideTabMinWidth()
    }

    private fun overrideTabMinWidth() {
        try {
            // The field name comes from StringDecoder.decode; if the lookup or the write throws,
            // the exception is printed and the superclass value stays in place.
            val field = TabLayout::class.java.getDeclaredField(StringDecoder.decode(""))
            field.isAccessible = true
            field[this] = 10
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        overrideTabMinWidth()

    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        overrideTabMinWidth()
    }
}
