/*
 * Shows one home-list row of item type 4 as a horizontal carousel of games, and reports card
 * exposures and clicks to the callback. The provider owns one lazily created Style3ListAdapter and
 * one exposure scroll listener, and every row it binds shares both. convert fills the shared
 * adapter from the row's GameCenterItem2 records, detaches, resets and reattaches the listener,
 * and wires card and "more" clicks. convert2 passes the row's inner list to the listener's
 * onUserVisible. Each card shows a banner, play count, rating and up to four avatars, and shows
 * its income label only while no audit switch is on.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.widget.ImageView

import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.ItemGameListV2ItemStyle3Binding
import com.daltatix.yhyyb.databinding.ItemGameListV2Style3Binding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.talratra.guang.adsource.mediatomsource.BaseGameItemProvider
import com.talratra.guang.adsource.mediatomsource.BaseItem2
import com.talratra.guang.adsource.mediatomsource.GameCenterItem2
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.StaggeredGameClickListener
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.loadImage

class GameListV2Style3Provider(private val callback: StaggeredGameClickListener) :
    BaseGameItemProvider() {

    /**
     * There is one adapter for all rows of this type, so binding a second row replaces the data
     * that every earlier bound list displays.
     */
    private val adapterLazy = lazy { Style3ListAdapter() }
    /**
     * Every position this listener gets is checked against the shared adapter's current data,
     * which is whatever convert set last.
     */
    private var exposureListener: ItemExposureOnScrollListener<String> =
        object : ItemExposureOnScrollListener<String>(false) {
            override fun dataSize(): Int {
                return adapterLazy.value.data.size
            }

            override fun onItemExposure(position: Int) {
                super.onItemExposure(position)
                // The bounds check drops positions that are out of range for the current data, for
                // example after a shorter list replaced a longer one, so no callback fires for
                // them.
                if (position in 0..<adapterLazy.value.data.size) {
                    callback.onItemExposed(position, adapterLazy.value.data[position])
                }
            }

            // Marking needs no extra work here; only onItemExposure forwards to the callback.
            override fun onMarkItemExposure(position: Int, markKeyword: String) {
            }

            // For an in-range position, the game's prdId is the mark key; any other position
            // returns (false, null), so nothing is marked.
            override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
                if (position in 0..<adapterLazy.value.data.size) {
                    return Pair(true, adapterLazy.value.data[position].prdId)
                }
                return Pair(false, null)
            }
        }

    override fun convert2(
        helper: BaseViewHolder,
        bean: BaseItem2
    ) {
        super.convert2(helper, bean)
        LogUtil.log(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        // The view is bound again only to reach the inner list and give it to the listener.
        ItemGameListV2Style3Binding.bind(helper.itemView).rvGameList
            .let { exposureListener.onUserVisible(it) }
    }

    override fun convert(
        helper: BaseViewHolder,
        item: BaseItem2
    ) {
        // Only items of type 4 that are GameCenterItem2 get bound; for any other item the method
        // returns and leaves the view unchanged.
        val gameItem = if (item.itemType == itemViewType && item is GameCenterItem2) item else null
        gameItem ?: return
        // This is read once per row bind; each card reads the switch again when it is bound.
        val isForbiddenIncome = SettingsStore.getInstance().isAnyAuditSwitchOn()
        ItemGameListV2Style3Binding.bind(helper.itemView).apply {
            // The layout manager and adapter are set on every bind, so a recycled row view always
            // ends up showing the shared adapter.
            rvGameList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            rvGameList.adapter = adapterLazy.value
            // DebouncingUtils.isValid rejects a second click on the same view within 800 ms, and
            // the as? cast skips any entry that is not a GameV2Bean.
            adapterLazy.value.setOnItemClickListener { adapter, view, position ->
                if (!DebouncingUtils.isValid(view, 800L)) {
                    return@setOnItemClickListener
                }
                (adapter.data[position] as? GameV2Bean)?.let {
                    callback.onItemClicked(position, it)
                }
            }
            // The listener is removed before it is added so a rebound row does not collect
            // duplicate listeners; reset runs while it is detached, before the new data arrives.
            rvGameList.removeOnScrollListener(exposureListener)
            exposureListener.reset()
            rvGameList.addOnScrollListener(exposureListener)
            // The records are copied into a fresh list before setNewInstance hands it to the
            // adapter.
            adapterLazy.value.setNewInstance(mutableListOf<GameV2Bean>().apply {
                addAll(gameItem.getBean().productPage.records)
            })
            tvTitle.text = StringDecoder.decode("")
            // "More" is hidden if an audit switch is on or viewMoreGameSwitch is false; with no
            // switch on and viewMoreGameSwitch true, it shows.
            tvMore.isGone = isForbiddenIncome || !gameItem.getBean().viewMoreGameSwitch
            tvMore.setOnClickListener {
                // jumpSecondTabType is read from the bean when the click happens, not when the row
                // is bound.
                callback.onMoreClicked(gameItem.getBean().jumpSecondTabType)
            }
        }
    }

    /**
     * convert compares item.itemType against this value, so only type-4 items are drawn by this
     * provider.
     */
    override val itemViewType: Int get() {
        return 4
    }

    override val layoutId: Int get() {
        return R.layout.item_game_list_v2_style_3
    }


    class Style3ListAdapter :
        BaseQuickAdapter<GameV2Bean, BaseViewHolder>(R.layout.item_game_list_v2_item_style_3) {
        override fun convert(
            helper: BaseViewHolder,
            item: GameV2Bean
        ) {
            ItemGameListV2ItemStyle3Binding.bind(helper.itemView).apply {
                loadImage(itemGameImg, item.bannerUrl, errRes = R.color.white)
                itemPersonText.text = item.formatInPlayNumber() + StringDecoder.decode("")
                tvGameTitle.text = item.productName
                tvGameSubTitle.text = item.appClassifyStrPlaceHolder() + "" + item.simpleDesc
                // Both income views get their visibility set on every bind, so a recycled card
                // never keeps the state it had for an earlier game.
                if (SettingsStore.getInstance().isAnyAuditSwitchOn()) {
                    itemAmountImg.isGone = true
                    itemAmountText.isGone = true
                } else {
                    itemAmountImg.isGone = false
                    itemAmountText.isGone = false
                    itemAmountText.text = item.displayIncome + StringDecoder.decode("")
                }
                gameScoreRatingBar.updateScore(
                    item.star,
                    item.starScore
                )

                // Indices wrap with modulo. With two portraits the four slots use indices 0, 1, 0,
                // 1; with one, all four show it. An empty list leaves the four views as they were.
                item.randomHeadPortrait.let { portraitList ->
                    if (portraitList.isNotEmpty()) {
                        loadHeadImg(
                            portraitList[0],
                            itemHeadImg1
                        )
                        loadHeadImg(
                            portraitList[1 % portraitList.size],
                            itemHeadImg2
                        )
                        loadHeadImg(
                            portraitList[2 % portraitList.size],
                            itemHeadImg3
                        )
                        loadHeadImg(
                            portraitList[3 % portraitList.size],
                            itemHeadImg4
                        )
                    }
                }

            }
        }

        /**
         * default_head serves as both the placeholder and the error image for every avatar.
         */
        private fun loadHeadImg(
            imgUrl: String,
            imageView: ImageView
        ) {
            loadImage(
                imageView,
                imgUrl,
                placeHolder = R.mipmap.default_head,
                errRes = R.mipmap.default_head
            )
        }
    }
}
