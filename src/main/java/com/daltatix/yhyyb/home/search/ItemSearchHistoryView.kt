/*
 * A ConstraintLayout row that inflates item_search_history into itself and shows one history
 * keyword with a delete icon that appears only in edit mode.
 */
package com.daltatix.yhyyb.home.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemSearchHistoryBinding

class ItemSearchHistoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Must stay above the binding property, since initializers run in declaration order and bind
     * needs the inflated children.
     */
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.item_search_history, this)
    }

    private val binding = ItemSearchHistoryBinding.bind(this)
    private var _editMode = false

    val editMode: Boolean
        get() = _editMode

    /**
     * The getter reads the TextView, so the backing field is written but never read.
     */
    var text = ""
        get() {
            return binding.tvHistory.text.toString()
        }
        set(value) {
            binding.tvHistory.text = value
            field = value
        }

    fun switchEditMode(isEdit: Boolean) {
        _editMode = isEdit
        binding.ivDelete.visibility = if (isEdit) VISIBLE else GONE
    }
}
