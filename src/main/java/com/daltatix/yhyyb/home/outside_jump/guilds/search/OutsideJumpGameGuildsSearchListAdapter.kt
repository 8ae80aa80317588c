/*
 * Binds each GuildInfo3 search result to a list row that shows the icon, name, description, owner
 * nickname and guild number.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds.search

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemOutsideGameGuildsSearchResultListBinding
import com.talratra.guang.adsource.mediatomsource.GuildInfo3
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class OutsideJumpGameGuildsSearchListAdapter : BaseQuickAdapter<GuildInfo3, BaseViewHolder>(R.layout.item_outside_game_guilds_search_result_list) {
    /**
     * The owner and id labels are built by putting the output of StringDecoder.decode in front of
     * ownerUserNickname and guildNo.
     */
    override fun convert(holder: BaseViewHolder, item: GuildInfo3) {
        // Binds to the itemView the holder already has, so nothing is inflated again when a row is
        // reused.
        val binding = ItemOutsideGameGuildsSearchResultListBinding.bind(holder.itemView)
        //公会图标
        val ivGuildsIcon = binding.ivGuildsIcon
        // Loads headPortrait into the icon and passes the drawable bg_f4f4f4_c8 as the last
        // argument.
        loadImage(
            ivGuildsIcon,
            item.headPortrait,
            null,
            0,
            R.drawable.bg_f4f4f4_c8
        )
        //标题
        binding.tvGuildsName.text = item.name
        //副标题
        binding.tvGameSubTitle.text = item.description
        //公会长
        binding.tvGuildsLeader.text = StringDecoder.decode("") + item.ownerUserNickname
        //公会id
        binding.tvGuildsId.text = StringDecoder.decode("") + item.guildNo
    }
}
