/*
 * Shows a full-screen popup that lists game props in a two-column grid. The companion show builds
 * the XPopup so that touches outside the popup are ignored and no shadow is drawn, then gives it a
 * new dialog holding the list. onCreate binds the inflated layout, makes the close button dismiss
 * the popup, and passes a copy of the list to GamePropsAdapter. The adapter draws one cell per
 * prop with its image and name, plus a count tag when the count is positive.
 */
package com.daltatix.yhyyb.game.bussiness.container.props

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogPropsPackageBinding
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutPropsItem3Binding
import com.bumptech.glide.Glide
import com.talratra.guang.adsource.mediatomsource.FormatUtils
import com.talratra.guang.adsource.mediatomsource.GameProps
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/**
 * gamePropsPos is only read in onCreate; the adapter gets its own ArrayList copy, so adding or
 * removing adapter rows leaves the caller's list unchanged.
 */
@SuppressLint("ViewConstructor")
class GamePropsPackageDialog(
    context: Context,
    private val gamePropsPos: List<GameProps>
) :
    FullScreenPopupView(context) {

    companion object {

        fun show(context: Context, gamePropsPos: List<GameProps>) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .asCustom(GamePropsPackageDialog(context, gamePropsPos))
                .show()
        }
    }

    /**
     * FullScreenPopupView inflates this layout before onCreate runs, so the bindings below need it
     * to contain ivClose and rvPropsPackage.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_props_package
    }

    override fun onCreate() {
        super.onCreate()

        val binding = WanGameBusinessDialogPropsPackageBinding.bind(contentView)
        binding.ivClose.setOnClickListener {
            dismiss()
        }

        val adapter = GamePropsAdapter()
        // With two columns, five props fill three rows and the last row holds one cell.
        binding.rvPropsPackage.layoutManager = GridLayoutManager(context, 2)
        binding.rvPropsPackage.adapter = adapter
        adapter.setNewInstance(ArrayList<GameProps>().also { it.addAll(gamePropsPos) })
    }

    class GamePropsAdapter : BaseQuickAdapter<GameProps, BaseViewHolder>(R.layout.wan_game_business_layout_props_item_3) {
        override fun convert(holder: BaseViewHolder, item: GameProps) {
            val binding = WanGameBusinessLayoutPropsItem3Binding.bind(holder.itemView)
            // Each bind starts a new load into ivProps; Glide drops the earlier request on that
            // view, so a recycled cell does not show a stale image.
            Glide
                .with(context)
                .load(item.propsPictureUrl)
                .into(binding.ivProps)
            binding.tvPropsName.text = item.propsName
            // Both branches set visibility because cells are recycled: a count of 0 or less hides
            // the tag, while 3 shows it as the decoded prefix followed by
            // FormatUtils.formatNumber(3).
            if (item.propsNum <= 0) {
                binding.tvPropsTag.visibility = View.GONE
            } else {
                binding.tvPropsTag.visibility = View.VISIBLE
                binding.tvPropsTag.text = StringDecoder.decode("") + FormatUtils.formatNumber(item.propsNum)
            }
        }

    }
}
