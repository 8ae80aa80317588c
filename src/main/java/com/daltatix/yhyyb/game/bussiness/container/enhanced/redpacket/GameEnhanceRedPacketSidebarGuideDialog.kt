/*
 * Shows a full-screen guide popup whose image sits at the sidebar entry's on-screen y coordinate.
 * It sets a stored flag once the popup is shown and reports dismissal through the caller's
 * callback. The companion show builds the popup through XPopup with back press and outside-touch
 * dismissal turned off, so tapping the content is the only way to close it.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketSidebarGuideBinding
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/**
 * description: 增强红包侧边栏引导弹窗
 **/
@SuppressLint("ViewConstructor")
class GameEnhanceRedPacketSidebarGuideDialog(
    context: Context,
    private val enterLocationOnScreen: IntArray,//侧边栏图标在屏幕中的坐标位置
    private val callback: DialogCallback
) : FullScreenPopupView(context) {

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // Called from XPopup's post-dismiss hook, so onDismiss runs after the popup has been
        // removed.
        callback.onDismiss()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        //设置标识
        MmkvPrefs.markFourthFlagSet()
    }

    override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_enhanced_redpacket_sidebar_guide

    override fun onCreate() {
        super.onCreate()
        val binding = WanGameBusinessDialogEnhancedRedpacketSidebarGuideBinding.bind(contentView)

        // Only index 1, the y coordinate, is used as the top margin. For [40, 600] the margin is
        // 600 px, an array shorter than two elements gives 0, and params that are not
        // ConstraintLayout params leave the margin untouched.
        binding.ivEnter.let { iv ->
            (iv.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
                lp.topMargin = enterLocationOnScreen.getOrNull(1) ?: 0
                // Reassigning layoutParams requests a new layout so the changed margin takes
                // effect.
                iv.layoutParams = lp
            }
        }

        contentView.setOnClickListener {
            dismiss()
        }
    }

    companion object{
        fun show(
            context: Context,
            enterLocationOnScreen: IntArray,
            callback: DialogCallback
        ) {
            val dialog = GameEnhanceRedPacketSidebarGuideDialog(context,
                enterLocationOnScreen,
                callback)
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .asCustom(dialog)
                .show()
        }
    }
}
