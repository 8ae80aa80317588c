/*
 * Builds the rows of a red-packet sidebar list from a mixed list of BaseData items, where each
 * item's view type picks one of six layouts registered in init. convert switches on that type,
 * casts the item to the model the layout expects, and fills the views. Types 2, 3, 5 and 6 each
 * hold an inner RecyclerView that gets a fresh nested adapter on every bind. All button, row and
 * cell clicks go to the RedPacketSidebarListener passed in. convertCash edits the RedBagUserInfo
 * row in place and rebinds it, and that rebind animates the counters from the stored origin values
 * to the new ones.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessItemDailyCashRespNewBinding
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessItemEnhancedRedpacketSidebarPropsBinding
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessItemSignInRewardBinding
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.GetCashEveryDayPanel
import com.talratra.guang.adsource.mediatomsource.BaseData
import com.talratra.guang.adsource.mediatomsource.CacheEntry
import com.talratra.guang.adsource.mediatomsource.FormatUtils
import com.talratra.guang.adsource.mediatomsource.GamePropsList
import com.talratra.guang.adsource.mediatomsource.ProductInfo2
import com.talratra.guang.adsource.mediatomsource.RedBagInfo4
import com.talratra.guang.adsource.mediatomsource.RedBagUserInfo
import com.talratra.guang.adsource.mediatomsource.SettingsHolder
import com.talratra.guang.adsource.mediatomsource.SignInInfo
import com.talratra.guang.adsource.mediatomsource.SignInInfo2
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.loadImage

/**
 * Starts with no data; rows come from later setNewInstance or similar calls on the base adapter,
 * and the listener passed here receives every click forwarded from any row.
 */
class GameEnhancedRedPacketSidebarAdapter(
    private val callback: RedPacketSidebarListener,
) : BaseMultiItemQuickAdapter<BaseData, BaseViewHolder>(null) {

    /**
     * These view-type numbers are the same ones convert switches on, so adding a row kind means
     * registering a layout here and adding a matching branch in convert.
     */
    init {
        addItemType(1, R.layout.wan_game_business_enhanced_redpacket_siderbar_item_1)
        addItemType(2, R.layout.wan_game_business_enhanced_redpacket_siderbar_item_2)
        addItemType(3, R.layout.wan_game_business_enhanced_redpacket_siderbar_item_3)
        addItemType(4, R.layout.wan_game_business_enhanced_redpacket_siderbar_item_daily_cash)
        addItemType(5, R.layout.wan_game_business_enhanced_redpacket_siderbar_item_sign_in_reward)
        addItemType(6, R.layout.wan_game_business_enhanced_redpacket_siderbar_item_daily_cash_resp_new)
    }

    /**
     * Fills one cell of the horizontal props strip shown by view type 2, loading the cell image
     * with Glide from the entry's value.
     */
    class GamePropsAdapter : BaseQuickAdapter<CacheEntry, BaseViewHolder>(
        R.layout.wan_game_business_item_enhanced_redpacket_sidebar_props,
        null
    ) {

        override fun convert(holder: BaseViewHolder, item: CacheEntry) {
            val binding = WanGameBusinessItemEnhancedRedpacketSidebarPropsBinding.bind(holder.itemView)
            Glide.with(context)
                .load(item.value)
                .into(binding.ivProps)


            // A ttlSeconds of zero or less hides the tag entirely; a positive value shows either
            // the extra's name plus a decoded suffix or a decoded prefix plus the formatted
            // duration, so extra takes priority over the countdown.
            if (item.ttlSeconds <= 0) {
                binding.tvPropsTag.visibility = View.GONE
            } else {
                if (item.extra != null) {
                    binding.tvPropsTag.visibility = View.VISIBLE
                    binding.tvPropsTag.text = "${item.extra.name}${StringDecoder.decode("")}"
                } else {
                    binding.tvPropsTag.visibility = View.VISIBLE
                    binding.tvPropsTag.text = "${StringDecoder.decode("")}${FormatUtils.formatDuration(item.ttlSeconds)}"
                }
            }

            // The count label depends only on extra, not on ttlSeconds; INVISIBLE rather than GONE
            // keeps its space so cells with and without a count line up.
            if (item.extra != null) {
                binding.tvNum.visibility = View.VISIBLE
                binding.tvNum.text = "${StringDecoder.decode("")}${item.extra.number}"
            } else {
                binding.tvNum.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Fills one cell of the four-column game grid shown by view type 3; each view is looked up
     * with getViewOrNull, so a layout lacking one of these ids just skips that field.
     */
    class GameRecommendAdapter : BaseQuickAdapter<ProductInfo2, BaseViewHolder>(
        R.layout.wan_game_business_item_enhanced_redpacket_sidebar_game,
        null
    ) {

        override fun convert(holder: BaseViewHolder, item: ProductInfo2) {
            holder.getViewOrNull<ImageView>(R.id.item_game_img)?.let { itemGameImg ->
                loadImage(itemGameImg, item.gameLevelPictureUrl, placeHolder = R.color.action_bar_title_color)
            }
            holder.getViewOrNull<ImageView>(R.id.ivGameIcon)?.let { ivGameIcon ->
                loadImage(ivGameIcon, item.getDynamicIconUrlOrDefault())
            }
            holder.getViewOrNull<TextView>(R.id.tvGameName)?.let { itemGameName ->
                itemGameName.text = item.productName
            }
        }
    }

    /**
     * Fills one day cell of the sign-in strip shown by view type 5, choosing one of four visual
     * states from the day's flags.
     */
    class SignInRewardAdapter : BaseQuickAdapter<SignInInfo.SignInDay, BaseViewHolder>(
        R.layout.wan_game_business_item_sign_in_reward,
        null
    ) {

        override fun convert(holder: BaseViewHolder, item: SignInInfo.SignInDay) {
            val binding = WanGameBusinessItemSignInRewardBinding.bind(holder.itemView)

            binding.tvDayDesc.text = item.dayText

            // The checks run in order, so statusValue 2 wins even when todayValue is 1. Example:
            // todayValue 1 and statusValue 1 takes the second branch, and omitSignInValue 1 with
            // statusValue 0 takes the third. Every branch sets the visibility of ivStatus3,
            // tvAmountDesc, ivStatus2 and tvStatus1, so a recycled cell never keeps the look of
            // its previous day.
            if (item.statusValue == 2) {
                binding.root.setBackgroundResource(R.drawable.wan_game_business_bg_fff6eb_c4_ffdeb8_s1)
                binding.tvDayDesc.setTextColor(Color.parseColor(StringDecoder.decode("")))
                binding.ivStatus3.visibility = View.INVISIBLE
                binding.tvAmountDesc.visibility = View.VISIBLE
                binding.tvAmountDesc.setTextColor(Color.parseColor(StringDecoder.decode("")))
                binding.tvAmountDesc.text = item.amountText
                binding.ivStatus2.visibility = View.VISIBLE
                binding.ivStatus2.setImageResource(R.mipmap.wan_game_business_img_sign_in_reward_2)
                binding.tvStatus1.visibility = View.INVISIBLE
            } else if (item.todayValue == 1 && item.statusValue == 1) {
                binding.root.setBackgroundResource(R.drawable.wan_game_business_bg_fd434e_c4)
                binding.tvDayDesc.setTextColor(Color.WHITE)
                binding.ivStatus3.visibility = View.INVISIBLE
                binding.tvAmountDesc.visibility = View.VISIBLE
                binding.tvAmountDesc.setTextColor(Color.parseColor(StringDecoder.decode("")))
                binding.tvAmountDesc.text = item.amountText
                binding.ivStatus2.visibility = View.INVISIBLE
                binding.tvStatus1.visibility = View.VISIBLE
                binding.tvStatus1.setTextColor(Color.parseColor(StringDecoder.decode("")))
                binding.tvStatus1.text = StringDecoder.decode("")
            } else if (item.omitSignInValue == 1) {
                binding.root.setBackgroundResource(R.drawable.wan_game_business_bg_d4a46f_c4)
                binding.tvDayDesc.setTextColor(Color.WHITE)
                binding.ivStatus3.visibility = View.VISIBLE
                binding.ivStatus3.setImageResource(R.mipmap.wan_game_business_img_sign_in_reward_1)
                binding.tvAmountDesc.visibility = View.INVISIBLE
                binding.ivStatus2.visibility = View.INVISIBLE
                binding.tvStatus1.visibility = View.VISIBLE
                binding.tvStatus1.setTextColor(Color.parseColor(StringDecoder.decode("")))
                binding.tvStatus1.text = StringDecoder.decode("")
            } else {
                binding.root.setBackgroundResource(R.drawable.wan_game_business_bg_ffe3e1_c4_ffb0b0_s1)
                binding.tvDayDesc.setTextColor(Color.parseColor(StringDecoder.decode("")))
                binding.ivStatus3.visibility = View.INVISIBLE
                binding.tvAmountDesc.visibility = View.VISIBLE
                binding.tvAmountDesc.setTextColor(Color.parseColor(StringDecoder.decode("")))
                binding.tvAmountDesc.text = item.amountText
                binding.ivStatus2.visibility = View.INVISIBLE
                binding.tvStatus1.visibility = View.VISIBLE
                binding.tvStatus1.setTextColor(Color.parseColor(StringDecoder.decode("")))
                binding.tvStatus1.text = StringDecoder.decode("")
            }
        }
    }

    /**
     * Fills one task cell of the daily-cash strip shown by view type 6, choosing among four looks
     * from reward.status and signed.
     */
    class DailyCashRespNewAdapter : BaseQuickAdapter<SignInInfo2.SignTask, BaseViewHolder>(
        R.layout.wan_game_business_item_daily_cash_resp_new,
        null
    ) {
        override fun convert(holder: BaseViewHolder, item: SignInInfo2.SignTask) {
            val binding = WanGameBusinessItemDailyCashRespNewBinding.bind(holder.itemView)
            // Status 2 is tested first and is the only state drawn at half alpha. The other
            // branches set alpha back to 1F and clear the texts they hide, because recycled cells
            // would otherwise keep the faded look or stale amounts.
            if (item.reward.status == 2) {
                binding.root.alpha = 0.5F
                binding.ivBg.setImageResource(R.mipmap.wan_game_business_img_daily_cash_resp_new_5)
                binding.tvDayDesc.visibility = View.VISIBLE
                binding.tvAmountDesc.visibility = View.VISIBLE
                binding.tvSignRewardAmount.visibility = View.GONE
                binding.tvSignRewardAmount.text = ""
                binding.tvDayDesc.text = item.label
                binding.tvAmountDesc.text = item.reward.statusDesc
                binding.tvStatus.text = StringDecoder.decode("")
                binding.tvStatus.setTextColor(Color.parseColor(StringDecoder.decode("")))
                binding.tvStatus.setBackgroundResource(R.drawable.wan_game_business_bg_feeabf_fecd73_c39)
            } else if (item.signed && item.reward.status == 1) {
                binding.root.alpha = 1F
                binding.ivBg.setImageResource(R.mipmap.wan_game_business_img_daily_cash_resp_new_3)
                binding.tvDayDesc.visibility = View.GONE
                binding.tvAmountDesc.visibility = View.GONE
                binding.tvSignRewardAmount.visibility = View.VISIBLE
                binding.tvSignRewardAmount.text = item.reward.signRewardAmount
                binding.tvDayDesc.text = ""
                binding.tvAmountDesc.text = ""
                binding.tvStatus.text = StringDecoder.decode("")
                binding.tvStatus.setTextColor(Color.parseColor(StringDecoder.decode("")))
                binding.tvStatus.setBackgroundResource(R.drawable.wan_game_business_bg_feeabf_fecd73_c39)
            } else if(item.reward.status == 4) {
                binding.root.alpha = 1F
                binding.ivBg.setImageResource(R.mipmap.wan_game_business_img_daily_cash_resp_new_4)
                binding.tvDayDesc.visibility = View.GONE
                binding.tvAmountDesc.visibility = View.GONE
                binding.tvSignRewardAmount.visibility = View.GONE
                binding.tvSignRewardAmount.text = ""
                binding.tvDayDesc.text = ""
                binding.tvAmountDesc.text = ""
                binding.tvStatus.text = StringDecoder.decode("")
                binding.tvStatus.setTextColor(Color.parseColor(StringDecoder.decode("")))
                binding.tvStatus.setBackgroundResource(R.drawable.wan_game_business_bg_d9d9d9_c39)
            } else {
                binding.root.alpha = 1F
                binding.ivBg.setImageResource(R.mipmap.wan_game_business_img_daily_cash_resp_new_3)
                binding.tvDayDesc.visibility = View.GONE
                binding.tvAmountDesc.visibility = View.GONE
                binding.tvSignRewardAmount.visibility = View.GONE
                binding.tvSignRewardAmount.text = ""
                binding.tvDayDesc.text = ""
                binding.tvAmountDesc.text = ""
                binding.tvStatus.text = StringDecoder.decode("")
                binding.tvStatus.setTextColor(Color.parseColor(StringDecoder.decode("")))
                binding.tvStatus.setBackgroundResource(R.drawable.wan_game_business_bg_ffe9d2_s1_c39)
            }
        }
    }

    /**
     * Applies a change to the first RedBagUserInfo row: cashQuotaValue is added to the cash quota
     * and redBagQuotaValue is subtracted from the red-bag quota. Example: cash 10.0 plus 1.5 gives
     * 11.5 with origin 10.0, and red bag 100 minus 30 gives 70 with origin 100, so the rebind
     * counts 10.0 up to 11.5 and 100 down to 70. If the list has no such row, nothing changes.
     */
    fun convertCash(cashQuotaValue: Double, redBagQuotaValue: Int) {
        val userInfoPosition = data.indexOfFirst { it is RedBagUserInfo }
        if (userInfoPosition >= 0) {
            // The cast guard only returns if the found item is not a RedBagUserInfo, which
            // indexOfFirst has already ruled out.
            val user = data[userInfoPosition] as? RedBagUserInfo ?: return
            // Remember the previous quotas so the rebind animates from the old values
            user.originCashQuota = user.cashQuota
            user.originRedBagQuota = user.redBagQuota

            user.cashQuota = user.cashQuota + cashQuotaValue
            user.redBagQuota = user.redBagQuota - redBagQuotaValue
            // The same object is written back, and notifyItemChanged then rebinds only this
            // position, which is what starts the counter animations in convert.
            data[userInfoPosition] = user

            notifyItemChanged(userInfoPosition)
        }
    }

    /**
     * Dispatches on the holder's view type rather than on the item's class. A type whose item
     * fails its cast returns without touching the views.
     */
    override fun convert(holder: BaseViewHolder, item: BaseData) {
        when (holder.itemViewType) {
            1 -> {
                val user = item as? RedBagUserInfo ?: return
                holder.getViewOrNull<ImageView>(R.id.ivIcon)?.let { ivIcon ->
                    Glide.with(context)
                        .load(user.headPortrait)
                        .circleCrop()
                        .into(ivIcon)
                }

                holder.getViewOrNull<TextView>(R.id.tvUserName)?.let { tvUserName ->
                    tvUserName.text = user.nickname
                }

                // The redeem control is looked up as a TextView, so this id must refer to a
                // TextView or subclass in the type-1 layout.
                holder.getViewOrNull<TextView>(R.id.ivRedeem)?.let { ivRedeem ->
                    ClickUtils.applySingleDebouncing(ivRedeem) {
                        callback.onRedeemClicked()
                    }
                }

                holder.getViewOrNull<TextView>(R.id.tvCash)?.let { tvCash ->
                    val cashQuotaValue = user.cashQuota

                    val originCashQuotaValue = user.originCashQuota
                    // The animation starts from originCashQuota only when it differs from the
                    // current quota; otherwise it counts up from zero. Example: a cash quota of
                    // 5.0 equal to its origin animates from 0 to 5.0. Since convertCash is the
                    // only place here that sets the origin, any later rebind before the next
                    // convertCash replays the same old-to-new animation.
                    val startCashValue = if (cashQuotaValue != originCashQuotaValue) {
                        user.originCashQuota.toFloat()
                    } else {
                        0f
                    }
                    // Runs for 400 ms with an accelerating curve, narrowing the Double quota to
                    // Float for the animator, and rewrites the label through
                    // FormatUtils.formatNumber on every frame.
                    ValueAnimator.ofFloat(startCashValue, cashQuotaValue.toFloat()).apply {
                        duration = 400L
                        interpolator = AccelerateInterpolator()
                        addUpdateListener {
                            // If the animated value is not a Float, the frame shows zero instead
                            // of throwing.
                            val currentCashValue = it.animatedValue as? Float ?: 0f
                            tvCash.text = FormatUtils.formatNumber(currentCashValue)
                        }
                    }.start()
                }

                holder.getViewOrNull<ImageView>(R.id.ivCash)?.let { ivCash ->
                    Glide.with(context)
                        .load(StringDecoder.decode(""))
                        .into(ivCash)
                }

                holder.getViewOrNull<TextView>(R.id.tvRedBag)?.let { tvRedBag ->
                    val redBagQuotaValue = user.redBagQuota

                    val originRedBagQuotaValue = user.originRedBagQuota
                    // Same start rule as the cash counter: it starts from the origin only when the
                    // quota has changed, otherwise from 0, so 70 with origin 100 counts down from
                    // 100.
                    val startRedBagValue = if (redBagQuotaValue != originRedBagQuotaValue) {
                        user.originRedBagQuota
                    } else {
                        0
                    }
                    ValueAnimator.ofInt(startRedBagValue, redBagQuotaValue).apply {
                        duration = 400L
                        interpolator = AccelerateInterpolator()
                        addUpdateListener {
                            // Red-bag counts are integers and are shown without formatting.
                            val currentRedBagValue = it.animatedValue as? Int ?: 0
                            tvRedBag.text = "${currentRedBagValue}"
                        }
                    }.start()
                }

                holder.getViewOrNull<ImageView>(R.id.ivRedBag)?.let { ivRedBag ->
                    Glide.with(context)
                        .load(StringDecoder.decode(""))
                        .into(ivRedBag)
                }

                // applySingleDebouncing drops repeated taps on this view that come too quickly, so
                // a double tap calls onWithdrawClicked once.
                holder.getViewOrNull<TextView>(R.id.tvWithdraw)?.let { tvWithdraw ->
                    ClickUtils.applySingleDebouncing(tvWithdraw) {
                        callback.onWithdrawClicked()
                    }
                }

                holder.getViewOrNull<TextView>(R.id.tvExchange)?.let { tvExchange ->
                    ClickUtils.applySingleDebouncing(tvExchange) {
                        callback.onExchangeClicked()
                    }
                }
            }
            2 -> {
                // Type 2 shows the props strip; the title wraps the number of entries in
                // gamePropsPos between two decoded fragments.
                val propsInfo = item as? GamePropsList ?: return
                holder.getViewOrNull<TextView>(R.id.tvTitle)?.let { tvTitle ->
                    tvTitle.text = "${StringDecoder.decode("")}${propsInfo.gamePropsPos.size}${StringDecoder.decode("")}"
                }
                // Each bind sets a new horizontal layout manager and a new GamePropsAdapter, so
                // the nested list is rebuilt from gamePropsPos every time this row binds.
                holder.getViewOrNull<RecyclerView>(R.id.rvProps)?.let { rvProps ->
                    val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    rvProps.layoutManager = layoutManager
                    val propsAdapter = GamePropsAdapter()
                    rvProps.adapter = propsAdapter
                    // The click listener is attached before the data, and it reads from the
                    // adapter passed into the callback, so the entry matches what is currently
                    // shown.
                    propsAdapter.setOnItemClickListener { adapter, _, position ->
                        val cacheEntry = adapter.data.getOrNull(position) as? CacheEntry ?: return@setOnItemClickListener
                        callback.onPropsItemClicked(cacheEntry)
                    }
                    propsAdapter.setNewInstance(propsInfo.gamePropsPos.toMutableList())
                }
            }
            3 -> {
                // Type 3 shows recommended games from settingsHolder.settings.productList in a
                // four-column grid.
                val settingsHolder = item as? SettingsHolder ?: return

                holder.getViewOrNull<RecyclerView>(R.id.rvGameList)?.let { rvGameList ->
                    rvGameList.layoutManager = GridLayoutManager(context, 4)
                    val recommendAdapter = GameRecommendAdapter()
                    rvGameList.adapter = recommendAdapter
                    recommendAdapter.setNewInstance(settingsHolder.settings.productList.toMutableList())
                    recommendAdapter.setOnItemClickListener { _, view, position ->
                        if (!DebouncingUtils.isValid(view, 800)) {
                            return@setOnItemClickListener
                        }
                        // The index check keeps a click that arrives after the data shrank from
                        // reading past the end of the list.
                        if (position in recommendAdapter.data.indices) {
                            callback.onGameItemClicked(recommendAdapter.data[position])
                        }
                    }
                }
            }
            4 -> {
                // Type 4 is the daily-cash card; both background images are loaded from decoded
                // sources on each bind.
                val redBagInfo = item as? RedBagInfo4 ?: return

                holder.getViewOrNull<ImageView>(R.id.ivBg)?.let { ivBg ->
                    Glide.with(context)
                        .load(StringDecoder.decode(""))
                        .into(ivBg)
                }

                holder.getViewOrNull<ImageView>(R.id.ivPanelBg)?.let { ivPanelBg ->
                    Glide.with(context)
                        .load(StringDecoder.decode(""))
                        .into(ivPanelBg)
                }

                holder.getViewOrNull<TextView>(R.id.tvGo)?.let { tvGo ->
                    if (redBagInfo.todayReceiveStatus > 1) {
                        tvGo.setBackgroundResource(R.drawable.wan_game_business_bg_91ffffff_ffdb2f_c39)
                        tvGo.text = StringDecoder.decode("")
                        tvGo.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    } else {
                        tvGo.setBackgroundResource(R.drawable.wan_game_business_bg_ffdb2f_c39)
                        tvGo.text = StringDecoder.decode("")
                        tvGo.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    }
                }

                // The panel receives the whole RedBagInfo4 and draws its own contents from it.
                holder.getViewOrNull<GetCashEveryDayPanel>(R.id.getCashEveryDayPanel)?.let { getCashEveryDayPanel ->
                    getCashEveryDayPanel.bindData(redBagInfo)
                }

                // A tap anywhere on the row reports onDailyCashClicked, whatever the button state.
                holder.getViewOrNull<View>(R.id.rootView)?.let { rootView ->
                    ClickUtils.applySingleDebouncing(rootView) {
                        callback.onDailyCashClicked()
                    }
                }
            }
            5 -> {
                // Type 5 is the sign-in card: a status button plus a horizontal strip of day
                // cells.
                val signInInfo = item as? SignInInfo ?: return

                holder.getViewOrNull<TextView>(R.id.tvGo)?.let { tvGo ->
                    if (signInInfo.signInStatus > 1) {
                        tvGo.setBackgroundResource(R.drawable.wan_game_business_bg_fff1de_c39)
                        tvGo.text = StringDecoder.decode("")
                        tvGo.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    } else {
                        tvGo.setBackgroundResource(R.drawable.wan_game_business_bg_ffe3b3_c39)
                        tvGo.text = StringDecoder.decode("")
                        tvGo.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    }
                }

                holder.getViewOrNull<RecyclerView>(R.id.rvDaySign)?.let { rvDaySign ->
                    val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    rvDaySign.layoutManager = layoutManager
                    val daySignInAdapter = SignInRewardAdapter()
                    rvDaySign.adapter = daySignInAdapter
                    daySignInAdapter.setNewInstance(signInInfo.days.toMutableList())

                    // Tapping any day cell reports the same onSignInClicked as tapping the row,
                    // and the cell position is not passed on.
                    daySignInAdapter.setOnItemClickListener { _, view, _ ->
                        if(!DebouncingUtils.isValid(view, 800)){
                            return@setOnItemClickListener
                        }
                        callback.onSignInClicked()
                    }
                }

                holder.getViewOrNull<View>(R.id.rootView)?.let { rootView ->
                    ClickUtils.applySingleDebouncing(rootView) {
                        callback.onSignInClicked()
                    }
                }
            }
            6 -> {
                // Type 6 is the newer daily-cash sign-in card, built from respList.
                val signInInfo = item as? SignInInfo2 ?: return

                holder.getViewOrNull<TextView>(R.id.tvGo)?.let { tvGo ->
                    if (signInInfo.todaySignInStatus > 1) {
                        tvGo.setBackgroundResource(R.drawable.wan_game_business_bg_b3ffe3a7_c39)
                        tvGo.text = StringDecoder.decode("")
                    } else {
                        tvGo.setBackgroundResource(R.drawable.wan_game_business_bg_feeabf_fecd73_c39)
                        tvGo.text = StringDecoder.decode("")
                    }
                }

                holder.getViewOrNull<RecyclerView>(R.id.rvDaySign)?.let { rvDaySign ->
                    val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    rvDaySign.layoutManager = layoutManager
                    val daySignInAdapter = DailyCashRespNewAdapter()
                    rvDaySign.adapter = daySignInAdapter
                    daySignInAdapter.setNewInstance(signInInfo.respList.toMutableList())

                    // Cell taps are debounced per view for 800 ms and report
                    // onDailyCashItemClicked without saying which task was tapped.
                    daySignInAdapter.setOnItemClickListener { _, view, _ ->
                        if(!DebouncingUtils.isValid(view, 800)){
                            return@setOnItemClickListener
                        }
                        callback.onDailyCashItemClicked()
                    }
                }
            }
            else -> {

            }
        }
    }

    /**
     * Receives the user actions forwarded by the adapter; the adapter calls these methods from
     * view click handlers.
     */
    interface RedPacketSidebarListener {
        fun onRedeemClicked()
        fun onWithdrawClicked()
        fun onExchangeClicked()
        fun onGameItemClicked(item: ProductInfo2)
        fun onPropsItemClicked(propsInfo: CacheEntry)
        fun onDailyCashClicked()
        fun onSignInClicked()
        fun onDailyCashItemClicked()
        fun onCashTaskClicked()
    }
}
