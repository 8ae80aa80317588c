/*
 * Fills one list row per GameV2Bean with its icon, name, category, short description, play count
 * and income text. It then shows either an unclaimed-reward tip or the reward card with the income
 * text, depending on item.isActivate. The adapter mixes in LoadMoreModule so a host can attach the
 * load-more footer. The row binding is rebuilt from holder.itemView on every bind, and each bind
 * also checks whether the item's package is installed before setting the tvGo label.
 */
package com.daltatix.yhyyb.home.classification

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.ItemGameListV2MoreStyleOutsideJumpBinding
import com.talratra.guang.adsource.mediatomsource.AppContext
import com.talratra.guang.adsource.mediatomsource.DeviceUtils
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.chad.library.adapter.base.module.LoadMoreModule
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class GameClassificationOutsideJumpAdapter :
    BaseQuickAdapter<GameV2Bean, BaseViewHolder>(R.layout.item_game_classification_item_style_outside_jump),
    LoadMoreModule {

    /**
     * Rows are recycled, so every view whose visibility or text depends on the item is set in both
     * branches below; otherwise a row could keep the state of the item it showed before.
     */
    override fun convert(holder: BaseViewHolder, item: GameV2Bean) {
        val itemGameListV2MoreStyleOutsideJumpBinding =
            ItemGameListV2MoreStyleOutsideJumpBinding.bind(holder.itemView)

        // 游戏图标
        itemGameListV2MoreStyleOutsideJumpBinding.ivGameIcon.apply {
            // The placeholder drawable fills the icon view until displayIconUrl has loaded.
            loadImage(
                this, item.displayIconUrl,
                placeHolder = R.drawable.bg_f4f4f4_c14,
            )
        }

        itemGameListV2MoreStyleOutsideJumpBinding.tvGameName.apply {
            text = item.productName
        }

        itemGameListV2MoreStyleOutsideJumpBinding.tvGameCategory.apply {
            text = item.appClassifyStrPlaceHolder()
        }

        itemGameListV2MoreStyleOutsideJumpBinding.tvGameSubTitle.apply {
            text = item.simpleDesc
        }

        itemGameListV2MoreStyleOutsideJumpBinding.tvGamePlayNum.apply {
            // The bean formats the play count itself, and a decoded suffix is appended to the
            // number.
            text = "${item.formatInPlayNumber()}${StringDecoder.decode("")}"
        }

        itemGameListV2MoreStyleOutsideJumpBinding.tvGameRedPacket.apply {
            text =
                "${item.displayIncome}${StringDecoder.decode("")}"
        }

        // Activated items show the unclaimed amount and hide both the reward card and the income
        // line; all other items do the reverse.
        if (item.isActivate) {
            itemGameListV2MoreStyleOutsideJumpBinding.tvRewardTips.apply {
                text = "${item.unclaimedMoney}${StringDecoder.decode("")}"
                visibility = View.VISIBLE
            }
            itemGameListV2MoreStyleOutsideJumpBinding.ivRewardCard.apply {
                visibility = View.GONE
            }
            itemGameListV2MoreStyleOutsideJumpBinding.tvGameRedPacket.apply {
                visibility = View.GONE
            }
        } else {
            itemGameListV2MoreStyleOutsideJumpBinding.tvRewardTips.apply {
                // The text is cleared as well as hidden, so a recycled row never carries an
                // earlier item's unclaimed amount.
                text = ""
                visibility = View.GONE
            }
            itemGameListV2MoreStyleOutsideJumpBinding.ivRewardCard.apply {
                visibility = View.VISIBLE
            }
            itemGameListV2MoreStyleOutsideJumpBinding.tvGameRedPacket.apply {
                visibility = View.VISIBLE
            }
        }

        val packageName = item.packageName
        // The install check uses the application context from AppContext, and its result feeds
        // only the tvGo label below.
        val isAppInstalled = DeviceUtils.isAppInstalled(AppContext.getContext(), packageName)
        itemGameListV2MoreStyleOutsideJumpBinding.tvGo.apply {
            text = StringDecoder.decode(
                if (!item.isActivate && !isAppInstalled) "" else ""
            )
        }
    }
}
