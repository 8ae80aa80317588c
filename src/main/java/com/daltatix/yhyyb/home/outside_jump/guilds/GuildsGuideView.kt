/*
 * A full-overlay guide view that is added to a FrameLayout. Tapping iv1 removes it. show records
 * in SettingsStore that the guide was shown at the moment it is attached, even if the user never
 * taps.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.databinding.DialogOutsideGameGuildsGuideBinding
import com.talratra.guang.adsource.mediatomsource.SettingsStore

class GuildsGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle) {

    private val binding: DialogOutsideGameGuildsGuideBinding =
        DialogOutsideGameGuildsGuideBinding.inflate(LayoutInflater.from(context), this, true)

    fun dismiss() {
        visibility = GONE
        this.parent?.let {
            if (it is ViewGroup) {
                it.removeView(this)
            }
        }
    }

    fun show(layout: FrameLayout) {
        // Consumes taps on the overlay so only iv1 can close it.
        binding.root.setOnClickListener { }
        ClickUtils.applySingleDebouncing(binding.iv1) {
            dismiss()
        }
        layout.addView(this)
        // This runs after addView, so the guide counts as shown as soon as it is on screen.
        SettingsStore.getInstance().markGuideShown()
    }
}
