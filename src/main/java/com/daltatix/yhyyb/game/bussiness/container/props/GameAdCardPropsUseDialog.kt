/*
 * Shows a full-screen centred popup that asks the player to confirm using the ad card held in
 * gamePropsPo.extra. Confirming shows a loading dialog, sends the card id to AdApi.fetchTimestamp
 * and reports an analytics event. On success the Long result goes to callback.onUseSuccess and the
 * popup closes; on failure a toast shows the server message. A companion weak reference keeps
 * track of the one popup opened through show, and every close path ends in doAfterDismiss, which
 * calls callback.onDismiss.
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
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogAdcardPropsUseBinding
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.CacheEntry
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.LoadingDialogHelper
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.showShortToast
import org.json.JSONObject
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
class GameAdCardPropsUseDialog(
    context: Context,
    private val gameAppId: String = "",
    private val gameAppName: String = "",
    private val gamePropsPo: CacheEntry,
    private val callback: Callback2,
) : CenterPopupView(context) {

    /**
     * onUseSuccess receives the non-null Long that fetchTimestamp returned with a success flag.
     */
    interface Callback2 : DialogCallback {
        fun onUseSuccess(amount: Long)
    }

    /**
     * Stays null until onCreate binds contentView, so every access uses safe calls.
     */
    private var binding: WanGameBusinessDialogAdcardPropsUseBinding? = null

    companion object {

        /**
         * Holds the last popup opened by show; being weak, it does not keep the view or its
         * context alive, and dismissCurrent resets it to null.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        fun show(
            context: Context,
            gameAppId: String,
            gameAppName: String,
            gamePropsPo: CacheEntry,
            callback: Callback2,
        ) {
            // Only one of these popups is tracked at a time, so any earlier one is dismissed
            // before the new one is built.
            if (weakDialog != null) {
                dismissCurrent()
            }
            // Back press and outside touches are disabled, so the popup closes only through its
            // buttons or dismissCurrent.
            val popupView = XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .asCustom(GameAdCardPropsUseDialog(context, gameAppId, gameAppName, gamePropsPo, callback))
                .show()
            weakDialog = WeakReference(popupView)
        }

        fun dismissCurrent() {
            if (weakDialog == null) {
                return
            }
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_adcard_props_use
    }

    /**
     * Width and height are capped at the full screen size so the layout may fill it.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun onCreate() {
        super.onCreate()
        binding = WanGameBusinessDialogAdcardPropsUseBinding.bind(contentView)

        // The title is filled in only when the entry carries a card; otherwise the layout's
        // default text stays.
        gamePropsPo.extra?.let {
            binding?.tvTitle?.text = StringDecoder.decode("") + it.value + StringDecoder.decode("")
        }

        // Debouncing ignores rapid repeat taps so one tap cannot start several requests; the event
        // is reported as soon as the request starts, before any result.
        ClickUtils.applySingleDebouncing(binding?.tvConfirmBtn) {
            useAdCard()
            // 埋点统计
            val jsonObj = JSONObject()
            jsonObj.put(StringDecoder.decode(""), StringDecoder.decode(""))
            jsonObj.put(StringDecoder.decode(""), gameAppId)
            jsonObj.put(StringDecoder.decode(""), gameAppName)
            AnalyticsTracker.reportEvent(StringDecoder.decode(""), jsonObj)
        }
        binding?.tvCancelBtn?.setOnClickListener {
            // onCancel runs before the dismissal, so the caller sees onCancel and then onDismiss.
            callback.onCancel()
            dismissCurrent()
        }
    }

    override fun doAfterShow() {
        super.doAfterShow()

    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // Every dismissal path ends here, including the one after a successful use, so onDismiss
        // always follows onUseSuccess or onCancel.
        callback.onDismiss()
    }

    /**
     * 使用广告卡
     */
    private fun useAdCard() {
        // Without a card the method returns before the loading dialog appears, so no request is
        // made.
        val cardPo = gamePropsPo.extra ?: return
        LoadingDialogHelper.show()
        AdApi.fetchTimestamp(cardPo.id, object : AdApi.ResultCallback<Long> {
            override fun onResult(success: Boolean, result: Long?, code: String?, message: String?) {
                // The loading dialog closes first on both outcomes.
                LoadingDialogHelper.dismissDialog()
                // A success flag with a null result is handled as a failure.
                if (success && result != null) {
                    context.showShortToast(StringDecoder.decode(""))
                    callback.onUseSuccess(result)
                    dismissCurrent()
                } else {
                    // 失败，提示信息
                    context.showShortToast(message ?: "")
                }
            }
        })
    }
}
