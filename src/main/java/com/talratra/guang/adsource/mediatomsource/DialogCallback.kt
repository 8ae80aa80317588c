/*
 * Dialog outcome listener; onCancel is optional and does nothing by default.
 */
package com.talratra.guang.adsource.mediatomsource

/**
 * 对话框回调接口
 */
interface DialogCallback {
    fun onConfirm()
    fun onCancel() {}
    fun onDismiss()
}
