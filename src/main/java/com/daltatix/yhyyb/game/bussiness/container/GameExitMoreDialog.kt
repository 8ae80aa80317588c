/*
 * Shows a centred popup when the player leaves a game, offering three choices: exit, take a
 * shortcut reward, or switch to a recommended game. The companion object keeps a weak reference to
 * the open popup, and every close goes through dismissCurrent. onCreate binds the views and wires
 * each choice in the same order: call the callback, dismiss the popup, then report an analytics
 * event. It then asks AdApi for related games, fills the two-column grid with the result, and
 * reports one event per game. doAfterShow reports a separate event once the popup is visible.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogExitMoreBinding
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.ProductInfo2
import com.talratra.guang.adsource.mediatomsource.ProductList
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * A currentGameLevel below zero is left out of the show event, and nextTaskReward4Shortcut is
 * passed unchanged to onReward.
 */
@SuppressLint("ViewConstructor")
internal class GameExitMoreDialog(
    context: Context,
    private val gameRequest: GameRequest,
    private val nextTaskReward4Shortcut: String,
    private val currentGameLevel: Int,
    private val callback: ExitCallback
) : CenterPopupView(context) {

    /**
     * The adapter is created lazily on its first use in onCreate, and the async result in
     * requestSameStyleGame fills this same instance.
     */
    private val adapter: GameExitMoreGameAdapter by lazy { GameExitMoreGameAdapter(R.layout.wan_game_business_item_exit_more_game) }

    /**
     * The binding stays null until onCreate binds contentView, so every access uses a safe call.
     */
    private var binding: WanGameBusinessDialogExitMoreBinding? = null

    /**
     * Each method is called from a click listener just before the popup dismisses itself.
     */
    interface ExitCallback {
        fun onReward(taskReward4Shortcut: String)

        fun onGameSelected(productInfo: ProductInfo2)

        fun onExit()
    }

    companion object {

        /**
         * Any popup that is already tracked is dismissed first. The new popup ignores the back key
         * and outside touches, so only the buttons or a grid item can close it.
         */
        fun show(
            activity: Activity,
            gameRequest: GameRequest,
            nextTaskReward4Shortcut: String,
            currentGameLevel: Int,
            callback: ExitCallback
        ) {
            if (weakDialog != null) {
                dismissCurrent()
            }
            val view = XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(GameExitMoreDialog(activity, gameRequest, nextTaskReward4Shortcut, currentGameLevel, callback))
                .show()
            view.show()
            weakDialog = WeakReference(view)
        }

        /**
         * If nothing is tracked, this returns at once. If the popup has already been collected,
         * get() returns null and dismiss is skipped, but the reference is still cleared.
         */
        fun dismissCurrent() {
            if (weakDialog == null) {
                return
            }
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        /**
         * The reference is weak, so the companion does not keep a closed popup or its activity
         * context reachable.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null
    }

    /**
     * Runs after the popup has appeared and builds a fresh JSON payload for each showing.
     */
    public override fun doAfterShow() {
        super.doAfterShow()
        val data = JSONObject()
        data.put(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        )
        // A level of 0 is reported, but -1 leaves the level key out entirely.
        if (currentGameLevel >= 0) {
            data.put(StringDecoder.decode(""), currentGameLevel)
        }

        data.put(StringDecoder.decode(""), gameRequest.gameId)
        data.put(StringDecoder.decode(""), gameRequest.gameName)
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), data)
    }

    public override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_exit_more
    }

    public override fun onCreate() {
        super.onCreate()
        binding = WanGameBusinessDialogExitMoreBinding.bind(contentView)
        // When hostWindow is null, the navigation bar visibility is left unchanged.
        hostWindow?.let {
            BarUtils.setNavBarVisibility(it, false)
        }
        binding?.rvGameList?.layoutManager = GridLayoutManager(context, 2)
        binding?.rvGameList?.adapter = adapter
        binding?.ivClose?.setOnClickListener {
            dismissCurrent()
        }

        binding?.ivGameIcon?.let {
            // A missing gameDetail gives Glide an empty string as the URL.
            Glide.with(context).load(gameRequest.gameDetail?.iconUrl ?: "").into(it)
        }
        binding?.tvGameName?.text = gameRequest.gameName

        // Without gameDetail, the rating bar shows a score of 0.0 and an empty label.
        binding?.gameScoreRatingBar?.updateScore(gameRequest.gameDetail?.score ?: 0.0, gameRequest.gameDetail?.scoreText ?: "")
        // The event is built after dismissal and reads only gameRequest, which this instance still
        // holds.
        binding?.tvExit?.setOnClickListener {
            callback.onExit()
            dismissCurrent()
            val data1 = JSONObject()
            data1.put(StringDecoder.decode(""), StringDecoder.decode(""))
            data1.put(StringDecoder.decode(""), StringDecoder.decode(""))
            data1.put(StringDecoder.decode(""), gameRequest.gameId)
            data1.put(StringDecoder.decode(""), gameRequest.gameName)
            AnalyticsTracker.reportEvent(StringDecoder.decode(""), data1)
        }
        binding?.tvShortcut?.setOnClickListener {
            callback.onReward(nextTaskReward4Shortcut)
            dismissCurrent()
            val data1 = JSONObject()
            data1.put(StringDecoder.decode(""), StringDecoder.decode(""))
            data1.put(StringDecoder.decode(""), StringDecoder.decode(""))
            data1.put(StringDecoder.decode(""), gameRequest.gameId)
            data1.put(StringDecoder.decode(""), gameRequest.gameName)
            AnalyticsTracker.reportEvent(StringDecoder.decode(""), data1)
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data.getOrNull(position)
            val productInfo = item as? ProductInfo2 ?: return@setOnItemClickListener
            callback.onGameSelected(productInfo)
            dismissCurrent()

            val data1 = JSONObject()
            data1.put(StringDecoder.decode(""), StringDecoder.decode(""))
            data1.put(StringDecoder.decode(""), productInfo.productName)
            data1.put(StringDecoder.decode(""), StringDecoder.decode(""))
            data1.put(StringDecoder.decode(""), gameRequest.gameId)
            data1.put(StringDecoder.decode(""), gameRequest.gameName)
            AnalyticsTracker.reportEvent(StringDecoder.decode(""), data1)
        }

        requestSameStyleGame()
    }

    /**
     * The request completes asynchronously. A result that arrives after the popup is dismissed, or
     * a null result, is dropped, and the success flag and code are not checked.
     */
    private fun requestSameStyleGame() {
        AdApi.fetchInfo(gameRequest.gameId, object : AdApi.ResultCallback<ProductList> {
            override fun onResult(
                success: Boolean,
                result: ProductList?,
                code: String?,
                message: String?
            ) {
                if (isDismiss || result == null) {
                    return
                }
                // The games are copied into a new ArrayList, so the adapter does not hold
                // result.productList itself.
                adapter.setNewInstance(ArrayList<ProductInfo2>().also { it.addAll(result.productList) })
                // one tracking event per recommended game
                result.productList.forEach {
                    val swapData = JSONObject()
                    swapData.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    swapData.put(StringDecoder.decode(""), it.productName)
                    swapData.put(StringDecoder.decode(""), gameRequest.gameId)
                    swapData.put(StringDecoder.decode(""), gameRequest.gameName)
                    // Unlike the click event, each of these events also carries the game's icon
                    // picture id and name.
                    swapData.put(StringDecoder.decode(""), it.iconPictureId)
                    swapData.put(StringDecoder.decode(""), it.iconPictureName)
                    AnalyticsTracker.reportEvent(StringDecoder.decode(""), swapData)
                }
            }
        })
    }
}
