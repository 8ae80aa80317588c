/*
 * Shows a full-screen popup for a speed-pass task: the task's level value, its time limit twice in
 * two formats, and the player's best time and rank. The companion keeps one instance through a
 * weak reference, in the same way as the other dialogs. Continue reports onCancel and closes the
 * popup. Reset first swaps in a confirmation panel. Confirming that panel calls AdApi.checkTime,
 * and only a successful result reports onConfirm and closes the popup.
 */
package com.daltatix.yhyyb.game.bussiness.container.speed.pass

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogSpeedPass1Binding
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.LoadingDialogHelper
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TaskConfig
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
class GameSpeedPass1Dialog(
    context: Context,
    private val gameRequest: GameRequest,
    private val speedPassInfo: TaskConfig,
    private val callback: DialogCallback
) : FullScreenPopupView(context) {

    companion object {
        // Only one instance of this dialog is kept on screen at a time.
        private var weakDialog: WeakReference<BasePopupView>? = null

        fun show(context: Context, gameRequest: GameRequest, speedPassInfo: TaskConfig, callback: DialogCallback) {
            if (weakDialog != null) {
                dismiss()
            }
            val dialog = GameSpeedPass1Dialog(context, gameRequest, speedPassInfo, callback)
            XPopup.Builder(context)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(dialog)
                .show()
            // The weak reference holds the dialog object itself, which is what the companion
            // dismiss closes.
            weakDialog = WeakReference(dialog)
        }

        fun dismiss() {
            if (weakDialog == null) return
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }
    }

    /**
     * Blocks a second checkTime request while one is pending. The flag is cleared only inside the
     * result callback.
     */
    private var isReseting = false
    private fun restartSpeedPass() {
        if (isReseting) return
        LoadingDialogHelper.show()
        isReseting = true
        // When the task is absent, -1 is sent as its id.
        AdApi.checkTime(speedPassInfo.task?.id ?: -1, object : AdApi.ResultCallback<Boolean> {
            override fun onResult(success: Boolean, data: Boolean?, message: String?, code: String?) {
                // The flag and the loading dialog are cleared on both outcomes. On failure the
                // popup stays open with a toast, so the player can retry.
                isReseting = false
                LoadingDialogHelper.dismissDialog()
                if (success) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    callback.onConfirm()
                    Companion.dismiss()
                } else {
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            }
        })
    }

    override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_speed_pass_1

    override fun onCreate() {
        super.onCreate()
        val binding = WanGameBusinessDialogSpeedPass1Binding.bind(contentView)
        // Renders the task value large and bold (32sp) followed by a decoded suffix at 14sp. A
        // missing task leaves the number empty.
        SpanUtils.with(binding.tvLevel)
            .append("${speedPassInfo.task?.taskValue ?: ""}").setFontSize(32, true).setBold()
            .append(StringDecoder.decode("")).setFontSize(14, true).setBold()
            .create()
        SpanUtils.with(binding.tvLevel)
            .append("${speedPassInfo.task?.taskValue ?: ""}").setFontSize(32, true).setBold()
            .append(StringDecoder.decode("")).setFontSize(14, true).setBold()
            .create()
        // Formats the same time value twice, each time with its own decoded pattern, and follows
        // each with a small suffix. A missing task or time falls back to 0L.
        SpanUtils.with(binding.tvTime)
            .append(
                TimeUtils.millis2String(
                    speedPassInfo.task?.time ?: 0L,
                    StringDecoder.decode("")
                )
            ).setFontSize(32, true).setBold()
            .append(StringDecoder.decode("")).setFontSize(14, true).setBold()
            .append(
                TimeUtils.millis2String(
                    speedPassInfo.task?.time ?: 0L,
                    StringDecoder.decode("")
                )
            ).setFontSize(32, true).setBold()
            .append(StringDecoder.decode("")).setFontSize(14, true).setBold()
            .create()
        // With no rank record, both texts get placeholders. A record whose rank is null shows a
        // decoded placeholder in place of the number.
        val rank = speedPassInfo.rank
        if (rank != null) {
            binding.tvBest.text = StringDecoder.decode("") + TimeUtils.millis2String(rank.time, StringDecoder.decode(""))
            binding.tvRank.text = if (rank.rank == null) StringDecoder.decode("") else (StringDecoder.decode("") + rank.rank)
        } else {
            binding.tvBest.text = StringDecoder.decode("")
            binding.tvRank.text = ""
        }
        ClickUtils.applySingleDebouncing(binding.tvContinue) {
            callback.onCancel()
            Companion.dismiss()
        }
        // Reset is a two-step action: this tap only hides the reset panel and shows the confirm
        // panel. Cancelling on that panel swaps them back.
        ClickUtils.applySingleDebouncing(binding.tvReset) {
            binding.clReset.visibility = View.GONE
            binding.clConfirm.visibility = View.VISIBLE
        }
        binding.tvConfirmCancel.setOnClickListener {
            binding.clConfirm.visibility = View.GONE
            binding.clReset.visibility = View.VISIBLE
        }
        ClickUtils.applySingleDebouncing(binding.tvConfirmConfirm) {
            restartSpeedPass()
        }
    }
}
