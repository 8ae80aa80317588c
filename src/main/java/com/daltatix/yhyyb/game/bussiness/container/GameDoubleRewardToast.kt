/*
 * Shows a long, centered custom toast with a formatted reward amount, inflated from a layout
 * resource. The nested RelativeLayout subclass caps its own measured width at the app screen width
 * minus 125dp.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ViewUtils
import com.daltatix.yhyyb.game.bussiness.R
import com.talratra.guang.adsource.mediatomsource.FormatUtils

@SuppressLint("ViewConstructor")
class GameDoubleRewardToast(private val context: Context) {

    // 新建并展示Toast
    fun showAmount(amount: Double) {

        // 加载R.layout.xxx得到对应的布局
        val toastView = ViewUtils.layoutId2View(R.layout.wan_game_business_toast_double_reward_2)

        // The safe call skips setting the text when the layout has no tvMoney view, so the toast
        // still shows without the amount.
        val tvMoney = toastView.findViewById<TextView>(R.id.tvMoney)
        tvMoney?.apply {
            text = FormatUtils.formatNumber(amount)
        }

        // 新建Toast把toastView显示出来
        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.setView(toastView)
        toast.setDuration(Toast.LENGTH_LONG)
        toast.show()
    }

    class GameDoubleRewardToastRelativeLayout : RelativeLayout {

        companion object {
            /**
             * This is converted once, when the class is first used, so the margin reflects the
             * display density at that time.
             */
            private val sideMarginPx = ConvertUtils.dp2px(125f)
        }

        constructor(context: Context?) : super(context)

        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
        constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
        )

        /**
         * 宽度最多为屏幕宽度减去125dp
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // 计算实际适配的宽度
            val adaptedWidth = ScreenUtils.getAppScreenWidth() - sideMarginPx
            // AT_MOST lets the content stay narrower than the cap. For example, a 1080px screen at
            // density 3 gives 1080 - 375 = 705px as the largest width, whatever width the parent
            // offered.
            val adaptedWidthSpec =
                MeasureSpec.makeMeasureSpec(adaptedWidth, MeasureSpec.AT_MOST)

            // 通知父类用新的宽度进行计算
            super.onMeasure(adaptedWidthSpec, heightMeasureSpec)
        }
    }
}
