/*
 * Displays search-history keywords as item views in a flow layout, with an edit mode switched by
 * header controls. The mode lives in _editMode and is pushed to existing children on each switch
 * and to new children in refreshHistoryItem. Item taps are reported to the listener as a delete in
 * edit mode or a click otherwise, and the delete-all control reports onClearAll. The view never
 * changes its own list; it only reports events.
 */
package com.daltatix.yhyyb.home.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutGameSearchHistoryBinding

class GameSearchHistoryView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

	private val binding: LayoutGameSearchHistoryBinding
	private var _editMode = false
	var listener: ItemActionListener? = null

	init {
		LayoutInflater.from(context).inflate(R.layout.layout_game_search_history, this)
		binding = LayoutGameSearchHistoryBinding.bind(this)
		binding.ivSwitchEdit.setOnClickListener { switchEditMode(true) }
		binding.tvEditFinish.setOnClickListener { switchEditMode(false) }
		binding.tvEditDeleteAll.setOnClickListener { listener?.onClearAll() }
	}

	/**
	 * Rebuilds every child from scratch, and position is the keyword's index in items. Each tap
	 * reads the item's own editMode, so a later mode switch changes what is reported without a
	 * rebuild.
	 */
	fun refreshHistoryItem(items: List<String>) {
		binding.flowLayout.removeAllViews()
		items.forEachIndexed { position, keyword ->
			val view = ItemSearchHistoryView(context)
			view.text = keyword
			view.switchEditMode(_editMode)
			ClickUtils.applySingleDebouncing(view) {
				if (view.editMode) {
					listener?.onItemDelete(position, keyword)
				} else {
					listener?.onItemClick(position, keyword)
				}
			}
			binding.flowLayout.addView(view)
		}
	}

	/**
	 * Edit mode hides the edit icon and shows the edit bar, and normal mode reverses this.
	 * Children that are not ItemSearchHistoryView are skipped.
	 */
	fun switchEditMode(isEdit: Boolean) {
		_editMode = isEdit
		binding.ivSwitchEdit.visibility = if (isEdit) View.GONE else View.VISIBLE
		binding.clEdit.visibility = if (isEdit) View.VISIBLE else View.GONE
		val count = binding.flowLayout.childCount
		if (count > 0) {
			for (i in 0 until count) {
				val child = binding.flowLayout.getChildAt(i)
				if (child is ItemSearchHistoryView) {
					child.switchEditMode(isEdit)
				}
			}
		}
	}

	/**
	 * Events are dropped while listener is null.
	 */
	interface ItemActionListener {
		fun onItemClick(position: Int, keyword: String)

		fun onItemDelete(position: Int, keyword: String)

		fun onClearAll()
	}

}
