/*
 * Shows a full-screen popup that slides in from the bottom and lists the Payload's game categories
 * as a three-column grid of toggleable items, then reports the chosen categories, or a cancel, to
 * the Callback. The companion keeps a weak reference to the last popup it showed, so show replaces
 * any open one and dismissCurrent can close it from anywhere. onCreate wires the grid, both
 * buttons and item clicks. Each item click flips that item's selected flag, redraws the list and
 * re-checks whether confirm is enabled. Tracking events are sent on show, confirm and cancel.
 */
package com.daltatix.yhyyb.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogGameIntentionBinding
import com.talratra.guang.adsource.mediatomsource.Payload
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.ClassifyItem2
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.SelectableItem
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import java.lang.ref.WeakReference

/**
 * @description 游戏意向弹窗。
 */
@SuppressLint("ViewConstructor")
class GameIntentionDialog(
    context: Context,
    private val likeGameClassifyBean: Payload,
    val callback: Callback,
) : FullScreenPopupView(context) {

    companion object {
        /**
         * Set by show and cleared only by dismissCurrent; being weak, it does not keep the popup
         * view alive.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        /**
         * Reports only whether a reference is held; it does not look at the referenced view.
         */
        fun isCurrentShowing(): Boolean {
            return null != weakDialog
        }

        fun dismissCurrent() {
            if (null == weakDialog) {
                return
            }
            // If the view has already been collected, get() yields null and nothing is dismissed,
            // but the reference is still cleared below.
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        /**
         * @description 显示游戏意向弹窗。
         * @param likeGameClassifyBean 游戏分类数据
         */
        fun show(
            context: Context,
            likeGameClassifyBean: Payload,
            callback: Callback,
        ) {
            // Closing the previous popup first means only one popup is tracked at a time.
            if (null != weakDialog) {
                dismissCurrent()
            }
            // Neither an outside touch nor back closes it, so the buttons close it through
            // dismissCurrent.
            val view = XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(
                    GameIntentionDialog(
                        context = context,
                        likeGameClassifyBean = likeGameClassifyBean,
                        callback = callback,
                    )
                )
                .show()
            weakDialog = WeakReference(view)
        }
    }

    /**
     * Holds SelectableItem wrappers whose selected flags are the dialog's whole selection state.
     */
    private val adapter = GameIntentionListAdapter()

    /**
     * Runs once the popup is shown and sends a tracking event.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        EventTracker.newEvent(StringDecoder.decode(""))
            .put(StringDecoder.decode(""), StringDecoder.decode(""))
            .send()
    }

    override fun onCreate() {
        super.onCreate()
        val binding = DialogGameIntentionBinding.bind(contentView).apply {
            rvGameList.layoutManager = GridLayoutManager(context, 3)
            rvGameList.adapter = adapter
            ClickUtils.applySingleDebouncing(tvConfirm) {
                // Keeps list order: with A, B and C where B and C are selected, the result is
                // [B.item, C.item].
                val selectedData = adapter.data.filter { it.selected }.map { it.item }
                // A second guard besides the disabled button, so onConfirm never receives an empty
                // list.
                if (selectedData.isEmpty()) {
                    return@applySingleDebouncing
                }
                // The callback runs before the popup is dismissed and before the event is sent.
                callback.onConfirm(selectedData)
                dismissCurrent()
                EventTracker.newEvent(StringDecoder.decode(""))
                    .put(StringDecoder.decode(""), StringDecoder.decode(""))
                    .put(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    .send()
            }
            // Cancel calls back whatever the current selection is.
            ClickUtils.applySingleDebouncing(tvCancel) {
                callback.onCancel()
                dismissCurrent()
                EventTracker.newEvent(StringDecoder.decode(""))
                    .put(StringDecoder.decode(""), StringDecoder.decode(""))
                    .put(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    .send()
            }
        }
        // Positions outside the data are ignored through getOrNull.
        adapter.setOnItemClickListener { _, _, position ->
            val itemData = adapter.data.getOrNull(position) ?: return@setOnItemClickListener
            itemData.selected = !itemData.selected
            // Rebinds every cell so convert re-applies the selection overlay.
            adapter.notifyDataSetChanged()
            refreshConfirmBtn(binding)
        }
        // Wraps each category in classifyList, in order, as the adapter's fresh list.
        adapter.setNewInstance(
            arrayListOf<SelectableItem>().apply {
                addAll(
                    likeGameClassifyBean.classifyList.map {
                        SelectableItem(it)
                    }
                )
            }
        )
        // Sets the confirm button's starting state from the initial flags.
        refreshConfirmBtn(binding)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_game_intention
    }

    private fun refreshConfirmBtn(binding: DialogGameIntentionBinding) {
        // Any one selected item enables confirm and switches its text color; otherwise it is
        // disabled with the other color.
        val selectedItem: SelectableItem? = adapter.data.firstOrNull { it.selected }
        if (null != selectedItem) {
            binding.tvConfirm.isEnabled = true
            binding.tvConfirm.setTextColor(Color.parseColor(StringDecoder.decode("")))
        } else {
            binding.tvConfirm.isEnabled = false
            binding.tvConfirm.setTextColor(Color.parseColor(StringDecoder.decode("")))
        }
    }

    /**
     * Receives the wrapped ClassifyItem2 values on confirm, or a call with no data on cancel.
     */
    interface Callback {
        fun onConfirm(selectedData: List<ClassifyItem2>)
        fun onCancel()
    }

}
