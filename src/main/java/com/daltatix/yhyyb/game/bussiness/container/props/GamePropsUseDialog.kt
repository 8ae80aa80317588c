/*
 * Shows a centered popup that asks the player to confirm using props before a level, and reports
 * analytics events when it appears and when it is confirmed. The companion's show builds the view
 * through XPopup and keeps a weak reference to it, so a later show or dismiss closes the earlier
 * popup first. onCreate binds the layout and wires the close, cancel and confirm buttons. Each
 * button calls the matching DialogCallback method and then the companion dismiss. doAfterDismiss
 * then sends onDismiss to the same callback.
 */
package com.daltatix.yhyyb.game.bussiness.container.props

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogPropsUseBinding
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.CacheEntry
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.json.JSONObject
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
class GamePropsUseDialog(
    context: Context,
    private val gameRequest: GameRequest,
    private val currentGameStartLevel: Int,
    private val gamePropsPos: List<CacheEntry>,
    private val callback: DialogCallback
) : CenterPopupView(context) {

    /**
     * Null until onCreate binds the inflated content view.
     */
    private var binding: WanGameBusinessDialogPropsUseBinding? = null

    companion object {
        // Only one instance of this dialog is kept on screen at a time.
        private var weakDialog: WeakReference<BasePopupView>? = null

        /**
         * Any popup still referenced is dismissed before the new one is built. Touch-outside and
         * back-press dismissal are turned off, so the popup closes only through its buttons or a
         * companion dismiss.
         */
        fun show(context: Context, gameRequest: GameRequest, gameStartLevel: Int, gamePropsPos: List<CacheEntry>, callback: DialogCallback) {
            if (weakDialog != null) {
                dismiss()
            }
            val popupView = XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .asCustom(
                    GamePropsUseDialog(context, gameRequest, gameStartLevel, gamePropsPos, callback)
                ).show()
            // The reference is weak so the static companion does not keep the view or its Context
            // alive. If the view has already been collected, dismiss only clears the field.
            weakDialog = WeakReference(popupView)
        }

        fun dismiss() {
            // A second call returns here because the first call cleared the reference.
            if (weakDialog == null) return
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }
    }

    /**
     * This runs after every dismissal, including those started by the buttons. The callback
     * therefore gets onDismiss after onCancel or onConfirm.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        callback.onDismiss()
    }

    /**
     * Exposure event carrying the start level, game id and game name from the constructor.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        val eventParam = JSONObject()
        eventParam.put(StringDecoder.decode(""), StringDecoder.decode(""))
        eventParam.put(StringDecoder.decode(""), currentGameStartLevel)
        eventParam.put(StringDecoder.decode(""), gameRequest.gameId)
        eventParam.put(StringDecoder.decode(""), gameRequest.gameName)
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), eventParam)
    }

    /**
     * Caps the popup at the full screen size in both directions.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()

    override fun getMaxHeight(): Int = ScreenUtils.getScreenHeight()

    override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_props_use

    override fun onCreate() {
        super.onCreate()
        val binding = WanGameBusinessDialogPropsUseBinding.bind(contentView)
        this.binding = binding
        // The subtitle embeds the number of prop entries. For example, three CacheEntry items put
        // "3" after the decoded prefix.
        binding.tvSubTitle.text = StringDecoder.decode("") + gamePropsPos.size + ""
        binding.ivClose.setOnClickListener {
            callback.onCancel()
            Companion.dismiss()
        }
        // Debounced so that rapid taps cannot confirm twice. The confirm event is built and
        // reported after the dismiss request.
        ClickUtils.applySingleDebouncing(binding.ivConfirmBtn) {
            callback.onConfirm()
            Companion.dismiss()
            val eventParam = JSONObject()
            eventParam.put(StringDecoder.decode(""), StringDecoder.decode(""))
            eventParam.put(StringDecoder.decode(""), currentGameStartLevel)
            eventParam.put(StringDecoder.decode(""), StringDecoder.decode(""))
            eventParam.put(StringDecoder.decode(""), gameRequest.gameId)
            eventParam.put(StringDecoder.decode(""), gameRequest.gameName)
            AnalyticsTracker.reportEvent(StringDecoder.decode(""), eventParam)
        }
        binding.ivCancelBtn.setOnClickListener {
            callback.onCancel()
            Companion.dismiss()
        }
    }
}
