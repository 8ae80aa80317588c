/*
 * Single-layout list adapter with load-more for GameV2Bean rows. Each bind fills in the icon,
 * name, category, description, play count and income. Depending on isActivate, the row shows
 * either an unclaimed-reward tip or the reward card and red-packet text. The go-button label is
 * chosen from the activation state and whether the game's package is installed on the device.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.ItemGameListV2MoreStyleOutsideJumpBinding
import com.talratra.guang.adsource.mediatomsource.AppContext
import com.talratra.guang.adsource.mediatomsource.DeviceUtils
import com.chad.library.adapter.base.module.LoadMoreModule
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.loadImage

/**
 * 跳出-游戏列表
 */
class GameListMoreOutsideJumpAdapter : BaseQuickAdapter<GameV2Bean, BaseViewHolder>(R.layout.item_game_list_v2_more_style_outside_jump), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: GameV2Bean) {
        val binding = ItemGameListV2MoreStyleOutsideJumpBinding.bind(holder.itemView)
        loadImage(
            binding.ivGameIcon,
            item.displayIconUrl,
            errRes = R.drawable.bg_f4f4f4_c14
        )
        binding.tvGameName.text = item.productName
        // The category text comes from the bean's placeholder helper.
        binding.tvGameCategory.text = item.appClassifyStrPlaceHolder()
        binding.tvGameSubTitle.text = item.simpleDesc
        binding.tvGamePlayNum.text = item.formatInPlayNumber() + StringDecoder.decode("")
        binding.tvGameRedPacket.text = item.displayIncome + StringDecoder.decode("")

        // Both branches set all three visibilities and the tip text, because recycled holders keep
        // their previous state.
        if (item.isActivate) {
            // 待领取的收益
            binding.tvRewardTips.text = "${item.unclaimedMoney}${StringDecoder.decode("")}"

            binding.tvRewardTips.visibility = View.VISIBLE
            binding.ivRewardCard.visibility = View.GONE
            binding.tvGameRedPacket.visibility = View.GONE
        } else {
            // The tip is cleared as well as hidden so a recycled row carries no old amount.
            binding.tvRewardTips.text = ""

            binding.tvRewardTips.visibility = View.GONE
            binding.ivRewardCard.visibility = View.VISIBLE
            binding.tvGameRedPacket.visibility = View.VISIBLE
        }

        // The package check runs on every bind, so a row that is bound again reflects a game
        // installed or removed in the meantime.
        val isInstalled = DeviceUtils.isAppInstalled(AppContext.getContext(), item.packageName)
        // One decoded label is used only when the game is neither activated nor installed;
        // activated or installed games get the other label.
        binding.tvGo.text = StringDecoder.decode(if (!item.isActivate && !isInstalled) "" else "")
    }
}
