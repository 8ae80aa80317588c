/*
 * Runs the joint search. refreshSearch resets to page 1 and records the keyword, and
 * continueSearch fetches the next page for the same keyword. Both go through search, which posts a
 * SearchResult. page and currentKeyword are the shared state. A first-page search also saves the
 * keyword to history, switches to the result page and turns loading on. When a reply arrives it is
 * checked against the current page and keyword, and an outdated reply is dropped. History lives in
 * SettingsStore, and every change republishes the whole list.
 */
package com.daltatix.yhyyb.home.joint_search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltatix.yhyyb.bean.GameV2SearchInfoBean
import com.daltatix.yhyyb.home.search.SearchInfoCallback
import com.talratra.guang.adsource.mediatomsource.GameApiClient
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.MediaSourceItem
import com.talratra.guang.adsource.mediatomsource.PageDataResponse
import com.talratra.guang.adsource.mediatomsource.ProductInfo
import com.talratra.guang.adsource.mediatomsource.ProductListInfo
import com.talratra.guang.adsource.mediatomsource.ResultCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 联合搜索（站内游戏与外跳产品在同一个结果列表中），由 JointGameSearchActivity 及其
 * 推荐页、结果页 Fragment 共享；仿照 GameSearchViewModel。
 */
class JointGameSearchViewModel : ViewModel() {

    /** 联合搜索结果的一页：type 5 为站内游戏，type 6 为外跳产品 */
    data class SearchResult(val list: MutableList<MediaSourceItem>, val isFirstPage: Boolean, val hasMore: Boolean)

    /** 推荐页（热门列表）与空结果下方展示的外跳产品 */
    data class OutsideSearchInfo(val hotList: List<ProductInfo>, val productList: List<ProductInfo>)

    /** 1 为推荐页，2 为结果页 */
    val gameSearchPageSwitchLiveData = MutableLiveData<Int>()
    val updateSearchKeywordInputLiveData = MutableLiveData<String>()
    val gameSearchHistoryLiveData = MutableLiveData<List<String>>()
    val gameSearchResultLiveData = MutableLiveData<SearchResult>()
    val gameSearchLoadingLiveData = MutableLiveData<Boolean>()
    val gameSearchInfoLiveData = MutableLiveData<GameV2SearchInfoBean>()
    val outsideGameSearchInfoLiveData = MutableLiveData<OutsideSearchInfo>()

    /**
     * The next page to request. It stays unchanged when the server reports no more pages.
     */
    private var page = 1
    private val pageSize = 10
    private var currentKeyword = ""

    private fun search(keyword: String) {
        viewModelScope.launch {
            // Only a fresh search touches history, the page switch and loading; load-more calls
            // skip this block.
            if (page == 1) {
                SettingsStore.getInstance().addToGameSearchHistory(keyword)
                refreshHistory()
                pageSwitch(2)
                gameSearchLoadingLiveData.value = true
            }
            // Captured before suspending, so the check below can tell whether another call moved
            // page in the meantime.
            val requestPage = page
            val response = suspendCoroutine<PageDataResponse?> { continuation ->
                GameApiClient.fetchPageData(page, pageSize, keyword, object : ResultCallback<PageDataResponse> {
                    override fun onResult(isSuccess: Boolean, data: PageDataResponse?, code: String?, msg: String?) {
                        if (!isSuccess) {
                            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + msg)
                        }
                        continuation.resume(if (isSuccess) data else null)
                    }
                })
            }
            // a reply to a search that a newer one has replaced
            if (page != requestPage || keyword != currentKeyword) return@launch
            val firstPage = page == 1
            // A failed request ends the list with an empty page and hasMore false. The page is
            // marked as first when it was page 1.
            if (response == null) {
                gameSearchResultLiveData.value = SearchResult(arrayListOf(), firstPage, false)
                return@launch
            }
            val pageData = response.data
            // Example: current 2 of 5 pages gives hasMore true and sets page to 3. Current 5 of 5
            // leaves page unchanged.
            val hasMore = pageData.current < pageData.pages
            if (hasMore) {
                page = pageData.current + 1
            }
            gameSearchResultLiveData.value = SearchResult(pageData.records.toMutableList(), firstPage, hasMore)
        }
    }

    fun refreshSearch(keyword: String) {
        page = 1
        currentKeyword = keyword
        search(keyword)
    }

    fun continueSearch() {
        search(currentKeyword)
    }

    fun pageSwitch(type: Int) {
        gameSearchPageSwitchLiveData.value = type
    }

    fun historySearch(keyword: String) {
        // Puts the keyword back into the input box before the fresh search starts.
        updateSearchKeywordInputLiveData.value = keyword
        refreshSearch(keyword)
    }

    fun deleteHistory(keyword: String) {
        // Each history change reloads the whole list from SettingsStore, so the screen matches
        // what is stored.
        SettingsStore.getInstance().removeFromGameSearchHistory(keyword)
        refreshHistory()
    }

    fun deleteAllHistory() {
        SettingsStore.getInstance().clearGameSearchHistory()
        refreshHistory()
    }

    fun refreshHistory() {
        gameSearchHistoryLiveData.value = SettingsStore.getInstance().getGameSearchHistory()
    }

    /** 搜索热词与推荐的站内游戏 */
    fun requestSearchInfo() {
        viewModelScope.launch {
            val info = suspendCoroutine<GameV2SearchInfoBean?> { continuation ->
                GameApiClient.fetchGameV2SearchInfo(SearchInfoCallback(continuation))
            }
            // A failed lookup publishes nothing.
            info?.let { gameSearchInfoLiveData.value = it }
        }
    }

    /** 搜索旁推荐的外跳产品 */
    fun requestOutsideSearchInfo() {
        viewModelScope.launch {
            val info = suspendCoroutine<ProductListInfo?> { continuation ->
                GameApiClient.fetchProductListInfo(object : ResultCallback<ProductListInfo> {
                    override fun onResult(isSuccess: Boolean, data: ProductListInfo?, code: String?, msg: String?) {
                        continuation.resume(if (isSuccess) data else null)
                    }
                })
            }
            // Published only when the request succeeds.
            info?.let { outsideGameSearchInfoLiveData.value = OutsideSearchInfo(it.productList, it.productList) }
        }
    }
}
