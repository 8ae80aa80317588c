/*
 * Shows a centered confirmation popup that tapping outside or pressing back cannot close, so the
 * user has to choose cancel or confirm. The companion object keeps a weak reference to the popup
 * currently on screen. show() dismisses any earlier popup before building a new one, and both
 * buttons close the popup through dismissDialog(). Confirm calls the callback's onConfirm before
 * closing, and its clicks are debounced so rapid taps fire only once.
 */
package com.daltatix.yhyyb.game.bussiness.container.speed.pass

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogSpeedPassExitGameBinding
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
class GameSpeedPassExitMoreDialog(context: Context,
                                  private val gameRequest: GameRequest,
                                  private val callback: DialogCallback) : CenterPopupView(context) {
    companion object {
        /**
         * Held weakly so this static field does not keep the popup or its context alive; null
         * means no popup is tracked.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        /**
         *  关闭当前弹窗
         */
        fun dismissDialog() {
            if (weakDialog == null) return
            weakDialog?.get()?.dismiss()
            // Cleared even when the referent was already collected, so the next show() starts
            // without a stale entry.
            weakDialog = null
        }

        /**
         * 显示退出游戏确认弹窗
         */
        fun show(context: Context, gameRequest: GameRequest, callback: DialogCallback) {
            if (weakDialog != null) {
                dismissDialog()
            }
            val dialog = GameSpeedPassExitMoreDialog(context, gameRequest, callback)
            XPopup.Builder(context)
                    .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(dialog)
                    .show()
            // Set only after show() so that dismissDialog() always targets this newest instance.
            weakDialog = WeakReference(dialog)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_speed_pass_exit_game
    }

    override fun onCreate() {
        super.onCreate()
        val binding = WanGameBusinessDialogSpeedPassExitGameBinding.bind(contentView)
        binding.tvCancel.setOnClickListener {
            // Cancel only closes the popup; the callback is not told about it.
            dismissDialog()
        }
        ClickUtils.applySingleDebouncing(binding.tvConfirm) {
            // onConfirm runs before dismissal, while this popup is still the tracked one.
            callback.onConfirm()
            dismissDialog()
        }
    }
}
