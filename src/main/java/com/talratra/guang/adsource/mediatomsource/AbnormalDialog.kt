/*
 * Shows an abnormal-state message. The companion's show first dismisses any dialog tracked in
 * currentDialog, then shows the text as a short toast rather than opening this dialog. When the
 * dialog itself is shown, onCreate puts info in tvInfo and blocks dismissal by outside touch or
 * the back key.
 */
package com.talratra.guang.adsource.mediatomsource

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogContainerAbnormalBinding
import java.lang.ref.WeakReference

/**
 * 异常展示弹窗（show 通过 ToastUtil 提示，不展示弹窗本身）
 */
@SuppressLint("ViewConstructor")
class AbnormalDialog(context: Context, private val info: String) : BaseDialog(context) {
    private var binding: WanGameBusinessDialogContainerAbnormalBinding? = null

    companion object {

        /**
         * Held weakly so this static reference does not keep the dialog or its Context from being
         * garbage-collected.
         */
        private var currentDialog: WeakReference<AbnormalDialog>? = null

        fun show(context: Context, info: String) {

            if (currentDialog != null) {
                dismissCurrent()
            }

            ToastUtil.showShortToast(context, info)
        }

        fun dismissCurrent() {
            if (currentDialog == null) return
            currentDialog?.get()?.dismiss()
            // Cleared after dismissing so the next show call skips the dismissal step.
            currentDialog = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window?.setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION)
        super.onCreate(savedInstanceState)
        val ui = WanGameBusinessDialogContainerAbnormalBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(ui.root)
        setCanceledOnTouchOutside(false)
        ui.tvInfo.text = info
    }

    // 屏蔽返回键
    override fun onBackPressed() {
    }
}
