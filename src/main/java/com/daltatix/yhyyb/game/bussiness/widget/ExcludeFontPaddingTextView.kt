/*
 * Removes extra vertical space around text lines. Every setText wraps the text in a spannable
 * whose LineHeightSpan trims each line's ascent and descent toward the glyphs actually drawn, and
 * init turns font padding off.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

class ExcludeFontPaddingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

  /**
   * Null passes through unchanged; otherwise the span covers the whole text.
   */
  private fun getCustomText(text:CharSequence?) :SpannableStringBuilder?{
      if(text == null){
          return null
      }
      val spannable = SpannableStringBuilder(text)
      spannable.setSpan(
          object : LineHeightSpan {
              override fun chooseHeight(
                  text: CharSequence,
                  start: Int,
                  end: Int,
                  spanstartv: Int,
                  lineHeight: Int,
                  fm: Paint.FontMetricsInt
              ) {
                  val textBounds = Rect()
                  // Bounds are measured with the view's paint over the whole text, not the line's
                  // start..end, so every line is trimmed by the same glyph box.
                  paint.getTextBounds(text.toString(), 0, text.length, textBounds)

                  val originHeight = fm.descent - fm.ascent
                  // 行高收缩到不小于字号与字形实际高度中较大者
                  val fontSize: Int = Math.max(textSize.toInt(), textBounds.bottom - textBounds.top)

                  val distanceAscent = Math.abs(fm.ascent - textBounds.top)
                  val distanceDescent = fm.descent - textBounds.bottom
                  val minDistance: Int = Math.min(distanceAscent, distanceDescent)

                  // Worked case: ascent -30, descent 8 (height 38), textSize 28, glyph top -22,
                  // bottom 2. fontSize = max(28, 24) = 28, the distances are 8 and 6, and dis = 5
                  // < 6, so ascent becomes -25 and descent 3, a 28-pixel line.
                  val dis = (originHeight - fontSize) / 2
                  if (dis < minDistance) {
                      fm.ascent += dis
                      fm.descent -= dis
                  } else {
                      // When an even trim would cut into a glyph, the side nearer the glyph is
                      // pinned to its edge and the other is set fontSize away.
                      if (distanceAscent < distanceDescent) {
                          fm.ascent = textBounds.top
                          fm.descent = fm.ascent + fontSize
                      } else {
                          fm.descent = textBounds.bottom
                          fm.ascent = fm.descent - fontSize
                      }
                  }
              }
          },
          0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      return spannable
  }

    /**
     * All text, including XML text, passes through getCustomText; SpannableStringBuilder keeps the
     * caller's spans and adds the line span on top.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
    super.setText(getCustomText(text), type)
    }

    init {
        includeFontPadding = false
    }

}
