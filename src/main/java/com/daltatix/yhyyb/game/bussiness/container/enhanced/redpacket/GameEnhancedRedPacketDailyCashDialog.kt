/*
 * Shows a full-screen centred reward popup for one of three reward kinds (an Amount, a Limit or a
 * Cap), reports analytics events, and hands the user's choice back through a DialogCallback. Each
 * companion show method dismisses the last tracked popup, builds a new one with exactly one reward
 * set, and shows it through XPopup with back-press and outside-touch dismissal disabled. It then
 * stores the popup in a shared weak reference. The popup's lifecycle hooks take it from there:
 * onCreate fills the views and wires the buttons, doAfterShow sets a stored flag and reports an
 * exposure event, and doAfterDismiss stops the animation and calls onDismiss.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketDailyCashBinding
import com.talratra.guang.adsource.mediatomsource.AdResult
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.json.JSONObject
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
internal class GameEnhancedRedPacketDailyCashDialog(
    context: Context,
    private val gameRequest: GameRequest,
    private val dailyCashReward: AdResult.Amount? = null,
    private val signInReward: AdResult.Limit? = null,
    private val dailyCashRespNew: AdResult.Cap? = null,
    private val callback: DialogCallback,
) : CenterPopupView(context) {
    companion object {
        /**
         * Shared by all three show methods and dismissCurrent; it holds the last shown popup
         * without keeping it, or its context, from garbage collection.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        fun showDailyCashReward(
            context: Context,
            gameRequest: GameRequest,
            dailyCashReward: AdResult.Amount,
            callback: DialogCallback,
        ) {
            // Any previous popup is dismissed first, so two of these never stack when they are
            // opened through the companion.
            if (null != weakDialog) {
                dismissCurrent()
            }
            GameEnhancedRedPacketDailyCashDialog(
                context = context,
                gameRequest = gameRequest,
                dailyCashReward = dailyCashReward,
                signInReward = null,
                dailyCashRespNew = null,
                callback = callback
            ).let { dialog ->
                XPopup.Builder(context).let { builder ->
                    builder.dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .navigationBarColor(
                            Color.parseColor(
                                StringDecoder.decode("")
                            )
                        )
                        .asCustom(dialog)
                        .show()
                }
                // The reference is recorded only after show() has been requested, so
                // dismissCurrent can close this popup later.
                weakDialog = WeakReference(dialog)
            }
        }

        fun showSignInReward(
            context: Context,
            gameRequest: GameRequest,
            signInReward: AdResult.Limit?,
            callback: DialogCallback,
        ) {
            if (null != weakDialog) {
                dismissCurrent()
            }
            GameEnhancedRedPacketDailyCashDialog(
                context = context,
                gameRequest = gameRequest,
                dailyCashReward = null,
                signInReward = signInReward,
                dailyCashRespNew = null,
                callback = callback
            ).let { dialog ->

                XPopup.Builder(context).let { builder ->
                    builder.dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .navigationBarColor(
                            Color.parseColor(
                                StringDecoder.decode("")
                            )
                        )
                        .asCustom(dialog)
                        .show()
                }

                GameEnhancedRedPacketDailyCashDialog.weakDialog = WeakReference(dialog)
            }
        }

        fun showDailyCashRespNew(
            context: Context,
            gameRequest: GameRequest,
            dailyCashRespNew: AdResult.Cap,
            callback: DialogCallback,
        ) {
            if (null != GameEnhancedRedPacketDailyCashDialog.weakDialog) {
                dismissCurrent()
            }
            GameEnhancedRedPacketDailyCashDialog(
                context = context,
                gameRequest = gameRequest,
                dailyCashReward = null,
                signInReward = null,
                dailyCashRespNew = dailyCashRespNew,
                callback = callback
            ).let { dialog ->
                XPopup.Builder(context).let { builder ->
                    builder.dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .navigationBarColor(
                            Color.parseColor(
                                StringDecoder.decode("")
                            )
                        )
                        .asCustom(dialog)
                        .show()
                }

                GameEnhancedRedPacketDailyCashDialog.weakDialog = WeakReference(dialog)
            }
        }

        fun dismissCurrent() {
            // If the popup was already collected, get() returns null and nothing is dismissed, but
            // the field is still cleared below.
            weakDialog?.get()?.also { dialog ->
                dialog.dismiss()
            }
            weakDialog = null
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_enhanced_redpacket_daily_cash
    }

    /**
     * Returning the full screen size as the limits lets the layout cover the whole screen instead
     * of being capped by the popup's default bounds.
     */
    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()

        WanGameBusinessDialogEnhancedRedpacketDailyCashBinding.bind(contentView).also { binding ->
            binding.tvCash.text = when {
                dailyCashReward != null -> dailyCashReward.maxAmount
                signInReward != null -> signInReward.maxAmount
                dailyCashRespNew != null -> dailyCashRespNew.maxAmount
                else -> ""
            }
            // Only the Cap kind gets its own artwork; the Amount and Limit kinds share one pair of
            // images.
            if (dailyCashRespNew != null) {
                binding.iv.setImageResource(R.mipmap.wan_game_business_img_daily_cash_resp_new_6)
                binding.ivGo.setImageResource(R.mipmap.wan_game_business_img_daily_cash_resp_new_7)
            } else {
                binding.iv.setImageResource(R.mipmap.wan_game_business_daliy_cash_1)
                binding.ivGo.setImageResource(R.mipmap.wan_game_business_daliy_cash_2)
            }
            // The go button grows from 1.0 to 1.05 in 500 ms and shrinks back in REVERSE mode, so
            // one full pulse takes 1000 ms and repeats without end.
            ValueAnimator.ofFloat(1f, 1.05f).also { animator ->
                animator.repeatMode = ValueAnimator.REVERSE
                animator.repeatCount = ValueAnimator.INFINITE
                animator.setDuration(500)
                animator.addUpdateListener { animation ->
                    val value = animation.animatedValue as? Float ?: 1f
                    binding.ivGo.scaleX = value
                    binding.ivGo.scaleY = value
                }
                // Kept so doAfterDismiss can cancel it; an INFINITE animator would otherwise keep
                // updating the views after the popup is gone.
                goScaleAnim = animator
                animator.start()
            }

            binding.ivClose.setOnClickListener { view ->
                callback.onCancel()
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            // Debouncing drops repeated taps inside ClickUtils' window, so onConfirm and the click
            // event fire once for a burst of taps.
            ClickUtils.applySingleDebouncing(binding.ivGo) { view ->
                callback.onConfirm()
                dismiss()
                // The event is built after dismiss() is requested; it reads only constructor
                // fields, which stay valid. The reward-kind value uses the same priority as the
                // text, with an empty string when no reward is set.
                JSONObject().also { data ->
                    data.put(
                        StringDecoder.decode(""),
                        dailyCashReward?.let { StringDecoder.decode("") }
                            ?: signInReward?.let { StringDecoder.decode("") }
                            ?: dailyCashRespNew?.let { StringDecoder.decode("") }
                            ?: ""
                    )
                    data.put(
                        StringDecoder.decode(""),
                        gameRequest.gameId
                    )
                    data.put(
                        StringDecoder.decode(""),
                        gameRequest.gameName
                    )
                    AnalyticsTracker.reportEvent(
                        StringDecoder.decode(""),
                        data
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    /**
     * XPopup calls this once the popup is shown, so the flag and the exposure event mark an actual
     * display, not just construction.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        // Each kind sets its own flag: Amount sets markFlagSet, Limit sets markThirdFlagSet and
        // Cap sets markSecondFlagSet. With no reward set, no flag is written.
        when {
            dailyCashReward != null -> {
                MmkvPrefs.markFlagSet()
            }

            signInReward != null -> {
                MmkvPrefs.markThirdFlagSet()
            }

            dailyCashRespNew != null -> {
                MmkvPrefs.markSecondFlagSet()
            }
        }
        // The same priority as onCreate picks the type; the else branch covers the all-null case
        // that showSignInReward(null) can produce.
        val rasType = when {
            dailyCashReward != null -> {
                StringDecoder.decode("")
            }

            signInReward != null -> {
                StringDecoder.decode("")
            }

            dailyCashRespNew != null -> {
                StringDecoder.decode("")
            }

            else -> StringDecoder.decode("")
        }
        JSONObject().also { data ->
            data.put(
                StringDecoder.decode(""),
                rasType
            )
            data.put(
                StringDecoder.decode(""),
                gameRequest.gameId
            )
            data.put(
                StringDecoder.decode(""),
                gameRequest.gameName
            )
            AnalyticsTracker.reportEvent(
                StringDecoder.decode(""),
                data
            )
        }
    }

    /**
     * This initializer runs during construction, before XPopup calls onCreate, so the assignment
     * made in onCreate is not overwritten.
     */
    private var goScaleAnim: ValueAnimator? = null

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // The animator is cancelled before the callback runs; it stays null, and is skipped, if
        // onCreate never ran.
        goScaleAnim?.cancel()
        callback.onDismiss()
    }
}
