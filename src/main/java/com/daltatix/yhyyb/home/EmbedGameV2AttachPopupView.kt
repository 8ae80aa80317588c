/*
 * A popup that offers to resume a previously played game described by a LastGameDetail. show fills
 * in the cover and name, wires a close button and a debounced continue button, reports a show
 * event, and schedules the popup to hide after ten seconds. The continue button dismisses the
 * popup, logs and reports a click event, and opens the game through GameSdkWrapper. dismiss and
 * each new show cancel the pending hide, so only the latest show's timer can hide the view.
 */
package com.daltatix.yhyyb.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ThreadUtils
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogEmbedGame2Binding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.daltatix.yhyyb.bean.LastGameDetail
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper
import unnamed.StringObfuscator
import unnamed.Tracker

class EmbedGameV2AttachPopupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle) {

    private val binding: DialogEmbedGame2Binding

    /**
     * One instance is kept so that dismiss and show can remove the same Runnable from the main
     * handler.
     */
    private val hideRunnable = Runnable { this.visibility = GONE }

    init {
        binding = DialogEmbedGame2Binding.inflate(LayoutInflater.from(context), this, true)
        visibility = GONE
    }

    fun dismiss() {
        ThreadUtils.getMainHandler().removeCallbacks(hideRunnable)
        visibility = GONE
    }

    /**
     * Each call replaces both button listeners, so they always act on the most recently shown
     * item.
     */
    fun show(item: LastGameDetail) {
        visibility = VISIBLE
        // The cover is cropped to corners of the wan_dp_8 size, and color_bg shows while it loads.
        val radius = context.resources.getDimensionPixelSize(R.dimen.wan_dp_8)
        Glide.with(context)
            .load(item.coverUrl)
            .transform(RoundedCorners(radius))
            .placeholder(R.color.color_bg)
            .into(binding.ivGameIcon)
        binding.tvGameName.text = item.productName

        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // applySingleDebouncing ignores repeated taps on this button within the library's default
        // interval.
        ClickUtils.applySingleDebouncing(binding.tvContinueGame) {
            // Dismissing first also cancels the pending auto-hide before the game opens.
            dismiss()
            val gameId = item.prdId
            val gameName = item.productName
            Tracker.log(StringObfuscator.decode("") + gameId + StringObfuscator.decode("") + gameName)
            GameSdkWrapper.getInstance().openGame(gameId, gameName)
            Tracker.event(StringObfuscator.decode(""))
                .put(StringObfuscator.decode(""), StringObfuscator.decode(""))
                .put(StringObfuscator.decode(""), StringObfuscator.decode(""))
                .put(StringObfuscator.decode(""), item.prdId)
                .put(StringObfuscator.decode(""), item.productName)
                .report()
        }
        // The show event is reported on every call, including repeated shows of the same item.
        Tracker.event(StringObfuscator.decode(""))
            .put(StringObfuscator.decode(""), StringObfuscator.decode(""))
            .put(StringObfuscator.decode(""), item.prdId)
            .put(StringObfuscator.decode(""), item.productName)
            .report()
        // Removing the old callback first restarts the ten-second window, so an earlier show's
        // timer cannot hide the popup early.
        ThreadUtils.getMainHandler().removeCallbacks(hideRunnable)
        ThreadUtils.runOnUiThreadDelayed(hideRunnable, 10_000L)
    }

}
