/*
 * Full-screen exit popup that, when built, shows one of three panels: task progress tips, interest
 * collection, or similar-game recommendations. onCreate picks the panel from a stored flag or a
 * fetched item detail, then the matching builder inflates that panel, wires its buttons to
 * ExitCallback and reports analytics events with the game id and name. The `type` field records
 * which panel was built, and the close button reads it to decide what to report. The companion
 * keeps a weak reference to the popup currently shown; show() replaces any earlier one, and every
 * closing path goes through dismissExitDialog, which clears that reference.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import com.talratra.guang.adsource.mediatomsource.loadImage
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.container.GameExitMoreGameAdapter
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketExitGame1Binding
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketExitGame2Binding
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketExitGame3Binding
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketExitGameBinding
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.ClassifyResult
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.ProductInfo2
import com.talratra.guang.adsource.mediatomsource.ProductList
import com.talratra.guang.adsource.mediatomsource.SelectableItem2
import com.talratra.guang.adsource.mediatomsource.SourceType
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TaskInfo

import java.lang.ref.WeakReference

import org.json.JSONObject

/**
 * 退出弹窗
 */
@SuppressLint("ViewConstructor")
class GameEnhanceRedPacketExitMoreDialog(
    context: Context,
    private val gameRequest: GameRequest, // 当前游戏
    private val curGameTaskReward: TaskInfo?, // 当前游戏任务信息
    private val currentGameLevel: Int, // 当前游戏关卡
    private val callback: ExitCallback
) : FullScreenPopupView(context) {

    /**
     * Starts at 3 and is overwritten with 1, 2 or 3 by whichever panel builder runs; the close
     * button in onCreate reads it, so each builder must set it before the user can tap close.
     */
    private var type = 3 // 1 游戏任务提醒 2 游戏意向 3 游戏推荐

    /**
     * Both adapters are lazy, so an adapter is only created if its panel's builder (or, for
     * recommendations, the async fetch) touches it.
     */
    private val gameRecommendAdapter by lazy { GameExitMoreGameAdapter(R.layout.wan_game_business_item_exit_more_game) }
    private val gameIntentionAdapter by lazy { GameIntentionListAdapter() }


    /**
     * Builds the interest panel: classify entries in a 3-column grid that the user toggles, with a
     * confirm button that submits the chosen ids and then leaves.
     */
    private fun gameIntention(binding: WanGameBusinessDialogEnhancedRedpacketExitGameBinding, classifyResult: ClassifyResult) {
        type = 2
        val giBinding = WanGameBusinessDialogEnhancedRedpacketExitGame2Binding.bind(binding.vGameIntention.inflate())
        giBinding.rvGameList.layoutManager = GridLayoutManager(context, 3)
        giBinding.rvGameList.adapter = gameIntentionAdapter

        ClickUtils.applySingleDebouncing(giBinding.tvConfirm) {
            // Keeps adapter order, so the submitted ids and the per-item events follow the grid
            // order, not the order of tapping.
            val selectedList = gameIntentionAdapter.data.filter { it.selected }.map { it.item }
            // With nothing selected the tap only records the click; refreshConfirmBtn disables the
            // button in this state, so this check guards against taps that still get through.
            if (selectedList.isEmpty()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@applySingleDebouncing
            }
            val ids = selectedList.map { it.id }
            // The result decides only what is reported; success notifies the ad handler and sends
            // one event per selected entry, failure logs the message, and both paths then exit and
            // dismiss.
            AdApi.submitIds(ids, object : AdApi.ResultCallback<Boolean> {
                override fun onResult(success: Boolean, data: Boolean?, code: String?, msg: String?) {

                    if (success) {
                        GameBusinessSdk.getAdHandler()?.onIntentionSubmitted()

                        selectedList.forEach {
                            val paramsObj = JSONObject()
                            paramsObj.put(StringDecoder.decode(""), it.name)
                            paramsObj.put(StringDecoder.decode(""), StringDecoder.decode(""))
                            paramsObj.put(StringDecoder.decode(""), this@GameEnhanceRedPacketExitMoreDialog.gameRequest.gameId)
                            paramsObj.put(StringDecoder.decode(""), this@GameEnhanceRedPacketExitMoreDialog.gameRequest.gameName)
                            AnalyticsTracker.reportEvent(StringDecoder.decode(""), paramsObj)
                        }

                    } else {
                        GameLogger.logAndReport(StringDecoder.decode("") + msg)
                    }

                    // Runs on failure too, so a failed submission never keeps the user in the
                    // popup.
                    this@GameEnhanceRedPacketExitMoreDialog.callback.onExit()
                    dismissExitDialog()
                }
            })


            // This event is sent as soon as the request starts, before its result arrives, so it
            // is recorded whatever the outcome.
            val paramsObj = JSONObject()
            paramsObj.put(StringDecoder.decode(""), StringDecoder.decode(""))
            paramsObj.put(StringDecoder.decode(""), StringDecoder.decode(""))
            paramsObj.put(StringDecoder.decode(""), this@GameEnhanceRedPacketExitMoreDialog.gameRequest.gameId)
            paramsObj.put(StringDecoder.decode(""), this@GameEnhanceRedPacketExitMoreDialog.gameRequest.gameName)
            AnalyticsTracker.reportEvent(StringDecoder.decode(""), paramsObj)

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // A tap flips one entry's flag; getOrNull drops stale positions, the whole list is redrawn
        // and the confirm button is updated right away.
        gameIntentionAdapter.setOnItemClickListener { _, _, position ->
            val item = gameIntentionAdapter.data.getOrNull(position) ?: return@setOnItemClickListener
            item.selected = !item.selected
            gameIntentionAdapter.notifyDataSetChanged()
            refreshConfirmBtn(giBinding)
        }
        // Each classify entry is wrapped in a new SelectableItem2 in a fresh list, so selection
        // state is kept per popup and not in classifyResult.
        gameIntentionAdapter.setNewInstance(mutableListOf<SelectableItem2>().apply {
            addAll(classifyResult.classifyList.map { SelectableItem2(it) })
        })
        // Sets the confirm button to match the starting selections before the user taps anything.
        refreshConfirmBtn(giBinding)

        val paramsObj = JSONObject()
        paramsObj.put(StringDecoder.decode(""), StringDecoder.decode(""))
        // The level is added only when it is zero or more, so a negative currentGameLevel leaves
        // that key out of the event entirely.
        if (currentGameLevel >= 0) paramsObj.put(StringDecoder.decode(""), currentGameLevel)
        paramsObj.put(StringDecoder.decode(""), StringDecoder.decode(""))
        paramsObj.put(StringDecoder.decode(""), this.gameRequest.gameId)
        paramsObj.put(StringDecoder.decode(""), this.gameRequest.gameName)
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), paramsObj)
    }

    // 游戏推荐
    private fun gameRecommend(rootBinding: WanGameBusinessDialogEnhancedRedpacketExitGameBinding) {
        // The recommendation grid uses 2 columns and stays empty until requestSameStyleGame fills
        // it.
        type = 3
        val grBinding = WanGameBusinessDialogEnhancedRedpacketExitGame1Binding.bind(rootBinding.vGameRecommend.inflate())
        grBinding.rvGameList.layoutManager = GridLayoutManager(context, 2)
        grBinding.rvGameList.adapter = gameRecommendAdapter

        // A missing game detail gives an empty icon URL rather than skipping the load.
        loadImage(grBinding.ivGameIcon, this.gameRequest.gameDetail?.iconUrl ?: "")
        grBinding.tvGameName.text = this.gameRequest.gameName

        // getRecommendTips fills the title and also reports whether it did; when it did, the title
        // replaces the score row, otherwise the score is shown with 0.0 and empty text as
        // fallbacks.
        if (getRecommendTips(grBinding.tvTitle, this@GameEnhanceRedPacketExitMoreDialog.curGameTaskReward)) {
            grBinding.tvTitle.visibility = View.VISIBLE
            grBinding.tvGameScore.visibility = View.INVISIBLE
            grBinding.gameScoreRatingBar.visibility = View.INVISIBLE
        } else {
            grBinding.tvTitle.visibility = View.INVISIBLE
            grBinding.tvGameScore.visibility = View.VISIBLE
            grBinding.gameScoreRatingBar.visibility = View.VISIBLE
            grBinding.gameScoreRatingBar.updateScore(
                gameRequest.gameDetail?.score ?: 0.0,
                gameRequest.gameDetail?.scoreText ?: ""
            )
        }

        // Calls the host first, then closes the popup, then reports; the event is sent even though
        // the popup is already dismissed.
        ClickUtils.applySingleDebouncing(grBinding.tvExit) {
            callback.onExit()
            dismissExitDialog()
            val paramsObj = JSONObject()
            paramsObj.put(StringDecoder.decode(""), StringDecoder.decode(""))
            paramsObj.put(StringDecoder.decode(""), StringDecoder.decode(""))
            paramsObj.put(StringDecoder.decode(""), this@GameEnhanceRedPacketExitMoreDialog.gameRequest.gameId)
            paramsObj.put(StringDecoder.decode(""), this@GameEnhanceRedPacketExitMoreDialog.gameRequest.gameName)
            AnalyticsTracker.reportEvent(StringDecoder.decode(""), paramsObj)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Same flow as the exit button, including onExit; only the reported values differ.
        ClickUtils.applySingleDebouncing(grBinding.tvShortcut) {
            callback.onExit()
            dismissExitDialog()
            val paramsObj = JSONObject()
            paramsObj.put(StringDecoder.decode(""), StringDecoder.decode(""))
            paramsObj.put(StringDecoder.decode(""), StringDecoder.decode(""))
            paramsObj.put(StringDecoder.decode(""), this@GameEnhanceRedPacketExitMoreDialog.gameRequest.gameId)
            paramsObj.put(StringDecoder.decode(""), this@GameEnhanceRedPacketExitMoreDialog.gameRequest.gameName)
            AnalyticsTracker.reportEvent(StringDecoder.decode(""), paramsObj)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // A grid tap hands the product to onGameClick instead of onExit; positions that do not
        // resolve to a ProductInfo2 are ignored.
        gameRecommendAdapter.setOnItemClickListener { adapter, view, position ->
            DebouncingUtils.isValid(view, 800)
            val item = adapter.data.getOrNull(position) as? ProductInfo2 ?: return@setOnItemClickListener
            this@GameEnhanceRedPacketExitMoreDialog.callback.onGameClick(item)
            dismissExitDialog()

            val paramsObj = JSONObject()
            paramsObj.put(StringDecoder.decode(""), StringDecoder.decode(""))
            paramsObj.put(StringDecoder.decode(""), item.productName)
            paramsObj.put(StringDecoder.decode(""), StringDecoder.decode(""))
            paramsObj.put(StringDecoder.decode(""), this@GameEnhanceRedPacketExitMoreDialog.gameRequest.gameId)
            paramsObj.put(StringDecoder.decode(""), this@GameEnhanceRedPacketExitMoreDialog.gameRequest.gameName)
            AnalyticsTracker.reportEvent(StringDecoder.decode(""), paramsObj)
        }

        // Fired after all listeners are in place; the result arrives later and replaces the
        // adapter data.
        requestSameStyleGame()

        val paramsObj = JSONObject()
        paramsObj.put(StringDecoder.decode(""), StringDecoder.decode(""))
        // Same rule as the interest panel: the level is sent only when it is not negative.
        if (currentGameLevel >= 0) paramsObj.put(StringDecoder.decode(""), currentGameLevel)
        paramsObj.put(StringDecoder.decode(""), this.gameRequest.gameId)
        paramsObj.put(StringDecoder.decode(""), this.gameRequest.gameName)
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), paramsObj)
    }

    /**
     * Writes a tip into tv and returns true, or returns false and leaves tv as it was when there
     * is no task, no detail, or a taskId other than 1 or 2.
     */
    private fun getRecommendTips(tv: TextView, curGameTaskReward: TaskInfo?): Boolean {
        if (null == curGameTaskReward) return false
        val detail = curGameTaskReward.detail ?: return false
        return when (curGameTaskReward.taskId) {
            1 -> {
                val total = curGameTaskReward.total
                val count = curGameTaskReward.count
                val checkpoint = detail.checkpoint
                val status = curGameTaskReward.status
                // Branches are tested in order, so if count equals both checkpoint - 1 and total,
                // the fixed text wins. Example: checkpoint 10, count 9 picks it; checkpoint 10,
                // total 8, count 8, status 1 shows 9; checkpoint 10, total 8, count 4, status 1
                // shows 5.
                if (count == checkpoint - 1) {
                    SpanUtils.with(tv).append(StringDecoder.decode("")).setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                        .append(StringDecoder.decode("")).setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                        .append(StringDecoder.decode("")).create()
                } else if (count == total) {
                    SpanUtils.with(tv).append(StringDecoder.decode("")).setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                        .append("${checkpoint - status}").setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                        .append(StringDecoder.decode("")).create()
                } else {
                    SpanUtils.with(tv).append(StringDecoder.decode("")).setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                        .append("${checkpoint - count - status}").setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                        .append(StringDecoder.decode("")).create()
                }
                true
            }

            2 -> {
                // For taskId 2 the task name is shown with a fixed suffix, and no colored spans
                // are used.
                tv.text = "${detail.taskName}${StringDecoder.decode("")}"
                true
            }

            else -> false
        }
    }

    /**
     * Loads games for the grid using the current game id; a result is dropped when the popup is
     * already dismissed or when data is null.
     */
    private fun requestSameStyleGame() {
        AdApi.fetchInfo(this.gameRequest.gameId, object : AdApi.ResultCallback<ProductList> {

            override fun onResult(success: Boolean, data: ProductList?, code: String?, msg: String?) {

                if (isDismiss() || data == null) return

                // Swaps in a copy of the returned list, so later changes to data.productList do
                // not reach the adapter.
                gameRecommendAdapter.setNewInstance(mutableListOf<ProductInfo2>().apply {
                    addAll(data.productList)
                })

                // Sends one exposure event per returned product, with its name and icon picture id
                // and name alongside the game fields.
                data.productList.forEach {
                    val paramsObj = JSONObject()
                    paramsObj.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    paramsObj.put(StringDecoder.decode(""), it.productName)
                    paramsObj.put(StringDecoder.decode(""), this@GameEnhanceRedPacketExitMoreDialog.gameRequest.gameId)
                    paramsObj.put(StringDecoder.decode(""), this@GameEnhanceRedPacketExitMoreDialog.gameRequest.gameName)
                    paramsObj.put(StringDecoder.decode(""), it.iconPictureId)
                    paramsObj.put(StringDecoder.decode(""), it.iconPictureName)
                    AnalyticsTracker.reportEvent(StringDecoder.decode(""), paramsObj)
                }
            }

        })
    }

    // 游戏提现提示
    private fun gameWithdrawTips(rootBinding: WanGameBusinessDialogEnhancedRedpacketExitGameBinding) {
        // Builds the task progress panel: a text tip plus an exit button that leaves the game and
        // a cancel button that only closes the popup.
        type = 1
        val gwtBinding = WanGameBusinessDialogEnhancedRedpacketExitGame3Binding.bind(rootBinding.vGameWithdrawTips.inflate())

        ClickUtils.applySingleDebouncing(gwtBinding.tvExit) {
            callback.onExit()
            dismissExitDialog()

            val paramsObj = JSONObject()
            paramsObj.put(StringDecoder.decode(""), StringDecoder.decode(""))
            paramsObj.put(StringDecoder.decode(""), StringDecoder.decode(""))
            paramsObj.put(StringDecoder.decode(""), this@GameEnhanceRedPacketExitMoreDialog.gameRequest.gameId)
            paramsObj.put(StringDecoder.decode(""), this@GameEnhanceRedPacketExitMoreDialog.gameRequest.gameName)
            AnalyticsTracker.reportEvent(StringDecoder.decode(""), paramsObj)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Cancel dismisses without calling the callback, so the host is told nothing about this
        // choice.
        ClickUtils.applySingleDebouncing(gwtBinding.tvCancel) {
            dismissExitDialog()

            val paramsObj = JSONObject()
            paramsObj.put(StringDecoder.decode(""), StringDecoder.decode(""))
            paramsObj.put(StringDecoder.decode(""), StringDecoder.decode(""))
            paramsObj.put(StringDecoder.decode(""), this@GameEnhanceRedPacketExitMoreDialog.gameRequest.gameId)
            paramsObj.put(StringDecoder.decode(""), this@GameEnhanceRedPacketExitMoreDialog.gameRequest.gameName)
            AnalyticsTracker.reportEvent(StringDecoder.decode(""), paramsObj)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // With no task info the tip part is empty and only the fixed suffix remains;
        // getWithdrawTips also returns an empty string for a missing detail or an unknown taskId.
        gwtBinding.tvTips.text = "${this@GameEnhanceRedPacketExitMoreDialog.curGameTaskReward?.let { getWithdrawTips(it) } ?: ""}${StringDecoder.decode("")}"

        val paramsObj = JSONObject()
        paramsObj.put(StringDecoder.decode(""), StringDecoder.decode(""))
        if (currentGameLevel >= 0) paramsObj.put(StringDecoder.decode(""), currentGameLevel)
        paramsObj.put(StringDecoder.decode(""), StringDecoder.decode(""))
        paramsObj.put(StringDecoder.decode(""), this.gameRequest.gameId)
        paramsObj.put(StringDecoder.decode(""), this.gameRequest.gameName)
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), paramsObj)
    }

    // 获取提现提示语
    private fun getWithdrawTips(curGameTaskReward: TaskInfo): String {
        val detail = curGameTaskReward.detail ?: return ""
        return when (curGameTaskReward.taskId) {
            1 -> {
                val total = curGameTaskReward.total
                val count = curGameTaskReward.count
                val checkpoint = detail.checkpoint
                val status = curGameTaskReward.status
                // Checked before count == total, matching the order in getRecommendTips, so both
                // texts agree for the same task state.
                if (count == checkpoint - 1) {
                    StringDecoder.decode("")
                } else if (count == total) {
                    "${StringDecoder.decode("")}${checkpoint - status}"
                } else {
                    "${StringDecoder.decode("")}${checkpoint - count - status}"
                }
            }

            2 -> detail.taskName
            else -> ""
        }
    }

    /**
     * The button is enabled exactly when at least one entry is selected, and its text color
     * changes along with it.
     */
    private fun refreshConfirmBtn(binding: WanGameBusinessDialogEnhancedRedpacketExitGame2Binding) {
        if (gameIntentionAdapter.data.firstOrNull { it.selected } != null) {
            binding.tvConfirm.isEnabled = true
            binding.tvConfirm.setTextColor(Color.parseColor(StringDecoder.decode("")))
        } else {
            binding.tvConfirm.isEnabled = false
            binding.tvConfirm.setTextColor(Color.parseColor(StringDecoder.decode("")))
        }
    }

    /**
     * Hooks the host implements: onExit when the user chooses to leave, onGameClick when a
     * recommended game is picked; close and cancel call neither.
     */
    interface ExitCallback {

        fun onExit()

        fun onGameClick(product: ProductInfo2)

    }

    companion object {

        /**
         * One slot shared by all instances; it is weak so the companion does not keep a closed
         * popup or its activity in memory.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        /**
         * Does nothing when no popup is registered; otherwise dismisses the referenced popup if it
         * still exists and clears the slot, so calling it again is harmless.
         */
        fun dismissExitDialog() {
            if (weakDialog == null) return
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        /**
         * Closes any popup already registered before building a new one, so at most one popup is
         * held at a time.
         */
        fun show(activity: Activity, gameRequest: GameRequest, curGameTaskReward: TaskInfo? = null, currentGameLevel: Int, callback: ExitCallback) {
            if (weakDialog != null) dismissExitDialog()
            // Back presses and outside taps are turned off, so only the panel buttons or the close
            // icon can end the popup, and each of them goes through dismissExitDialog.
            val dialog = XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(GameEnhanceRedPacketExitMoreDialog(activity, gameRequest, curGameTaskReward, currentGameLevel, callback)).show()
            dialog.show()
            weakDialog = WeakReference(dialog)
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_enhanced_redpacket_exit_game
    }

    /**
     * Hides the navigation bar on the host window, if there is one, before binding the root
     * layout.
     */
    override fun onCreate() {
        super.onCreate()
        hostWindow?.let {
            BarUtils.setNavBarVisibility(it, false)
        }

        val binding = WanGameBusinessDialogEnhancedRedpacketExitGameBinding.bind(contentView)

        // Close never calls the callback; it reports only for the tips panel (1) and the interest
        // panel (2), with a value that tells them apart, and reports nothing for recommendations.
        binding.ivClose.setOnClickListener {
            dismissExitDialog()

            if (type == 1 || type == 2) {
                val paramsObj = JSONObject()
                paramsObj.put(StringDecoder.decode(""), StringDecoder.decode(""))
                paramsObj.put(StringDecoder.decode(""), if (type == 2) StringDecoder.decode("") else StringDecoder.decode(""))
                paramsObj.put(StringDecoder.decode(""), this@GameEnhanceRedPacketExitMoreDialog.gameRequest.gameId)
                paramsObj.put(StringDecoder.decode(""), this@GameEnhanceRedPacketExitMoreDialog.gameRequest.gameName)
                AnalyticsTracker.reportEvent(StringDecoder.decode(""), paramsObj)
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // When the stored flag is true, the network lookup is skipped and recommendations are
        // shown straight away.
        if (MmkvPrefs.getBooleanDefault()) {
            gameRecommend(binding)
            return
        }

        // Chooses the panel from the fetched type: a failed call or null data goes to
        // recommendations, type 1 goes to the tips panel only when task info exists, and type 2
        // goes to the interest panel.
        AdApi.fetchItemDetail(gameRequest.gameId, object : AdApi.ResultCallback<SourceType?> {

            override fun onResult(success: Boolean, data: SourceType?, code: String?, msg: String?) {

                if (success) {
                    when {
                        data == null -> gameRecommend(binding)

                        // 弹窗积分任务进度提醒
                        data.type == 1 && curGameTaskReward != null -> {
                            gameWithdrawTips(binding)
                        }

                        // 弹窗意向采集
                        data.type == 2 -> {
                            val jsonStr = GameBusinessSdk.getAdHandler()?.intentionConfig ?: ""
                            // Any exception while parsing the interest config, or a null result,
                            // falls back to recommendations, so the popup always ends up with a
                            // panel.
                            val classifyResult = try {
                                ClassifyResult.parse(JSONObject(jsonStr))
                            } catch (e: Exception) {
                                null
                            }
                            if (classifyResult == null) gameRecommend(binding)
                            else gameIntention(binding, classifyResult)
                        }

                        // 弹窗游戏推荐
                        else -> {
                            // Reached by any other type, and also by type 1 when there is no task
                            // info; the stored flag is set before recommendations are built.
                            MmkvPrefs.markFlagSet()
                            gameRecommend(binding)
                        }
                    }
                } else {
                    gameRecommend(binding)
                }
            }

        })

    }

}
