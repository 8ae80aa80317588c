/*
 * Binds a "today" game list row: convert only handles items whose itemType is 4 and which are
 * CountedConfig, wraps the row's existing view in a view binding, and sets the time label. It then
 * fills four fixed name and image slots from the product list in order and hides the slots that
 * have no product. Products past the fourth are ignored.
 */
package com.talratra.guang.adsource.mediatomsource

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jiujiuquwan.wzkj.R
import com.daltatix.yhyyb.databinding.ItemOutsideJumpGameListTodayNewBinding

/**
 * 游戏列表今日推荐Provider
 * 负责展示最多4个游戏的列表
 * 扩展BaseBannerItemBinder，提供游戏列表的数据绑定和UI展示
 */
class GameListTodayProvider : BaseBannerItemBinder() {

    /**
     * 获取Provider处理的项目类型
     * @return 项目类型4
     */
    override val itemViewType: Int
        get() = 4

    /**
     * 获取布局资源ID
     * 返回游戏列表项的布局资源
     *
     * @return 布局资源ID
     */
    override val layoutId: Int
        get() = R.layout.dn

    /**
     * 数据绑定转换方法
     * 将数据模型绑定到视图上，处理游戏推荐列表显示
     * @param helper ViewHolder助手
     * @param data 要绑定的数据项
     */
    override fun convert(helper: BaseViewHolder, data: BannerMultiItem) {
        // Returning here before binding means options is only read once the smart cast to
        // CountedConfig has succeeded, and rows of other types are left as they are.
        if (data.itemType != itemViewType || data !is CountedConfig) return

        // bind attaches to the view the holder already has and does not inflate a new one, so each
        // call writes into the same recycled widgets.
        val binding = ItemOutsideJumpGameListTodayNewBinding.bind(helper.itemView)

        // 设置时间
        binding.tvTime.text =
            if (data.options.beginTimeStr != StringDecoder.decode("")
                && data.options.beginTimeStr != StringDecoder.decode("")
            ) {
                StringDecoder.decode("")
            } else {
                data.options.beginTimeStr
            }

        // 设置游戏列表数据
        data.options.productList.forEachIndexed { index, gameInfo ->
            val gameName = gameInfo.productName
            val gameImage = gameInfo.bannerUrl

            // Indices above 3 match no branch, so with six products only the first four are shown.
            when (index) {
                0 -> {
                    binding.tvGame1.text = gameName
                    loadImage(binding.ivGame1, gameImage)
                }

                1 -> {
                    binding.tvGame2.text = gameName
                    loadImage(binding.ivGame2, gameImage)
                }

                2 -> {
                    binding.tvGame3.text = gameName
                    loadImage(binding.ivGame3, gameImage)
                }

                3 -> {
                    binding.tvGame4.text = gameName
                    loadImage(binding.ivGame4, gameImage)
                }
            }
        }

        // 隐藏空的游戏项
        for (index in data.options.productList.size until 4) {
            // The range starts at the list size, so two products hide slots 2 and 3, and four or
            // more products give an empty range that hides nothing.
            when (index) {
                0 -> {
                    binding.ivGame1.visibility = View.GONE
                    binding.tvGame1.visibility = View.GONE
                }

                1 -> {
                    binding.ivGame2.visibility = View.GONE
                    binding.tvGame2.visibility = View.GONE
                }

                2 -> {
                    binding.ivGame3.visibility = View.GONE
                    binding.tvGame3.visibility = View.GONE
                }

                3 -> {
                    binding.ivGame4.visibility = View.GONE
                    binding.tvGame4.visibility = View.GONE
                }
            }
        }
    }
}
