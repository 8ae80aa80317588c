/*
 * Gives a plain view a white background whose corners can each be rounded on their own.
 * applyCornerRadii must be called to set it, and each call replaces the previous background.
 */
package com.daltatix.yhyyb.home.classification

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.daltatix.yhyyb.R
import kotlin.jvm.JvmOverloads

class ClassificationBgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : View(context, attrs, defStyle) {

    fun applyCornerRadii(
        topRight: Boolean,
        bottomRight: Boolean,
        topLeft: Boolean = false,
        bottomLeft: Boolean = false,
    ) {
        val radius = context.resources.getDimension(R.dimen.wan_dp_12)
        val bg = GradientDrawable().apply {
            setColor(Color.WHITE)
            // GradientDrawable expects four x/y pairs in the order top-left, top-right,
            // bottom-right, bottom-left; a rounded corner gets the 12dp radius in pixels for both
            // values, and the others get 0.
            cornerRadii = floatArrayOf(
                if (topLeft) radius else 0f, if (topLeft) radius else 0f,
                if (topRight) radius else 0f, if (topRight) radius else 0f,
                if (bottomRight) radius else 0f, if (bottomRight) radius else 0f,
                if (bottomLeft) radius else 0f, if (bottomLeft) radius else 0f
            )
        }
        background = bg
    }
}
