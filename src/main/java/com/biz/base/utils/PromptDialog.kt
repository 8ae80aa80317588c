/*
 * A centered confirm-or-cancel popup built from strings and callbacks supplied by the caller. The
 * subtitle row is hidden when its text is empty. Each button runs its callback first and then
 * dismisses the dialog.
 */
package com.biz.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.biz.base.R
import com.biz.base.databinding.DialogPromptBinding
import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class PromptDialog(
    context: Context, private val title: String, private val subTitle: String, private val confirmText: String, private val cancelText: String, private val confirmCallback: () -> Unit, private val cancelCallback: () -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_prompt

    override fun onCreate() {
        super.onCreate()
        val binding = DialogPromptBinding.bind(contentView)
        binding.apply {
            tvTitle.text = title
            tvSubTitle.text = subTitle
            tvSubTitle.visibility = if (subTitle.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            tvConfirm.text = confirmText
            tvCancel.text = cancelText
            // Debounced so that rapid taps fire the callback at most once within the debounce
            // window.
            ClickUtils.applySingleDebouncing(tvCancel) {
                // The callback runs before dismiss, so it sees the dialog still showing.
                cancelCallback()
                this@PromptDialog.dismiss()
            }
            ClickUtils.applySingleDebouncing(tvConfirm) {
                confirmCallback()
                this@PromptDialog.dismiss()
            }
        }
    }

}
