/*
 * Loads one page of a category's outside-jump games into a ListState. On refresh the page resets
 * to 1, and top rows are added first depending on the category. Category 0 gets the activity card
 * and today's list, each only when non-empty, and category -2 gets a single header item. The
 * record page then adds begin-time groups with their games (category 0) or plain game items (other
 * categories). page advances only while the server reports more pages.
 */
package com.daltatix.yhyyb.home.outside_jump

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.talratra.guang.adsource.mediatomsource.AppLifecycleHelper
import com.talratra.guang.adsource.mediatomsource.BannerMultiItem
import com.talratra.guang.adsource.mediatomsource.BeginTimeData
import com.talratra.guang.adsource.mediatomsource.CardWrapper
import com.talratra.guang.adsource.mediatomsource.CountedConfig
import com.talratra.guang.adsource.mediatomsource.GameApiClient
import com.talratra.guang.adsource.mediatomsource.GameBannerItem
import com.talratra.guang.adsource.mediatomsource.GameRecordPage
import com.talratra.guang.adsource.mediatomsource.ProductListInfo
import com.talratra.guang.adsource.mediatomsource.TypedPayload
import com.talratra.guang.adsource.mediatomsource.ViewTypeItem
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 外跳游戏一个分类的列表。热门（0）：活动横幅、今日推荐，再按开始时间分组的游戏（以上一组的开始时间续页）；
 * 极速赚（-2）：头图与评分游戏；其余分类：评分游戏。
 */
class OutsideJumpGameListViewModel : ViewModel() {

    data class ListState(val isRefresh: Boolean, val items: List<BannerMultiItem>, val hasMore: Boolean)

    val outsideJumpGameListLiveData = MutableLiveData<ListState>()

    private var page = 1
    private val pageSize = 10

    fun requestHotRecommendArea(classifyId: Long, isRefresh: Boolean, lastBeginTime: String) {
        viewModelScope.launch {
            // Reset before any request, so a refresh always fetches page 1 even if earlier loads
            // advanced it.
            if (isRefresh) {
                page = 1
            }
            val items = ArrayList<BannerMultiItem>()
            if (isRefresh && classifyId == 0L) {
                AppLifecycleHelper.getInstance().activityList?.takeIf { it.acitivityList.isNotEmpty() }?.let {
                    items.add(CardWrapper(payload = it))
                }
                val today = suspendCoroutine<ProductListInfo?> { c ->
                    GameApiClient.fetchProductListInfo { success, data, _, _ -> c.resume(if (success) data else null) }
                }
                if (today != null && today.productList.isNotEmpty()) {
                    items.add(CountedConfig(options = today))
                }
            } else if (isRefresh && classifyId == -2L) {
                items.add(ViewTypeItem())
            }
            val recordPage = suspendCoroutine<GameRecordPage?> { c ->
                GameApiClient.fetchGameRecordPage(classifyId, page, pageSize, lastBeginTime) { success, data, _, _ ->
                    c.resume(if (success) data else null)
                }
            }
            // On failure the top rows built so far are still published, with hasMore false.
            if (recordPage == null) {
                outsideJumpGameListLiveData.value = ListState(isRefresh, items, false)
                return@launch
            }
            // Starts from the caller's last begin time, so a next page whose first game shares it
            // adds no duplicate heading. Example: begin times A, A, B give heading A, two games,
            // heading B, one game.
            var beginTime = lastBeginTime
            recordPage.recordList.forEach { product ->
                if (classifyId == 0L) {
                    if (product.beginTimeStr != beginTime) {
                        beginTime = product.beginTimeStr
                        items.add(BeginTimeData(beginTimeStr = product.beginTimeStr))
                    }
                    items.add(TypedPayload(payload = product))
                } else {
                    items.add(GameBannerItem(item = product))
                }
            }
            // Example: currentPage 1 of 3 sets page to 2; on the last page, page is left
            // unchanged.
            val hasMore = recordPage.currentPage < recordPage.pageCount
            if (hasMore) {
                page = recordPage.currentPage + 1
            }
            outsideJumpGameListLiveData.value = ListState(isRefresh, items, hasMore)
        }
    }

    companion object {
        /**
         * Scoped to the fragment, so each category fragment keeps its own page counter.
         */
        fun get(fragment: Fragment): OutsideJumpGameListViewModel =
            ViewModelProvider(fragment).get(OutsideJumpGameListViewModel::class.java)
    }
}
