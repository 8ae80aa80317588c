/*
 * Shows the mission state of a PiggyBoxData: a can-open image when the box can be opened, or a
 * panel with the completed task count when it cannot. show does nothing when the data has no
 * mission progress, and hide only hides the view.
 */
package com.daltatix.yhyyb.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutTodayPiggyBoxMissionUiBinding

import unnamed.PiggyBoxData

class TodayPiggyBoxMissionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: LayoutTodayPiggyBoxMissionUiBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_today_piggy_box_mission_ui, this, true)
        // The layout is already attached to this view, so the binding is made with this view as
        // its root.
        binding = LayoutTodayPiggyBoxMissionUiBinding.bind(this)
    }

    fun hide() {
        visibility = GONE
    }

    fun show(data: PiggyBoxData) {
        // Without progress the view keeps its current visibility and contents.
        val progress = data.getMissionProgress() ?: return
        // cannotOpen is checked first; if neither check holds, both child views keep their
        // previous state but the view is still shown.
        if (progress.cannotOpen()) {
            binding.ivCanOpen.visibility = View.GONE
            binding.llCanNotOpen.visibility = View.VISIBLE
            binding.tvCompleteTaskCount.text = progress.getCompletedTaskCount().toString()
        } else if (progress.canOpen()) {
            binding.ivCanOpen.visibility = View.VISIBLE
            binding.llCanNotOpen.visibility = View.GONE
        }
        this.visibility = VISIBLE
    }

}
