/*
 * Shows up to two reward entries in a centered XPopup that dismisses itself after creation and,
 * while closing, shrinks, fades and moves onto the centre of a given target rectangle. The
 * companion show builds the dialog and displays it with touch-outside and back-press dismissal
 * turned off and destroy-on-dismiss turned on. onCreate binds the layout, fills the two slots in
 * list order and schedules the dismiss. The nested ScaleAnimator uses the TargetViewBounds passed
 * in to produce the exit motion, and doAfterDismiss then runs the caller's callback.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.blankj.utilcode.util.ThreadUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketProcess5Binding
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketRewardItem2
import com.lxj.xpopup.animator.ScaleAlphaAnimator
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TargetViewBounds

@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketProcess5Dialog(
    context: Context,
    private val itemTypes: List<ItemType>,
    private val dialogTranslateData: TargetViewBounds,
    private val onDismissWindow: () -> Unit
) : CenterPopupView(context) {

    /**
     * Set in onCreate once the content view exists, and null before that.
     */
    private var binding: WanGameBusinessDialogEnhancedRedpacketProcess5Binding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_enhanced_redpacket_process_5
    }

    override fun onCreate() {
        super.onCreate()
        val binding = WanGameBusinessDialogEnhancedRedpacketProcess5Binding.bind(contentView)
        this.binding = binding
        // Only indexes 0 and 1 are read, so extra entries are ignored and a missing entry hides
        // its slot; an empty list hides both slots, but the popup still shows and still closes
        // itself.
        itemTypes.getOrNull(0)?.let {
            setItem(binding.receiveItem1, it)
        } ?: run {
            binding.receiveItem1.visibility = View.GONE
        }
        itemTypes.getOrNull(1)?.let {
            setItem(binding.receiveItem2, it)
        } ?: run {
            binding.receiveItem2.visibility = View.GONE
        }
        // Closes itself automatically after a short delay
        ThreadUtils.runOnUiThreadDelayed({
            dismiss()
        }, 1500)
    }

    private fun setItem(item: EnhancedRedPacketRewardItem2, itemType: ItemType) {
        // Both kinds set the picture and subtitle through StringDecoder and use the amount's
        // Kotlin string form as the title: IntAmount(300) shows "300" and DoubleAmount(3.0) shows
        // "3.0".
        when (itemType) {
            is ItemType.DoubleAmount -> {
                item.setPicture(StringDecoder.decode(""))
                item.setSubTitle(StringDecoder.decode(""))
                item.setTitle("${itemType.amount}")
            }

            is ItemType.IntAmount -> {
                item.setPicture(StringDecoder.decode(""))
                item.setSubTitle(StringDecoder.decode(""))
                item.setTitle("${itemType.amount}")
            }

            else -> item.setVisibility(View.GONE)
        }
    }

    /**
     * Replaces XPopup's default animator so that dismissal uses ScaleAnimator; the show animation
     * is left to the parent ScaleAlphaAnimator.
     */
    override fun getPopupAnimator(): ScaleAnimator {
        return ScaleAnimator(popupContentView, animationDuration, PopupAnimation.ScaleAlphaFromCenter, dialogTranslateData)
    }

    // On dismiss, shrinks and fades the popup while moving it onto the center of the target view
    class ScaleAnimator constructor(
        view: View, duration: Int, animation: PopupAnimation, private val translateData: TargetViewBounds
    ) : ScaleAlphaAnimator(view, duration, animation) {
        override fun animateDismiss() {
            // Ignores a dismiss request that arrives while an animation is still running.
            if (animating) return
            // Centre of the target rectangle: targetViewX 100 with targetViewW 60 gives tx 130.
            val tx = translateData.targetViewX + translateData.targetViewW / 2
            val ty = translateData.targetViewY + translateData.targetViewH / 2

            // Centre of the popup content; subtracting it from the target centre gives the
            // translation, so both points must use the same coordinate space for the popup to land
            // on the target.
            val dx = targetView.x + targetView.width / 2
            val dy = targetView.y + targetView.height / 2
            // observerAnimator lets the base animator track this animation; the exit always takes
            // 1000 ms, whatever animationDuration is.
            observerAnimator(
                targetView.animate().scaleX(0f).scaleY(0f).translationX(tx - dx).translationY(ty - dy).alpha(0f).setDuration(1000)
            ).start()
        }
    }

    /**
     * Runs after every dismissal, including the automatic one.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        onDismissWindow()
    }

    override fun doAfterShow() {
        super.doAfterShow()
    }

    sealed class ItemType {
        data class IntAmount(val amount: Int) : ItemType()
        data class DoubleAmount(val amount: Double) : ItemType()
    }

    companion object {

        /**
         * Builds a view, so call it on the main thread; maxWidth(0) is passed to XPopup as it is.
         */
        fun show(
            context: Context,
            list: List<ItemType>,
            dialogTranslateData: TargetViewBounds,
            function: () -> Unit
        ) {
            val dialog = GameEnhancedRedPacketProcess5Dialog(context, list, dialogTranslateData, function)
            dialog?.let {
                XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .isDestroyOnDismiss(true)
                    .maxWidth(0)
                    .asCustom(it)
                    .show()
            }
        }
    }

}
