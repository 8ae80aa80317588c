/*
 * A draggable sidebar entry that shows at most one badge and reports clicks. Each non-null touch
 * event goes to the drag helper, which calls back either onClick or onDragMove. Clicks are
 * debounced to 800 ms and clear both badges. The view's position lives in the margins of its
 * FrameLayout params: locate writes them and getDialogTranslateData reads them back. After each
 * layout pass, onLayout copies the ivEnter bounds into the helper.
 */
package com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.DebouncingUtils
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutEnhancedRedpacketSidebarEnterBinding
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.SwipeDragHelper
import com.talratra.guang.adsource.mediatomsource.TargetViewBounds

class EnhancedRedPacketSidebarEnter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    //利用binding 绑定一下内部view 后续直接用binding对象调用内部view
    private val binding: WanGameBusinessLayoutEnhancedRedpacketSidebarEnterBinding =
        WanGameBusinessLayoutEnhancedRedpacketSidebarEnterBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.wan_game_business_layout_enhanced_redpacket_sidebar_enter, this)
        )

    /**
     * Not the View's own click listener: it is called only from the helper's onClick callback,
     * after the debounce check passes.
     */
    var onClick: OnClickListener? = null

    /**
     * Setting either badge flag re-runs refreshFloatTips, so the visible badge always matches the
     * latest pair of flags.
     */
    var showDailyCashTips = false
        set(value) {
            field = value
            refreshFloatTips()
        }

    var showRedPoint = false
        set(value) {
            field = value
            refreshFloatTips()
        }

    /**
     * showDailyCashTips has priority. If both flags are true, only ivDailyCashTips shows and
     * redPoint stays gone. If neither is true, both are hidden.
     */
    private fun refreshFloatTips() {
        when {
            showDailyCashTips -> {
                binding.ivDailyCashTips.visibility = View.VISIBLE
                binding.redPoint.visibility = View.GONE
            }

            showRedPoint -> {
                binding.redPoint.visibility = View.VISIBLE
                binding.ivDailyCashTips.visibility = View.GONE
            }

            else -> {
                binding.redPoint.visibility = View.GONE
                binding.ivDailyCashTips.visibility = View.GONE
            }
        }
    }

    /**
     * Declared after binding, so binding is already initialised when the helper's callbacks use
     * it.
     */
    private val dragViewHelper =
        object : SwipeDragHelper(
            context,
            listOf(StringDecoder.decode("")),
            true
        ) {
            //点击事件
            override fun onClick() {
                // DebouncingUtils keys on this view. A second click within 800 ms of the last
                // valid one is dropped, so no callback runs and the badges are not cleared.
                if (!DebouncingUtils.isValid(
                        this@EnhancedRedPacketSidebarEnter,
                        800
                    )
                ) {
                    return
                }
                onClick?.onClick(this@EnhancedRedPacketSidebarEnter)
                // The listener runs before the badges are cleared. Each assignment goes through
                // its setter, so both are hidden after a valid click.
                showDailyCashTips = false
                showRedPoint = false
            }

            override fun onDragMove() {
                val dockWidth = width
                val dockHeight = height
                val layoutParams = layoutParams
                // If layoutDrag returns null, the view stays where it is. Otherwise the returned
                // params replace this view's params, which moves it during the drag.
                val info = layoutDrag(dockWidth, dockHeight, layoutParams) ?: return
                this@EnhancedRedPacketSidebarEnter.layoutParams = info

            }

            override fun onDragEnd() {

            }

            override fun applyLayoutParams(params: FrameLayout.LayoutParams) {

            }
        }

    /**
     * Non-null events never reach super, so children of this layout get no touches through normal
     * dispatch. The helper's return value decides whether the event is consumed.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (ev == null) {
            super.dispatchTouchEvent(ev)
        } else {
            dragViewHelper.onTouchEvent(ev)
        }
    }

    fun getDialogTranslateData(): TargetViewBounds {
        // If the params are not FrameLayout params, all four values fall back to 0.
        val layoutParams = layoutParams as? FrameLayout.LayoutParams
        return TargetViewBounds(
            (layoutParams?.leftMargin ?: 0).toFloat(),
            (layoutParams?.topMargin ?: 0).toFloat(),
            layoutParams?.width ?: 0,
            layoutParams?.height ?: 0
        )
    }

    /**
     * Index 0 holds the x coordinate and index 1 the y coordinate of ivEnter's top-left corner on
     * screen.
     */
    fun getEnterLocationOnScreen(): IntArray {
        val location = IntArray(2)
        binding.ivEnter.getLocationOnScreen(location)
        return location
    }

    //进行定位偏移
    fun locate() {
        // Posted so it runs later on the UI thread. It changes nothing unless the view then holds
        // FrameLayout params.
        post {
            val layoutParams = layoutParams as? FrameLayout.LayoutParams
            if (layoutParams != null) {
                layoutParams.leftMargin = 0
                // Top margin is a fixed fraction of the screen height. For example, a height of
                // 2340 gives 2340 × 648 / 1560 = 972.
                layoutParams.topMargin = (dragViewHelper.getScreenHeight() * (648f / 1560f)).toInt()
                // Reassigning the params makes the view lay out again at the new margins.
                this.layoutParams = layoutParams
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after every layout, so the helper's bounds follow ivEnter's box, measured relative
        // to ivEnter's parent.
        dragViewHelper.bounds.set(
            binding.ivEnter.left,
            binding.ivEnter.top,
            binding.ivEnter.right,
            binding.ivEnter.bottom
        )
    }
}
