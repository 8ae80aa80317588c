/*
 * Shows a centred XPopup dialog with an HTML-formatted message and an underlined tip line. The
 * companion show() builds the popup with a decoded shadow colour and a scale-alpha animation, and
 * onCreate() binds the views. Tapping the tip calls onConfirm on the listener and then dismisses
 * the dialog. Tapping tvGo only dismisses it.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Html
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogJoinGuildsTipsBinding
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder

@SuppressLint("ViewConstructor")
class GuildsJoinTipsDialog(
    context: Context,
    private val message: String,
    private val callback: JoinTipsListener,
) : CenterPopupView(context) {

    /**
     * Caps the popup at the full screen height. getMaxWidth does the same for width.
     */
    override fun getMaxHeight() = ScreenUtils.getScreenHeight()

    override fun getMaxWidth() = ScreenUtils.getScreenWidth()

    companion object {
        fun show(
            context: Context, message: String,
            callback: JoinTipsListener
        ) {
            XPopup.Builder(context)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(GuildsJoinTipsDialog(context, message, callback))
                .show()
        }
    }

    override fun onCreate() {
        super.onCreate()
        val binding = DialogJoinGuildsTipsBinding.bind(contentView)

        // The tip is built as one span with a decoded foreground colour and an underline, and
        // create() applies it to tvTips.
        SpanUtils.with(binding.tvTips)
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .setUnderline()
            .create()

        // message is parsed as HTML, so any tags in it render as formatting rather than as plain
        // text.
        binding.tvSubTitle.text = Html.fromHtml(message)

        ClickUtils.applySingleDebouncing(binding.tvGo) {
            dismiss()
        }

        // onConfirm runs before dismiss(). Debouncing drops repeat taps inside the debounce
        // window, so a quick double tap calls onConfirm only once.
        ClickUtils.applySingleDebouncing(binding.tvTips) {
            callback.onConfirm()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_join_guilds_tips
    }

    interface JoinTipsListener {
        fun onCancel()

        fun onConfirm()
    }
}
