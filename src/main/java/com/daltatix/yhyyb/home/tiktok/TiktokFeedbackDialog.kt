/*
 * Shows a centered XPopup dialog built from dialog_tiktok_feedback, whose only wired action is
 * tvKnown closing it. Callers open it through the companion showDialog.
 */
package com.daltatix.yhyyb.home.tiktok

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogTiktokFeedbackBinding
import com.lxj.xpopup.XPopup

class TiktokFeedbackDialog(context: Context) : CenterPopupView(context) {

    companion object {
        fun showDialog(context: Context) {
            XPopup.Builder(context).asCustom(TiktokFeedbackDialog(context)).show().show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_tiktok_feedback
    }

    override fun onCreate() {
        super.onCreate()
        // The binding wraps the popup's contentView, which holds the layout named by
        // getImplLayoutId. It stays local because only the click listener below needs it.
        val binding = DialogTiktokFeedbackBinding.bind(contentView)
        binding.tvKnown.setOnClickListener {
            dismiss()
        }
    }
}
