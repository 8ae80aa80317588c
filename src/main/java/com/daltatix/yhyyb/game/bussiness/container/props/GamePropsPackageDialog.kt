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
import unnamed.GameProps
import unnamed.ImageLoader
import unnamed.NumberFormatter
import unnamed.Popups
import com.talratra.guang.adsource.mediatomsource.StringDecoder

@SuppressLint("ViewConstructor")
class GamePropsPackageDialog(
    context: Context,
    private val gamePropsPos: List<GameProps>
) :
    FullScreenPopupView(context) {

    companion object {

        fun show8(context: Context, gamePropsPos: List<GameProps>) {
            Popups.Builder(context)
                .setDismissOnTouchOutside(false)
                .setHasShadow(false)
                .setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
                .asCustom(GamePropsPackageDialog(context, gamePropsPos))
                .show()
        }
    }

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
        binding.rvPropsPackage.layoutManager = GridLayoutManager(context, 2)
        binding.rvPropsPackage.adapter = adapter
        adapter.setNewInstance(ArrayList<GameProps>().also { it.addAll(gamePropsPos) })
    }

    class GamePropsAdapter : BaseQuickAdapter<GameProps, BaseViewHolder>(R.layout.wan_game_business_layout_props_item_3) {
        override fun convert(holder: BaseViewHolder, item: GameProps) {
            val binding = WanGameBusinessLayoutPropsItem3Binding.bind(holder.itemView)
            ImageLoader
                .with(context)
                .load(item.imageUrl)
                .into(binding.ivProps)
            binding.tvPropsName.text = item.name
            if (item.count <= 0) {
                binding.tvPropsTag.visibility = View.GONE
            } else {
                binding.tvPropsTag.visibility = View.VISIBLE
                binding.tvPropsTag.text = StringDecoder.decode("") + NumberFormatter.format(item.count)
            }
        }

    }
}
