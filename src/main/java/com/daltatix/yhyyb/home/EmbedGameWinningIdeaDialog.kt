/*
 * Shows one centered popup for a single game, with the game id and name given at creation. The
 * companion keeps a weak reference to the shown popup, so show() first closes any earlier popup
 * and the click handlers can close the current one through dismiss(). When the content is created,
 * the popup loads an image whose address is built around gameAppId and wires a close button. It
 * also wires a debounced image tap that opens the game through GameSdkWrapper, closes the popup
 * and records events. doAfterShow records a show event carrying the game id and name.
 */
package com.daltatix.yhyyb.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogEmbedGameWinningIdeaBinding
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
class EmbedGameWinningIdeaDialog(context: Context, private val gameAppId: String, private val gameName: String) :
    CenterPopupView(context) {

    companion object {
        /**
         * Held weakly so the companion does not keep the popup, and its Context, alive; null means
         * no popup is tracked.
         */
        private var weakDialog: WeakReference<BasePopupView?>? = null

        fun show(context: Context, gameAppId: String, gameName: String) {
            // Closing any earlier popup first keeps at most one tracked; without this, the old
            // popup would stay on screen with no reference left to close it.
            if (weakDialog != null) {
                dismiss()
            }
            // Back press and outside touch are turned off, so only the close button or the image
            // tap can close the popup.
            weakDialog =
                WeakReference(XPopup.Builder(context)
                    .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                    .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                    .asCustom(EmbedGameWinningIdeaDialog(context, gameAppId, gameName))
                    .show())
        }

        fun dismiss() {
            if (weakDialog == null) {
                // 弹窗已关闭
                return
            }
            // 存在嵌入游戏的得赚想法弹窗，直接关闭
            weakDialog?.get()?.dismiss()
            // Resetting the field lets the next show() skip the extra dismiss; if the popup was
            // already collected, get() yields null and only the field is cleared.
            weakDialog = null
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_embed_game_winning_idea
    }

    override fun doAfterShow() {
        super.doAfterShow()
        EventTracker
            .newEvent(StringDecoder.decode(""))
            .put(StringDecoder.decode(""), StringDecoder.decode(""))
            .put(StringDecoder.decode(""), gameAppId)
            .put(StringDecoder.decode(""), gameName)
            .track()
    }

    override fun onCreate() {
        super.onCreate()
        val binding = DialogEmbedGameWinningIdeaBinding.bind(contentView)
        // Each gameAppId gives its own image address, placed between two decoded fixed parts.
        val url = StringDecoder.decode("") + gameAppId + StringDecoder.decode("")
        loadImage(binding.iv1, url)
        binding.ivClose.setOnClickListener {
            Companion.dismiss()
        }
        // Single debouncing drops quick repeated taps, so one tap opens the game once; the popup
        // closes after openGame and the click event is tracked last.
        ClickUtils.applySingleDebouncing(binding.iv1) {
            EventTracker.trackSimple(StringDecoder.decode("") + gameAppId + StringDecoder.decode("") + gameName)
            GameSdkWrapper.getInstance().openGame(gameAppId, gameName)
            Companion.dismiss()
            EventTracker
                .newEvent(StringDecoder.decode(""))
                .put(StringDecoder.decode(""), StringDecoder.decode(""))
                .put(StringDecoder.decode(""), StringDecoder.decode(""))
                .put(StringDecoder.decode(""), gameAppId)
                .put(StringDecoder.decode(""), gameName)
                .track()
        }
        // The flag is set when the content is built, whether or not the user taps anything.
        SettingsStore.getInstance().markWinningIdeaDialogShown()
    }
}
