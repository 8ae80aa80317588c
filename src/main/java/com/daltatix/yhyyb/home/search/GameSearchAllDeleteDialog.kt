/*
 * Shows a centred XPopup confirmation dialog in which only confirm runs the supplied callback, and
 * cancel or close simply dismiss it. show() builds and displays it in one call.
 */
package com.daltatix.yhyyb.home.search

import android.annotation.SuppressLint
import android.content.Context
import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.core.CenterPopupView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogSearchAllDeleteBinding
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class GameSearchAllDeleteDialog(
	context: Context,
	private val callback: ConfirmCallback,
) : CenterPopupView(context) {

	fun interface ConfirmCallback {

		fun onConfirm()
	}

	private var binding: DialogSearchAllDeleteBinding? = null

	companion object {

		fun show(context: Context, callback: ConfirmCallback) {
			val dialog = GameSearchAllDeleteDialog(context, callback)
			XPopup.Builder(context)
				.asCustom(dialog)
				.show()
		}
	}

	override fun getImplLayoutId(): Int = R.layout.dialog_search_all_delete

	override fun onCreate() {
		super.onCreate()
		// Binds to contentView, which super.onCreate has inflated from getImplLayoutId.
		binding = DialogSearchAllDeleteBinding.bind(contentView)
		binding?.tvCancel?.setOnClickListener { dismiss() }
		binding?.tvClose?.setOnClickListener { dismiss() }
		binding?.tvConfirm?.let {
			// The callback runs before dismissal, and debouncing keeps a double tap from firing it
			// twice.
			ClickUtils.applySingleDebouncing(it) {
				callback.onConfirm()
				dismiss()
			}
		}
	}
}
