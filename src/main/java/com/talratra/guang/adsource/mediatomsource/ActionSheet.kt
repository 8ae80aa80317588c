/*
 * build runs each item's onInit with the builder's context before creating the sheet, so items are
 * initialized once per build, not per show. show resolves item names as string resources on the
 * current top activity and lists them in an AlertDialog. Each tap goes to that item's onClick with
 * the activity.
 */
package com.talratra.guang.adsource.mediatomsource

import android.app.AlertDialog
import android.content.Context

/** 操作面板：在栈顶 Activity 上以列表对话框列出各项，点击即执行该项 */
class ActionSheet private constructor(
    private val title: String,
    private val items: List<SheetItem>,
    private val cancelable: Boolean,
) {

    fun show() {
        // With no top activity the call returns and nothing is shown.
        val activity = AppContext.getTopActivity() ?: return
        val names = items.map { activity.getString(it.name) }.toTypedArray()
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setCancelable(cancelable)
            .setItems(names, null)
            .create()
        dialog.setOnShowListener {
            // The list view is only ready once the dialog is shown, so the listener is attached
            // here; since setItems got no listener, the dialog closes only when onClick returns
            // true.
            dialog.listView.setOnItemClickListener { _, _, position, _ ->
                if (items[position].onClick(activity)) dialog.dismiss()
            }
        }
        dialog.show()
    }

    class Builder(private val context: Context) {
        private var title: String = ""
        private var items: List<SheetItem> = emptyList()
        private var cancelable: Boolean = true

        fun title(title: String) = apply { this.title = title }

        fun items(items: List<SheetItem>) = apply { this.items = items }

        fun cancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun build(): ActionSheet {
            items.forEach { it.onInit(context) }
            return ActionSheet(title, items, cancelable)
        }
    }
}
