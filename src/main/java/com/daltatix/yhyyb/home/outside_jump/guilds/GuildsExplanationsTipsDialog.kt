/*
 * A centred XPopup dialog that shows HTML-formatted guild information in a scrollable text view.
 * It has create and join buttons that report through TipsCallback and then close the dialog. The
 * close icon only dismisses. The companion show builds the popup with a custom shadow colour and a
 * scale-and-fade animation.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.method.ScrollingMovementMethod

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogGuildsExplanationsTipsBinding
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder

@SuppressLint("ViewConstructor")
class GuildsExplanationsTipsDialog(
    context: Context,
    private val info: String,
    private val callback: TipsCallback,
) : CenterPopupView(context) {

    /**
     * Returning the screen size lets the popup grow to the full screen width and height instead of
     * the library's default limits.
     */
    override fun getMaxWidth(): Int {
       return ScreenUtils.getScreenWidth()
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun onCreate() {
        super.onCreate()
        // contentView is inflated from getImplLayoutId, so it binds to
        // dialog_guilds_explanations_tips.
        val binding = DialogGuildsExplanationsTipsBinding.bind(contentView)
        binding.tvInfo.text = Html.fromHtml(info)
        // Lets long info text scroll inside tvInfo without an enclosing ScrollView.
        binding.tvInfo.movementMethod = ScrollingMovementMethod.getInstance()
        ClickUtils.applySingleDebouncing(binding.tvCreate) {
            callback.onCreateClick()
            dismiss()
        }
        ClickUtils.applySingleDebouncing(binding.tvJoin) {
            callback.onJoinClick()
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        /**
         * A new dialog instance is built on every call, with the given info and callback.
         */
        fun show(context: Context, info: String, callback: TipsCallback) {
            val builder = XPopup.Builder(context)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(GuildsExplanationsTipsDialog(context, info, callback))
            builder.show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_guilds_explanations_tips
    }

    interface TipsCallback {
        fun onCreateClick()
        fun onJoinClick()
    }

}
