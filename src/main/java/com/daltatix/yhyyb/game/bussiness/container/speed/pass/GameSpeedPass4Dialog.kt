/*
 * Shows a centred rules popup whose info text is styled from a rule configuration, with rule text
 * rendered from HTML and a start button. rulePop.toJsonArray() supplies segment objects, and each
 * becomes one appended span carrying its own text, colour, size and bold flag. When that array is
 * null or empty, the plain speedPassTaskValue is shown instead. The start button confirms through
 * the callback and then closes the popup through the same companion weak-reference tracking the
 * other speed-pass popups use.
 */
package com.daltatix.yhyyb.game.bussiness.container.speed.pass

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Html
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogSpeedPass4Binding
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TaskConfig
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
internal class GameSpeedPass4Dialog(
    context: Context,
    private val gameRequest: GameRequest,
    private val rulePop: TaskConfig.SpeedPassRule,
    private val callback: DialogCallback,
) :
    CenterPopupView(context) {

    companion object {

        private var weakDialog: WeakReference<BasePopupView>? = null


        fun show(
            context: Context,
            gameRequest: GameRequest,
            rulePop: TaskConfig.SpeedPassRule,
            callback: DialogCallback,
        ) {
            // Closing any popup still tracked keeps repeated show calls from stacking popups.
            if (weakDialog != null) {
                dismissCurrent()
            }
            val dialog = GameSpeedPass4Dialog(
                context, gameRequest, rulePop,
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
        return R.layout.wan_game_business_dialog_speed_pass_4
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()

        val binding = WanGameBusinessDialogSpeedPass4Binding.bind(contentView)

        // The builder is tied to tvInfo, but nothing is applied until create() is called after all
        // spans have been appended.
        val spanUtils = SpanUtils.with(binding.tvInfo)

        val ruleArr = rulePop.toJsonArray()

        // Both null and a zero-length array fall through to the plain-text branch.
        if (ruleArr != null && ruleArr.length() > 0) {
            val arrayLength = ruleArr.length()

            for (index in 0 until arrayLength) {

                // Each segment's text defaults to empty and its colour to a fixed default, its
                // size defaults to 14sp and bold defaults to true; for example, an entry with only
                // text gives bold 14sp text in the default colour.
                ruleArr.optJSONObject(index).let {

                    spanUtils.append(it.optString(StringDecoder.decode(""), ""))
                        .setForegroundColor(
                            Color.parseColor(
                                it.optString(StringDecoder.decode(""), StringDecoder.decode(""))
                            )
                        )
                        .setFontSize(
                            it.optInt(StringDecoder.decode(""), 14),
                            true
                        )

                    // setBold styles the span just appended, so it has to follow that segment's
                    // append and come before the next one.
                    if (it.optBoolean(StringDecoder.decode(""), true)) {
                        spanUtils.setBold()
                    }

                }

            }

        } else {
            // Fallback path: the task value is added as one unstyled span.
            spanUtils.append(rulePop.speedPassTaskValue)
        }

        // Writes the accumulated spans into tvInfo; any span appended after this line would not be
        // shown.
        spanUtils.create()

        // The rule string is parsed as HTML markup, so its tags become formatting instead of
        // literal text.
        binding.tvRule.text = Html.fromHtml(rulePop.rule)

        // Debounced so one start tap confirms once; onConfirm runs before the popup is dismissed.
        ClickUtils.applySingleDebouncing(binding.tvStart) {
            callback.onConfirm()
            dismissCurrent()
        }
    }
}
