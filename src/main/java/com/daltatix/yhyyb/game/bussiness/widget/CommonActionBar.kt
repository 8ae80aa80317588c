/*
 * Provides a reusable title bar that inflates a back button and a title view into itself and lets
 * callers set the back action and the title text.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.daltatix.yhyyb.game.bussiness.R

/**
 * 通用ActionBar
 */
class CommonActionBar @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private var backButton: ImageView? = null
    private var titleView: TextView? = null

    init {
        initView()
    }

    private fun initView() {
        val view = LayoutInflater.from(context).inflate(
            R.layout.wan_game_business_layout_common_actionbar, null
        )
        addView(view)
        // Both views are looked up in the inflated layout. If an id is missing, the field stays
        // null and the matching setter below does nothing.
        backButton = view.findViewById(R.id.btn_back)
        titleView = view.findViewById(R.id.tv_title)
    }

    fun setBackClickListener(listener: View.OnClickListener) {
        backButton?.setOnClickListener(listener)
    }

    fun setTitle(title: CharSequence) {
        titleView?.text = title
    }
}
