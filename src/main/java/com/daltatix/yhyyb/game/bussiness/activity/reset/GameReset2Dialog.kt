/*
 * Shows a centered popup that says a reset succeeded and closes itself one second after it has
 * appeared. Callers go through show, which builds the popup with XPopup so that a touch outside
 * cannot close it early.
 */
package com.daltatix.yhyyb.game.bussiness.activity.reset

import android.annotation.SuppressLint
import android.content.Context
import com.blankj.utilcode.util.ThreadUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.game.bussiness.R
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
internal class GameReset2Dialog(context: Context) : CenterPopupView(context) {

    private val adapter by lazy { GameResetDialogListAdapter() }

    override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_game_reset_2

    override fun doAfterShow() {
        super.doAfterShow()
        // The close is posted to the UI thread with a 1000 ms delay, so the popup goes away one
        // second after doAfterShow runs, with no user action.
        ThreadUtils.runOnUiThreadDelayed({
            dismiss()
        }, 1000)
    }

    companion object {

        /**
         * 重置成功
         */
        fun show(context: Context) {
            val dialog = GameReset2Dialog(context)
            XPopup.Builder(context).dismissOnTouchOutside(false).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).asCustom(dialog).show()
        }

    }

}
