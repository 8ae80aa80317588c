/*
 * Centered popup offering four debug actions. They throw an exception in the current process, open
 * GameCrashTestAct to throw from a new page, send a broadcast event carrying the game process tag,
 * or open GameWebActivity with one extra. The companion show builds the dialog and displays it
 * through XPopup with a custom shadow color. Click handlers are wired in onCreate only when the
 * host is prepared.
 */
package com.daltatix.yhyyb.game.bussiness.utils.debug

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.lxj.xpopup.core.CenterPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.activity.GameWebActivity
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogGameDebugBinding
import com.talratra.guang.adsource.mediatomsource.GameBroadcastSender
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder

@SuppressLint("ViewConstructor")
class GameDebugDialog constructor(
    context: Context,
    private val gameProcessTag: String
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_game_debug

    override fun onCreate() {
        super.onCreate()
        val binding = WanGameBusinessDialogGameDebugBinding.bind(contentView)
        // Returning here leaves every entry in the layout without a listener, so taps on them do
        // nothing.
        if (!GameBusinessSdk.isHostPrepared()) return
        binding.tvMPCrash.setOnClickListener {
            throw IllegalStateException(StringDecoder.decode(""))
        }
        binding.tvMPCrashWithNewPage.setOnClickListener {
            context.startActivity(
                Intent(context, GameCrashTestAct::class.java)
            )
        }
        binding.tvGPCrash.setOnClickListener {
            // The event carries the tag given at construction, which GameDebugFloat supplies. The
            // dialog dismisses right after sending.
            GameBroadcastSender.sendEvent(gameProcessTag)
            dismiss()
        }
        binding.tvX5Debug.setOnClickListener {
            context.startActivity(
                Intent(
                    context,
                    GameWebActivity::class.java
                ).apply {
                    this.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                }
            )
            dismiss()
        }
    }

    companion object {

        fun show(context: Context, processTag: String) {
            GameDebugDialog(context, processTag).let {
                XPopup.Builder(context)
                    .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                    .asCustom(it).show()
            }
        }
    }
}
