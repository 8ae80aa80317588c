/*
 * Shows up to two reward entries (coin, then gold) on the current top activity in a centered
 * XPopup that closes itself after creation. It reuses the process-5 dialog layout and finds its
 * two slots by id instead of through view binding. The companion show turns optional amounts into
 * RewardType entries. It skips the popup and runs the callback at once when there is no top
 * activity, no positive amount, or the app is in the background; in the background case it also
 * hands the list to a service resolved by task id. showWithCache displays a list that is already
 * built and passes a callback that does nothing.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lxj.xpopup.core.CenterPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketRewardItem2
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.ServiceLocator2
import com.talratra.guang.adsource.mediatomsource.StringDecoder

@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketRewardTips(
    context: Context,
    private val itemTypes: List<RewardType>,
    private val onDismissWindow: () -> Unit
) : CenterPopupView(context) {


    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_enhanced_redpacket_process_5
    }

    override fun onCreate() {
        super.onCreate()
        // If findViewById finds no view, that slot is left as it is; if the list has no entry for
        // the slot, the slot is hidden.
        contentView.findViewById<EnhancedRedPacketRewardItem2>(R.id.receiveItem1)?.let { item ->
            itemTypes.getOrNull(0)?.let {
                setItem(item, it)
            } ?: run {
                item.visibility = View.GONE
            }
        }
        contentView.findViewById<EnhancedRedPacketRewardItem2>(R.id.receiveItem2)?.let { item ->
            itemTypes.getOrNull(1)?.let {
                setItem(item, it)
            } ?: run {
                item.visibility = View.GONE
            }
        }

        // Closes itself automatically after a short delay
        ThreadUtils.runOnUiThreadDelayed({
            dismiss()
        }, 2000)
    }

    private fun setItem(item: EnhancedRedPacketRewardItem2, a: RewardType) {
        // The title is the amount's Kotlin string form: IntReward(50) shows "50" and
        // DoubleReward(1.5) shows "1.5".
        when (a) {
            is RewardType.DoubleReward -> {
                item.setPicture(StringDecoder.decode(""))
                item.setSubTitle(StringDecoder.decode(""))
                item.setTitle("${a.amount}")
            }
            is RewardType.IntReward -> {
                item.setPicture(StringDecoder.decode(""))
                item.setSubTitle(StringDecoder.decode(""))
                item.setTitle("${a.amount}")
            }
            else -> item.setVisibility(View.GONE)
        }
    }

    /**
     * On the path where the popup is shown, the callback from show runs here, after the popup has
     * closed.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        onDismissWindow()
    }

    override fun doAfterShow() {
        super.doAfterShow()
    }

    sealed class RewardType {
        data class IntReward(val amount: Int) : RewardType()
        data class DoubleReward(val amount: Double) : RewardType()
    }

    companion object {

        /**
         * On each early return the callback runs right away; otherwise it runs only after the
         * popup is dismissed.
         */
        fun show(
            taskId: String,
            gold: Double? = null,
            coin: Int? = null,
            function: () -> Unit
        ) {
            val topActivity = ActivityUtils.getTopActivity() ?: kotlin.run {
                function()
                return
            }
            val list = mutableListOf<RewardType>()
            // Coin is added first, so it takes slot one; null and non-positive amounts are
            // dropped. For example, coin 0 with gold 1.5 gives a single DoubleReward shown in slot
            // one.
            coin?.let { if (it > 0) list.add(RewardType.IntReward(it)) }
            gold?.let { if (it > 0) list.add(RewardType.DoubleReward(it)) }

            if (list.isNullOrEmpty()) {
                function()
                return
            }
            // The callback fires before the list is stored, and if resolveService returns null for
            // taskId the rewards are not stored anywhere.
            if (!AppUtils.isAppForeground()) {
                function()
                // Keep the rewards so they can be shown once the app is visible again
                val ym = ServiceLocator2.resolveService(taskId)
                ym?.setRewardTips(list)
                return
            }

            // Uses the top activity as the context, so the popup attaches to whichever screen is
            // frontmost when show is called.
            val tips =
                GameEnhancedRedPacketRewardTips(topActivity, list, function)
            XPopup.Builder(topActivity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .hasStatusBarShadow(false)
                .asCustom(
                    tips
                ).show()

        }

        /**
         * Unlike show, it does no foreground check and takes no callback; with no top activity or
         * an empty list it does nothing.
         */
        fun showWithCache(list: List<RewardType>) {
            val topActivity = ActivityUtils.getTopActivity() ?: kotlin.run {
                return
            }
            if (list.isNullOrEmpty()) {
                return
            }
            val tips =
                GameEnhancedRedPacketRewardTips(topActivity, list) { }
            XPopup.Builder(topActivity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .hasStatusBarShadow(false)
                .asCustom(
                    tips
                ).show()

        }
    }
}
