/*
 * Shows a full-screen popup listing the products of a ProductGroup, where tapping a row opens an
 * order page for that product; there are also a "more" button and a close button. The companion
 * keeps at most one popup through a weak reference. show replaces any earlier popup, and
 * dismissDialog dismisses the tracked popup and forgets it. onCreate binds the title and button
 * text from the group, fills the nested adapter with a copy of the product list, and marks the
 * guide as shown in SettingsStore. doAfterShow sends a tracking event. Only the more button
 * reaches the caller, through onMoreClick before the popup is dismissed.
 */
package com.daltatix.yhyyb.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.biz.base.widget.GameScoreRatingBar
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogCplGameGuideBinding
import com.daltatix.yhyyb.utils.WanUtil
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.ProductGroup
import com.talratra.guang.adsource.mediatomsource.ProductInfo
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import java.lang.ref.WeakReference
import java.util.ArrayList

@SuppressLint("ViewConstructor")
class CPLGameGuideDialog(
    context: Context,
    private val bean: ProductGroup,
    private val callback: CPLGameGuideCallback
) : FullScreenPopupView(context) {

    companion object CPLGameGuideHelper {
        private var weakDialog: WeakReference<BasePopupView>? = null

        fun dismissDialog() {
            if (weakDialog == null) {
                return
            }
            val view = weakDialog?.get()
            view?.dismiss()
            weakDialog = null
        }

        fun show(context: Context, group: ProductGroup, callback: CPLGameGuideCallback) {
            if (weakDialog != null) {
                dismissDialog()
            }
            val popup = XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))   // 背景颜色
                .asCustom(CPLGameGuideDialog(context, group, callback))
                .show()
            weakDialog = WeakReference(popup)
        }

        /**
         * Reflects only whether a reference is held, which stays true from show until
         * dismissDialog runs.
         */
        fun isShowing(): Boolean {
            return weakDialog != null
        }
    }

    /**
     * Lazy, so the adapter is created the first time onCreate touches it.
     */
    private val adapter: CPLGameGuideListAdapter by lazy {
        CPLGameGuideListAdapter()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_cpl_game_guide
    }

    override fun onCreate() {
        super.onCreate()
        val binding = DialogCplGameGuideBinding.bind(contentView)
        binding.rvGameList.layoutManager = LinearLayoutManager(context)
        binding.rvGameList.adapter = adapter
        adapter.setOnItemClickListener { _, view, position ->
            if (!DebouncingUtils.isValid(view, 800)) {
                return@setOnItemClickListener
            }
            // A null element or a value that is not ProductInfo is skipped, and then no page is
            // opened and no event is sent.
            val item = adapter.data[position] as? ProductInfo
            if (item != null) {
                // The dialog stays open after the order page opens; only the more and close
                // buttons dismiss it.
                WanUtil.openOrderPage(
                    context,
                    StringDecoder.decode(""),
                    item.periodId,
                    StringDecoder.decode("")
                )
                EventTracker.newEvent(StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putInt(StringDecoder.decode(""), item.periodNum)
                    .send()
            }
        }

        // Both texts come from the group given to show, so they stay fixed for this instance.
        binding.tvTitle.text = bean.title
        binding.tvMore.text = bean.button
        ClickUtils.applySingleDebouncing(binding.ivMore) {
            // onMoreClick fires before dismissal; the callback has no dismiss method, so this is
            // the only route by which the caller is told anything.
            callback.onMoreClick()
            dismissDialog()
            EventTracker.newEvent(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .send()
        }

        // Closes without notifying the callback.
        binding.ivClose.setOnClickListener {
            dismissDialog()
        }

        // Copies the group's list into a new ArrayList, so the adapter holds its own list; an
        // empty productList leaves the RecyclerView empty.
        adapter.setNewInstance(ArrayList<ProductInfo>().apply{
            addAll(bean.productList)
        })
        // Marked when the view is built, before the popup finishes showing, unlike the event sent
        // in doAfterShow.
        SettingsStore.getInstance().markCplGameGuideShown()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        EventTracker.newEvent(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .send()
    }

    interface CPLGameGuideCallback {
        /**
         * 查看更多点击
         */
        fun onMoreClick()
    }

    /**
     * Binds each ProductInfo to one row; every view lookup is null-tolerant, so a row layout
     * without one of these ids simply skips that field.
     */
    class CPLGameGuideListAdapter : BaseQuickAdapter<ProductInfo, BaseViewHolder>(R.layout.item_dialog_cpl_game_guide) {
        override fun convert(holder: BaseViewHolder, item: ProductInfo) {
            holder.getViewOrNull<ImageView>(R.id.ivGameIcon)?.let{
                loadImage(it, item.iconUrl, placeHolder = R.drawable.bg_f4f4f4_c6)
            }
            holder.getViewOrNull<TextView>(R.id.tvGameName)?.let {
                it.text = item.productName
            }
            holder.getViewOrNull<TextView>(R.id.tvGameSubTitle)?.let {
                it.text = item.simpleDesc
            }
            holder.getViewOrNull<TextView>(R.id.tvMoney)?.let {
                // The money text is incomeStr followed by a fixed decoded suffix.
                it.text = item.incomeStr + StringDecoder.decode("")
            }
            holder.getViewOrNull<GameScoreRatingBar>(R.id.gameScoreRatingBar)?.let {
                // The rating bar receives both the star value and the starScore of the item.
                it.updateScore(item.star, item.starScore)
            }
        }
    }
}
