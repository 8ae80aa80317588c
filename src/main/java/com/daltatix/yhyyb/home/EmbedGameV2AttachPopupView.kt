package com.daltatix.yhyyb.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ThreadUtils
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogEmbedGame2Binding

import unnamed.EmbedGameInfo
import unnamed.GameLauncher
import unnamed.ImageLoader
import unnamed.ImageRequestOptions
import unnamed.RoundedCornersTransformation
import unnamed.StatTracker
import unnamed.StringObfuscator

class EmbedGameV2AttachPopupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle) {

    private val binding: DialogEmbedGame2Binding

    private val hideRunnable = Runnable { this.visibility = GONE }

    init {
        binding = DialogEmbedGame2Binding.inflate(LayoutInflater.from(context), this, true)
        visibility = GONE
    }

    fun dismiss() {
        ThreadUtils.getMainHandler().removeCallbacks(hideRunnable)
        visibility = GONE
    }

    fun show(item: EmbedGameInfo) {
        visibility = VISIBLE
        val radius = context.resources.getDimensionPixelSize(R.dimen.wan_dp_8)
        ImageLoader.with(context)
            .load(item.iconUrl)
            .applyOptions(
                ImageRequestOptions()
                    .transform(RoundedCornersTransformation(radius))
            )
            .placeholder(R.color.color_bg)
            .into(binding.ivGameIcon)
        binding.tvGameName.text = item.gameName

        binding.ivClose.setOnClickListener {
            dismiss()
        }
        ClickUtils.applySingleDebouncing(binding.tvContinueGame) {
            dismiss()
            val gameId = item.gameId
            val gameName = item.gameName
            StatTracker.log(StringObfuscator.decode("") + gameId + StringObfuscator.decode("") + gameName)
            GameLauncher.getInstance().openGame(gameId, gameName)
            StatTracker.event(StringObfuscator.decode(""))
                .put(StringObfuscator.decode(""), StringObfuscator.decode(""))
                .put(StringObfuscator.decode(""), StringObfuscator.decode(""))
                .put(StringObfuscator.decode(""), item.gameId)
                .put(StringObfuscator.decode(""), item.gameName)
                .report()
        }
        StatTracker.event(StringObfuscator.decode(""))
            .put(StringObfuscator.decode(""), StringObfuscator.decode(""))
            .put(StringObfuscator.decode(""), item.gameId)
            .put(StringObfuscator.decode(""), item.gameName)
            .report()
        ThreadUtils.getMainHandler().removeCallbacks(hideRunnable)
        ThreadUtils.runOnUiThreadDelayed(hideRunnable, 10_000L)
    }

}
