/*
 * Fills each task-plan row in a list, giving it either a completed or a pending look depending on
 * isCompleted(). For each bound row, convert binds the views, sets the row number, the reward and
 * status text with their colors, and the marker icons. The title comes from taskKey in both
 * states.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.ItemOutsideJumpDetailBinding
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class OutsideJumpDetailAdapter : BaseQuickAdapter<GameV2Bean.TaskPlan, BaseViewHolder>(R.layout.item_outside_jump_detail) {

    override fun convert(holder: BaseViewHolder, item: GameV2Bean.TaskPlan) {
        // Binding the recycled itemView on every call lets one row layout serve any item.
        val binding = ItemOutsideJumpDetailBinding.bind(holder.itemView)
        // Both branches set the same views, so a recycled row keeps no visibility or color from
        // its previous state.
        if (item.isCompleted()) {
            binding.tvNum.visibility = View.GONE
            // The number is layoutPosition plus one, so the first row shows 1; it is set even
            // though it stays hidden.
            binding.tvNum.text = holder.layoutPosition.plus(1).toString()
            binding.ivFinish.visibility = View.VISIBLE
            binding.tvReward.text = StringDecoder.decode("") + item.taskValue + ""
            binding.tvReward.setTextColor(Color.parseColor(StringDecoder.decode("")))
            binding.tvStatus.text = StringDecoder.decode("")
            binding.tvStatus.setTextColor(Color.parseColor(StringDecoder.decode("")))
            binding.ivRewardCard.visibility = View.GONE
        } else {
            binding.tvNum.visibility = View.VISIBLE
            binding.tvNum.text = holder.layoutPosition.plus(1).toString()
            binding.ivFinish.visibility = View.GONE
            // Here taskValue comes before the decoded text; the completed branch puts it after.
            binding.tvReward.text = item.taskValue + StringDecoder.decode("")
            binding.tvReward.setTextColor(Color.parseColor(StringDecoder.decode("")))
            binding.tvStatus.text = StringDecoder.decode("")
            binding.tvStatus.setTextColor(Color.parseColor(StringDecoder.decode("")))
            binding.ivRewardCard.visibility = View.VISIBLE
        }
        binding.tvTitle.text = item.taskKey
    }
}
