/*
 * Shows a centred popup whose title image is picked from a status code, with a single exit button.
 * Like the other speed-pass popups, a companion weak reference tracks the latest popup: show()
 * closes it before building a new one, and dismissCurrent() dismisses it and clears the reference.
 * The exit tap calls the callback's onConfirm and then closes the popup.
 */
package com.daltatix.yhyyb.game.bussiness.container.speed.pass

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogSpeedPass3Binding
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
internal class GameSpeedPass3Dialog(
    context: Context,
    private val gameRequest: GameRequest,
    private val speedPastStatus: Int,
    private val callback: DialogCallback,
) :
    CenterPopupView(context) {

    companion object {

        /**
         * This slot belongs to this class's companion only, so it does not track popups of the
         * other speed-pass classes.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null


        fun show(
            context: Context,
            gameRequest: GameRequest,
            speedPastStatus: Int,
            callback: DialogCallback,
        ) {
            // Dismissing the tracked popup first keeps at most one of these on screen.
            if (weakDialog != null) {
                dismissCurrent()
            }
            val dialog = GameSpeedPass3Dialog(
                context, gameRequest, speedPastStatus,
                callback
            )
            XPopup.Builder(context)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .isDestroyOnDismiss(false)
                .hasShadowBg(false)
                .asCustom(dialog).show()

            weakDialog = WeakReference(dialog)
        }



        fun dismissCurrent() {
            if (weakDialog == null) return
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_speed_pass_3
    }

    /**
     * Screen-sized limits keep the centre popup from being capped below the display size.
     */
    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()

        val binding = WanGameBusinessDialogSpeedPass3Binding.bind(contentView)

        // Status 2 and status 3 each swap in their own title image; any other value keeps the
        // image set in the layout.
        if (speedPastStatus == 2) {
            binding.ivTitle.setImageResource(R.mipmap.wan_game_business_img_speed_pass_8)
        } else if (speedPastStatus == 3) {
            binding.ivTitle.setImageResource(R.mipmap.wan_game_business_img_speed_pass_5)
        }
        // Debounced so a double tap confirms once; onConfirm runs before dismissal.
        ClickUtils.applySingleDebouncing(binding.tvExit) {
            callback.onConfirm()
            dismissCurrent()
        }
    }
}
