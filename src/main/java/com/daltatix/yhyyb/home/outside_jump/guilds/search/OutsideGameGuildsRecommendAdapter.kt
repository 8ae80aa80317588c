/*
 * Binds each recommended guild row: icon, name, member count as current/max, owner nickname and
 * description, and a debounced tap that opens a page for the guild's id. Each item's checked flag
 * records whether its description is expanded. Tapping the description area flips that flag
 * through expandDescription or closeDescription, and their notifyItemChanged call makes convert
 * run again and redraw the row. The toggle is wired only when the measured description reaches the
 * width limit; otherwise the arrow is hidden.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds.search

import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemListRecommendGuildBinding
import com.daltatix.yhyyb.utils.WanUtil
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.chad.library.adapter.base.module.LoadMoreModule
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.getPixelSize

/**
 * 外链搜索公会推荐列表适配器
 */
class OutsideGameGuildsRecommendAdapter() : BaseQuickAdapter<OutsideGameGuildsSearchViewModel.GuildItem, BaseViewHolder>(R.layout.item_list_recommend_guild), LoadMoreModule {
    /**
     * 展开描述
     */
    private fun expandDescription(position: Int) {
        // getOrNull ignores positions outside the list, such as -1 from a holder that is no longer
        // laid out; the visual change comes from convert reading checked again.
        data.getOrNull(position)?.let {
            it.checked = true
            notifyItemChanged(position)
        }
    }

    /**
     * 关闭描述
     */
    private fun closeDescription(position: Int) {
        data.getOrNull(position)?.let {
            it.checked = false
            notifyItemChanged(position)
        }
    }

    override fun convert(holder: BaseViewHolder, item: OutsideGameGuildsSearchViewModel.GuildItem) {
        // The binding is rebuilt from the recycled itemView on every call, so each property set
        // below is set in both branches to overwrite what a previous row left behind.
        ItemListRecommendGuildBinding.bind(holder.itemView).let {
            loadImage(it.ivGuildIcon, item.guild.headPortrait)
            it.tvGuildsName.text = item.guild.name
            it.tvGuildsNum.text = StringDecoder.decode("") + item.guild.userCount + "/" + item.guild.maxUserCount
            it.tvGuildsPresident.text = StringDecoder.decode("") + item.guild.ownerUserNickname
            it.tvGuildsIntroduction.text = item.guild.description

            // 描述是否展开
            if (item.checked) {
                it.tvGuildsIntroduction.maxLines = Int.MAX_VALUE
                it.ivArrow.rotation = 180f
            } else {
                it.tvGuildsIntroduction.maxLines = 1
                it.ivArrow.rotation = 0f
            }

            // 计算描述文本长度，长度超过一行则支持展开
            val width = context.getPixelSize(R.dimen.wan_dp_289)
            // Pixel width of the whole description on one line; any exception gives 0f, which
            // keeps the arrow hidden. For example, text measuring 900 against a width of 867 shows
            // the arrow and enables the toggle.
            val descriptionLength = try {
                it.tvGuildsIntroduction.paint.measureText(item.guild.description)
            } catch (e: Exception) {
                0f
            }
            if (descriptionLength >= width) {
                it.ivArrow.visibility = View.VISIBLE
                it.clGuildsIntroduction.setOnClickListener { view ->
                    if (item.checked) {
                        // layoutPosition is read at click time, so the toggle hits the row where
                        // this holder sits now rather than where it was first bound.
                        closeDescription(holder.layoutPosition)
                    } else {
                        expandDescription(holder.layoutPosition)
                    }
                }
            } else {
                it.ivArrow.visibility = View.GONE
                // Replaces any listener left by a recycled row, so a short description cannot be
                // toggled.
                it.clGuildsIntroduction.setOnClickListener { }
            }

            // 列表点击事件
            ClickUtils.applySingleDebouncing(it.root) {
                WanUtil.openTimedTaskPage(holder.itemView.context, StringDecoder.decode(""), item.guild.id)
            }
        }

    }
}
