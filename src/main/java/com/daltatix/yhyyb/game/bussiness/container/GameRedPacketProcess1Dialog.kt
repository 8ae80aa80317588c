/*
 * Shows a centered red packet popup with the amount and subtitle from RedBagResponse, closed by
 * its close or confirm button. Once shown, it reports an analytics event with the task id and name
 * (falling back to -1 and an empty name when there is no task plan), plus the game id and name. On
 * dismissal a custom animator shrinks, fades and slides the popup over one second toward the
 * center of the area given by TargetViewBounds. After dismissal finishes, the callback's onDismiss
 * runs, so the flow is show, report, button tap, fly-out, then onDismiss.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogRedpacketProcess1Binding
import org.json.JSONObject
import com.lxj.xpopup.animator.ScaleAlphaAnimator
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.lxj.xpopup.XPopup
import unnamed.RedBagResponse
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TargetViewBounds
import unnamed.TaskPlanResponse

@SuppressLint("ViewConstructor")
class GameRedPacketProcess1Dialog(
    context: Context,
    private val gameRequest: GameRequest,
    private val redBagResponse: RedBagResponse,
    private val dialogTranslateData: TargetViewBounds,
    private val thisTaskPlanResponse: TaskPlanResponse.TaskPlan?,
    private val callback: GameRedPacketProcess1DialogCallback
) : CenterPopupView(context) {

    companion object {
        fun show(
            context: Context,
            gameRequest: GameRequest,
            transData: TargetViewBounds,
            redBagResponse: RedBagResponse,
            thisTaskPlanResponse: TaskPlanResponse.TaskPlan?,
            callback: GameRedPacketProcess1DialogCallback
        ) {
            // show takes transData before redBagResponse, but the constructor takes them the other
            // way round, so the arguments are reordered here.
            val dialog = GameRedPacketProcess1Dialog(
                context,
                gameRequest,
                redBagResponse,
                transData,
                thisTaskPlanResponse,
                callback
            )
            // Back presses and outside taps are turned off, so only the close and confirm buttons
            // can end the popup. The shadow colour is parsed from a decoded string.
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .asCustom(dialog)
                .show()
        }
    }

    interface GameRedPacketProcess1DialogCallback {
        fun onDismiss()
    }

    /**
     * This runs once dismissal has finished, so onDismiss fires after the fly-out animation. Both
     * the close and confirm paths end here.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        callback.onDismiss()
    }

    override fun doAfterShow() {
        super.doAfterShow()

        val jo = JSONObject()
        jo.put(StringDecoder.decode(""), StringDecoder.decode(""))
        // A null task plan falls back to id -1 and an empty name, so the event is still sent.
        jo.put(StringDecoder.decode(""), thisTaskPlanResponse?.taskId() ?: -1)
        jo.put(StringDecoder.decode(""), thisTaskPlanResponse?.taskName() ?: "")
        jo.put(StringDecoder.decode(""), gameRequest.gameId)
        jo.put(StringDecoder.decode(""), gameRequest.gameName)
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), jo)
    }

    /**
     * Set in onCreate; it is nullable so the safe calls below do nothing if it is not bound.
     */
    private var binding: WanGameBusinessDialogRedpacketProcess1Binding? = null

    override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_redpacket_process_1

    /**
     * The maximum size is the full screen so the layout can fill the display.
     */
    override fun getMaxHeight(): Int = ScreenUtils.getScreenHeight()
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()
    override fun onCreate() {
        super.onCreate()

        // bind wraps the already inflated contentView. Close only dismisses and reports nothing.
        binding = WanGameBusinessDialogRedpacketProcess1Binding.bind(contentView).also {
            it.ivClose?.setOnClickListener {
                this@GameRedPacketProcess1Dialog.dismiss()
            }
        }

        // Confirm dismisses first, then reports a click event holding only decoded fields, with no
        // game or task data.
        binding?.ivConfirm?.setOnClickListener {
            this@GameRedPacketProcess1Dialog.dismiss()

            val jo = JSONObject()
            jo.put(StringDecoder.decode(""), StringDecoder.decode(""))
            jo.put(StringDecoder.decode(""), StringDecoder.decode(""))
            AnalyticsTracker.reportEvent(StringDecoder.decode(""), jo)
        }

        // The raw money() value goes into tvMoney, and the title appends a decoded suffix to the
        // same value.
        binding?.tvMoney?.text = "${redBagResponse.money()}"
        binding?.tvTitle?.text = redBagResponse.money() + StringDecoder.decode("")
        binding?.tvSubTitle?.text = redBagResponse.subTitleText() + StringDecoder.decode("")
    }

    /**
     * Returning a custom animator makes dismissal fly toward the target bounds. The show animation
     * stays the scale-and-alpha-from-center one.
     */
    override fun getPopupAnimator(): GameRedPacketProcess1Animator {
        return GameRedPacketProcess1Animator(
            popupContentView,
            getAnimationDuration(),
            PopupAnimation.ScaleAlphaFromCenter,
            dialogTranslateData
        )
    }

    class GameRedPacketProcess1Animator(
        contentView: View,
        duration: Int,
        popupAnimation: PopupAnimation,
        private val translateData: TargetViewBounds
    ) : ScaleAlphaAnimator(contentView, duration, popupAnimation) {

        // Shrinks and fades the popup while moving it to the center of the target area.
        override fun animateDismiss() {
            // A dismiss request that arrives while an animation is still running is ignored, so a
            // double tap does not restart it.
            if (animating) return
            // Example: with bounds x=100, w=200, y=300, h=100 the target center is (200, 350). A
            // popup at x=50 with width 300 has viewX=200, so translationX is 0 and it moves only
            // vertically.
            val targetX = translateData.targetViewX + translateData.targetViewW / 2
            val targetY = translateData.targetViewY + translateData.targetViewH / 2

            val viewX = targetView.x + targetView.width / 2
            val viewY = targetView.y + targetView.height / 2

            // The duration is fixed at 1000 ms here, so the duration passed to the constructor
            // does not apply to dismissal.
            observerAnimator(
                targetView.animate()
                    .scaleX(0f)
                    .scaleY(0f)
                    .translationX((targetX - viewX).toFloat())
                    .translationY((targetY - viewY).toFloat())
                    .alpha(0f)
                    .setDuration(1000)
            ).start()
        }
    }
}
