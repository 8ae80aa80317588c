/*
 * Shows a bottom sheet for one game with its icon, name, score and short description, plus buttons
 * to add a shortcut, exit, cancel or open a debug web page. The companion show builds it through
 * XPopup with back presses and outside taps turned off, so only the buttons can close it. The
 * shortcut and exit buttons first call the caller's callback, then dismiss, then report an
 * analytics event carrying the game id and name. The debug icon and label appear only when
 * GameBusinessSdk.isHostPrepared() is true at creation time.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.lxj.xpopup.core.BottomPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.activity.GameWebActivity
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import org.json.JSONObject
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/**
 * The ViewConstructor lint is suppressed because this view takes extra constructor arguments and
 * is created in code rather than inflated from XML.
 */
@SuppressLint("ViewConstructor")
class GameMoreDialog(
    context: Context,
    private val gameRequest: GameRequest,
    private val nextTaskReward4Shortcut: String,
    private val callback: GameMoreDialogCallback
) : BottomPopupView(context) {

    companion object {
        /**
         * nextTaskReward4Shortcut is only stored and later handed back unchanged to onShortcut
         * when the shortcut icon is tapped.
         */
        fun show(
            activity: Activity,
            gameRequest: GameRequest,
            nextTaskReward4Shortcut: String,
            callback: GameMoreDialogCallback
        ) {
            XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(GameMoreDialog(activity, gameRequest, nextTaskReward4Shortcut, callback))
                .show().show()
        }
    }

    /**
     * Both hooks run before the dialog dismisses itself.
     */
    interface GameMoreDialogCallback {

        fun onShortcut(nextTaskReward: String)
        fun onExit()
    }

    override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_more

    override fun onCreate() {
        super.onCreate()

        // hostWindow can be null, so the navigation bar is hidden only when a window exists.
        hostWindow?.let {
            BarUtils.setNavBarVisibility(it, false)
        }

        // Every view lookup goes through a safe call, so a layout without one of these ids skips
        // that part instead of crashing.
        bottomPopupContainer.findViewById<ImageView>(R.id.ivGameIcon)?.let {
            Glide.with(context)
                .load(gameRequest.gameDetail?.iconUrl ?: "")
                .transform(CircleCrop())
                .into(it)
        }
        bottomPopupContainer.findViewById<TextView>(R.id.tvGameName)?.let {
            it.text = gameRequest.gameName
        }
        bottomPopupContainer.findViewById<TextView>(R.id.tvScore)?.let {
            it.text = StringBuilder().apply {
                append(StringDecoder.decode(""))
                // With no game detail the score falls back to 5.0, giving the decoded prefix, then
                // 5.0, then 分.
                append((gameRequest.gameDetail?.score ?: 5.0))
                append("分")
            }.toString()
        }
        bottomPopupContainer.findViewById<TextView>(R.id.tvSimpleDesc)?.let {
            it.text = gameRequest.gameDetail?.simpleDesc ?: ""
        }
        bottomPopupContainer.findViewById<ImageView>(R.id.ivShortcut)?.setOnClickListener {
            // The callback is invoked before dismiss, so the caller acts while the popup is still
            // showing.
            callback.onShortcut(nextTaskReward4Shortcut)
            dismiss()

            // The analytics payload is built after dismissal; its keys are decoded at runtime, and
            // it also carries the game id and name.
            val jo = JSONObject()
            jo.put(StringDecoder.decode(""), StringDecoder.decode(""))
            jo.put(StringDecoder.decode(""), StringDecoder.decode(""))
            jo.put(StringDecoder.decode(""), gameRequest.gameId)
            jo.put(StringDecoder.decode(""), gameRequest.gameName)
            AnalyticsTracker.reportEvent(StringDecoder.decode(""), jo)
        }
        // Exit follows the same order as the shortcut button: callback, dismiss, then report.
        bottomPopupContainer.findViewById<ImageView>(R.id.ivExit)?.setOnClickListener {
            callback.onExit()
            dismiss()

            val jo = JSONObject()
            jo.put(StringDecoder.decode(""), StringDecoder.decode(""))
            jo.put(StringDecoder.decode(""), StringDecoder.decode(""))
            jo.put(StringDecoder.decode(""), gameRequest.gameId)
            jo.put(StringDecoder.decode(""), gameRequest.gameName)
            AnalyticsTracker.reportEvent(StringDecoder.decode(""), jo)
        }
        // Cancel only dismisses; no callback fires and nothing is reported, so the caller is not
        // told.
        bottomPopupContainer.findViewById<TextView>(R.id.tvCancel)?.setOnClickListener {
            dismiss()
        }
        // Visibility is decided once in onCreate; a later change in host state shows up only in a
        // newly built dialog.
        bottomPopupContainer.findViewById<ImageView?>(R.id.ivX5Debug)?.also {
            if (GameBusinessSdk.isHostPrepared()) {
                it.visibility = View.VISIBLE
                it.setOnClickListener {
                    val intent = Intent(context, GameWebActivity::class.java)
                    // The launch intent carries one decoded extra and is started from the popup's
                    // context.
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                    context.startActivity(intent)
                }
            } else {
                it.visibility = View.GONE
            }
        }
        // The label uses the same check as the icon, so both appear or hide together.
        bottomPopupContainer.findViewById<TextView?>(R.id.tvX5Debug)?.also {
            it.visibility = if (GameBusinessSdk.isHostPrepared()) View.VISIBLE else View.GONE
        }
    }

}
