/*
 * Full-screen XPopup dialog that shows a given tip text and one confirm button. The companion show
 * builds it with back press and outside taps disabled, so confirming is the only way to close it.
 * The confirm click calls the DialogCallback before dismissing.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogGameAbnormalBinding
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder

@SuppressLint("ViewConstructor")
class GameAbnormalTipsDialog(
    context: Context,
    private val tips: String,
    private val callback: DialogCallback
) : FullScreenPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_game_abnormal

    override fun onCreate() {
        super.onCreate()

        // Binds to the view inflated from getImplLayoutId, so the binding class and that layout
        // must stay matched.
        val binding = WanGameBusinessDialogGameAbnormalBinding.bind(contentView)

        binding.tvTitle2.text = tips

        // Debouncing drops rapid repeat taps, so onConfirm runs once per press; it runs before
        // dismiss, while the dialog is still showing.
        ClickUtils.applySingleDebouncing(binding.tvConfirm) {
            callback.onConfirm()
            dismiss()
        }

    }

    companion object {
        /**
         * 显示页面
         */
        fun show(context: Context, tips: String, callback: DialogCallback) {
            val customPopupView = GameAbnormalTipsDialog(context, tips,callback)
            XPopup.Builder(context)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customPopupView)
                .show()
        }
    }
}
