/*
 * A single-line text view that scrolls its text sideways without end whenever the text overflows
 * its width. It does this by marking itself selected at creation and always reporting itself as
 * focused.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 带跑马灯效果的TextView
 * 当文本内容超过TextView宽度时，自动水平滚动
 */
class MarqueeTextView @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet? = null, 
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    
    init {
        // 设置单行显示
        setSingleLine(true)
        // 设置跑马灯效果
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // 必须设置为true，否则跑马灯不会滚动
        isSelected = true
        // 设置无限滚动
        setMarqueeRepeatLimit(-1)
    }

    /**
     * 必须重写此方法返回true，否则跑马灯不会滚动
     */
    override fun isFocused(): Boolean {
        // Returning true regardless of real focus keeps the marquee running even while another
        // view holds focus.
        return true
    }
}
