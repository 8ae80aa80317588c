/*
 * Shows a full-screen popup asking the user to confirm or cancel a game reset, and reports the
 * choice to a DialogCallback. The companion show builds the popup with XPopup and displays it.
 * XPopup then uses getImplLayoutId and onCreate, where both buttons are wired to call the callback
 * first and then dismiss. Back presses and outside touches do not close it, so the user has to use
 * the buttons.
 */
package com.daltatix.yhyyb.game.bussiness.activity.reset

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogGameReset3Binding
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder

@SuppressLint("ViewConstructor")
class GameResetTipsDialog(
    context: Context,
    private val callback: DialogCallback
) : FullScreenPopupView(context) {

    /**
     * This must be the layout that WanGameBusinessDialogGameReset3Binding was generated from,
     * because onCreate binds contentView with that binding class.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_game_reset_3
    }

    override fun onCreate() {
        super.onCreate()
        // init my view
        val viewBinding = WanGameBusinessDialogGameReset3Binding.bind(contentView)
        with(viewBinding) {
            tvCancel.setOnClickListener {
                callback.onCancel()
                dismiss()
            }
            // confirm is debounced against repeated taps
            ClickUtils.applySingleDebouncing(tvConfirm) {
                callback.onConfirm()
                dismiss()
            }
        }
    }

    companion object {

        fun show(context: Context, callback: DialogCallback) {
            val gameResetTipsDialog = GameResetTipsDialog(context, callback)
            XPopup.Builder(context)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(gameResetTipsDialog)
                .show()
        }
    }

}
