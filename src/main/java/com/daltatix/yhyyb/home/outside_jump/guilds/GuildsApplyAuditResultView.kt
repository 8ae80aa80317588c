/*
 * Shows a popup that lists the results of guild applications and says whether each one passed.
 * show fills the list and picks one of two header and button setups: one if any entry has pass ==
 * 1, the other if none does. It caps the list height and attaches the view to the container. The
 * tvGo button calls the matching ResultCallback method and then dismisses. Set callback before the
 * user can tap.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogGuildsApplyAuditResultBinding
import com.daltatix.yhyyb.databinding.ItemGuildsApplyAuditResultBinding
import com.talratra.guang.adsource.mediatomsource.GuildInfo
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.getPixelSize

class GuildsApplyAuditResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: DialogGuildsApplyAuditResultBinding =
        DialogGuildsApplyAuditResultBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * May be null. In that case tvGo only dismisses the popup.
     */
    var callback: ResultCallback? = null

    fun dismiss() {
        visibility = GONE
        this.parent?.let {
            if (it is ViewGroup) {
                it.removeView(this)
            }
        }
    }

    /**
     * Call this once per instance. Each call builds a new adapter and adds this view to container.
     */
    fun show(
        container: FrameLayout,
        resultList: MutableList<GuildInfo>,
    ) {
        val adapter = GuildsApplyAuditListAdapter()
        binding.rvList.adapter = adapter
        binding.rvList.layoutManager = LinearLayoutManager(context)
        adapter.setNewInstance(resultList)

        // Any single passed entry is enough to choose the "passed" layout. The list order does not
        // matter for this check.
        val firstPass = resultList.find {
            it.pass == 1
        }
        if (firstPass != null) {
            // 有通过的
            binding.iv1.visibility = VISIBLE
            binding.v2.visibility = VISIBLE
            (binding.tvTitle.layoutParams as? LayoutParams)?.let {
                // The title moves down (59dp instead of 24dp) to make room for iv1 and v2, which
                // are only shown in this case.
                it.topMargin = context.getPixelSize(R.dimen.wan_dp_59)
                binding.tvTitle.layoutParams = it
            }
            binding.tvGo.text = StringDecoder.decode("")
            ClickUtils.applySingleDebouncing(binding.tvGo) {
                callback?.onPrimaryClick()
                dismiss()
            }
        } else {
            // 未通过
            binding.iv1.visibility = GONE
            binding.v2.visibility = GONE
            (binding.tvTitle.layoutParams as? LayoutParams)?.let {
                it.topMargin = context.getPixelSize(R.dimen.wan_dp_24)
                binding.tvTitle.layoutParams = it
            }
            binding.tvGo.text = StringDecoder.decode("")
            ClickUtils.applySingleDebouncing(binding.tvGo) {
                callback?.onSecondaryClick()
                dismiss()
            }
        }

        // The list height is item count × 37dp, capped at 164dp. For example, 3 results give
        // 111dp, which fits. 5 results give 185dp, which is capped at 164dp, and the list scrolls.
        // An empty list gets height 0.
        val itemHeight = context.getPixelSize(R.dimen.wan_dp_37)
        val maxHeight = context.getPixelSize(R.dimen.wan_dp_164)
        val maxListHeight = resultList.size * itemHeight
        val lp = binding.rvList.layoutParams
        if (lp is LayoutParams) {
            lp.height = if (maxListHeight > maxHeight) maxHeight else maxListHeight
            binding.rvList.layoutParams = lp
        }

        ClickUtils.applySingleDebouncing(binding.ivClose) {
            dismiss()
        }

        // Consumes taps on the popup background so they do not fall through to the container's
        // other children.
        binding.root.setOnClickListener { }

        container.addView(this)
    }

    /**
     * onPrimaryClick fires when at least one application passed, and onSecondaryClick when none
     * did. The popup dismisses itself after either one.
     */
    interface ResultCallback {
        fun onPrimaryClick()
        fun onSecondaryClick()
    }

    /**
     * Styles each row by its pass flag. pass == 1 gets the yellow dot and tinted background. Any
     * other value gets the grey dot and a transparent background.
     */
    class GuildsApplyAuditListAdapter: BaseQuickAdapter<GuildInfo, BaseViewHolder>(
        R.layout.item_guilds_apply_audit_result
    ) {
        override fun convert(holder: BaseViewHolder, item: GuildInfo) {
            // Binds to the recycled itemView on each convert call, so every field set in one
            // branch is also set in the other. This keeps a reused row from keeping the previous
            // row's style.
            val binding = ItemGuildsApplyAuditResultBinding.bind(holder.itemView)
            binding.tvGuildsName.text = item.guildName
            if (item.pass == 1) {
                binding.vPoint.setBackgroundResource(R.drawable.bg_ffdb2f_c51)
                binding.tvStatus.text = StringDecoder.decode("")
                binding.tvStatus.setTextColor(Color.parseColor(StringDecoder.decode("")))
                binding.root.setBackgroundResource(R.drawable.bg_1affdb2f_c6)
            } else {
                binding.vPoint.setBackgroundResource(R.drawable.bg_eeeeee_c51)
                binding.tvStatus.text = StringDecoder.decode("")
                binding.tvStatus.setTextColor(Color.parseColor(StringDecoder.decode("")))
                binding.root.setBackgroundColor(Color.TRANSPARENT)
            }
        }

    }

}
