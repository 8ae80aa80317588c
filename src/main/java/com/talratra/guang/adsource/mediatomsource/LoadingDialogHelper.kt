/*
 * Process-wide helper that shows at most one loading dialog at a time. It holds the dialog only
 * through a weak reference. show closes any earlier dialog before opening a new one, and
 * dismissDialog closes the current one and clears the reference.
 */
package com.talratra.guang.adsource.mediatomsource

import android.app.Activity
import com.biz.base.LoadingDialog
import com.blankj.utilcode.util.ActivityUtils
import com.lxj.xpopup.XPopup
import java.lang.ref.WeakReference

object LoadingDialogHelper {

    private var dialogRef: WeakReference<LoadingDialog>? = null

    fun show(title: String = "", activity:Activity?=null) {
        // The earlier dialog is closed first, so repeated calls do not stack dialogs.
        dialogRef?.get()?.dismiss()
        // With no activity passed, the top activity is used. If neither exists, the method
        // returns, and the earlier dialog has already been closed.
        var activity=activity?:ActivityUtils.getTopActivity()?:return
        dialogRef = WeakReference(LoadingDialog(activity, title))
        val custom = dialogRef?.get()
        XPopup.Builder(activity)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(custom)
            .show()
    }

    fun dismissDialog() {
        dialogRef?.get()?.dismiss()
        dialogRef = null
    }

}
