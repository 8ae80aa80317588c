/*
 * Shows a full-screen popup that plays a Lottie animation for a game task reward, puts reward
 * values into some of its text layers and closes itself when the animation ends. onCreate binds
 * the layout, then picks the animation file and text substitutions from the PopType and starts
 * playback. The animation-end listener calls dismiss, and doAfterDismiss then notifies the
 * DialogCallback. For the reporting variant, doAfterShow also sends an analytics event built from
 * the TaskInfo and the GameRequest. The companion show configures XPopup so that back presses and
 * outside touches do not close the popup.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketProcess1Binding
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TaskInfo
import org.json.JSONObject

/**
 * The constructor values are kept for the popup's lifetime, and embeddedGameTaskReward is read
 * both by the text callbacks set in onCreate and by the event built in doAfterShow.
 */
@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketProcess1Dialog(
    context: Context,
    private val gameRequest: GameRequest,
    private val popType: PopType,
    private val embeddedGameTaskReward: TaskInfo,
    private val callback: DialogCallback,
) : CenterPopupView(context) {

    // Lottie animation to play and the text layers whose content is replaced at runtime
    sealed class PopType(
        val insteadLayerNames: List<String>, val lottieJsonName: String
    ) {

        /**
         * Variant whose first two text layers get a fixed decoded string rather than the
         * checkpoint number, and which sets no custom font and reports no event.
         */
        object PlainPopType : PopType(
            insteadLayerNames = listOf(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            ), lottieJsonName = StringDecoder.decode(
                ""
            )
        )


        /**
         * Variant that shows the checkpoint number, loads the bundled font for its text layers and
         * reports an analytics event once shown.
         */
        object ReportingPopType : PopType(
            insteadLayerNames = listOf(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            ), lottieJsonName = StringDecoder.decode(
                ""
            )
        )
    }

    /**
     * Stays null until onCreate binds contentView, and every use goes through ?.let, so nothing
     * runs against an unbound layout.
     */
    private var binding: WanGameBusinessDialogEnhancedRedpacketProcess1Binding? = null

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // Runs after the popup has fully closed, so the caller is told about every close,
        // including the automatic one when the animation finishes.
        callback.onDismiss()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // Both variants are singleton objects, so this equality check matches exactly the
        // reporting case.
        if (popType == PopType.ReportingPopType) {
            val data = JSONObject().apply {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                // Checkpoint minus total, with a missing detail counted as checkpoint 0:
                // checkpoint 10 and total 7 give 3, while no detail and total 7 give -7.
                put(
                    StringDecoder.decode(""),
                    (embeddedGameTaskReward.detail?.checkpoint ?: 0) - embeddedGameTaskReward.total
                )
                put(StringDecoder.decode(""), embeddedGameTaskReward.count)
                put(StringDecoder.decode(""), gameRequest.gameId)
                put(StringDecoder.decode(""), gameRequest.gameName)
            }
            AnalyticsTracker.reportEvent(StringDecoder.decode(""), data)

        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_enhanced_redpacket_process_1
    }

    /**
     * Raising both max sizes to the screen size keeps the popup from clipping the full-screen
     * animation view.
     */
    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()
        binding = WanGameBusinessDialogEnhancedRedpacketProcess1Binding.bind(contentView)

        binding?.let {
            it.lottieAnimView?.apply {

                // Forces the animation view to the screen size in pixels, overriding whatever size
                // the layout XML gives it.
                layoutParams = FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                when (val type = popType) {
                    is PopType.ReportingPopType -> {
                        setAnimation(type.lottieJsonName)
                        // Every font request, whatever family or style it names, gets the same
                        // bundled font, and it falls back to SANS_SERIF if loading throws or
                        // returns null.
                        setFontAssetDelegate(object : FontAssetDelegate() {
                            override fun fetchFont(fontFamily: String?): Typeface {
                                return try {
                                    ResourcesCompat.getFont(this@GameEnhancedRedPacketProcess1Dialog.context, R.font.mini_jiancu_yuanti) ?: Typeface.SANS_SERIF
                                } catch (e: Exception) {
                                    Typeface.SANS_SERIF
                                }
                            }

                            override fun fetchFont(fontFamily: String?, fontStyle: String?, fontName: String?): Typeface {
                                return try {
                                    ResourcesCompat.getFont(this@GameEnhancedRedPacketProcess1Dialog.context, R.font.mini_jiancu_yuanti) ?: Typeface.SANS_SERIF
                                } catch (e: Exception) {
                                    Typeface.SANS_SERIF
                                }

                            }

                        })
                        // Layer order matters: indices 0 and 1 receive the checkpoint, and 2 and 3
                        // receive the reward string plus a suffix. Any further index is ignored.
                        // Each lambda reads detail when Lottie asks for the text, so a missing
                        // detail shows "0" and an empty reward string.
                        type.insteadLayerNames.forEachIndexed { index, layerName ->
                            when (index) {
                                in 0..1 -> addValueCallback(KeyPath(layerName), LottieProperty.TEXT) {
                                    "${embeddedGameTaskReward.detail?.checkpoint ?: 0}"
                                }

                                in 2..3 -> addValueCallback(KeyPath(layerName), LottieProperty.TEXT) {
                                    "${embeddedGameTaskReward.detail?.taskRewardStr ?: ""}${StringDecoder.decode("")}"
                                }
                            }
                        }
                    }

                    is PopType.PlainPopType -> {
                        setAnimation(type.lottieJsonName)
                        // Same index scheme as the reporting case, except that layers 0 and 1 get
                        // a constant.
                        type.insteadLayerNames.forEachIndexed { index, layerName ->
                            when (index) {
                                in 0..1 -> addValueCallback(KeyPath(layerName), LottieProperty.TEXT) {
                                    StringDecoder.decode("")
                                }

                                in 2..3 -> addValueCallback(KeyPath(layerName), LottieProperty.TEXT) {
                                    "${embeddedGameTaskReward.detail?.taskRewardStr ?: ""}${StringDecoder.decode("")}"
                                }
                            }
                        }
                    }
                }
                // Only the end event closes the popup. A cancelled animation leaves it open, and
                // since outside touches and back presses are disabled, the user cannot close it
                // either.
                addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator?) {
                        dismiss()
                    }

                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationRepeat(animation: Animator?) {}
                })
                // Playback starts in onCreate, so it is already running when doAfterShow reports
                // the event.
                playAnimation()
            }
        }
    }

    companion object {
        fun show(
            context: Context,
            gameRequest: GameRequest,
            popType: PopType,
            embeddedGameTaskReward: TaskInfo,
            callback: DialogCallback,
        ) {
            GameEnhancedRedPacketProcess1Dialog(
                context = context,
                gameRequest = gameRequest,
                popType = popType,
                embeddedGameTaskReward = embeddedGameTaskReward,
                callback = callback
            ).let {
                // Disabling back-press and outside-touch dismissal leaves animation end as the
                // only close path inside this class.
                XPopup.Builder(context).dismissOnBackPressed(false).dismissOnTouchOutside(false).shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter).asCustom(it).show()
            }
        }
    }
}
