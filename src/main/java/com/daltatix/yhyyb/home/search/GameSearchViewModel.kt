/*
 * Runs paged keyword searches for games and exposes every piece of screen state through LiveData
 * fields, alongside a search history kept in SettingsStore. refreshSearch resets the page to 1 and
 * stores the keyword and type, while continueSearch repeats them for the next page. Each search
 * suspends in viewModelScope on a callback-based GameApiClient request. It drops a reply whose
 * page or keyword changed meanwhile, advances the page from the server's page numbers, and posts a
 * SearchResult. The first page also saves the keyword to history, refreshes the history list,
 * switches to page 2 and signals loading.
 */
package com.daltatix.yhyyb.home.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltatix.yhyyb.bean.GameV2CenterBean
import com.daltatix.yhyyb.bean.GameV2SearchInfoBean
import com.talratra.guang.adsource.mediatomsource.BaseListItem
import com.daltatix.yhyyb.home.game_list_v2.GameCenterBeanResultCallback
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.GameApiClient
import com.talratra.guang.adsource.mediatomsource.GameItem4
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

class GameSearchViewModel : ViewModel() {

    /**
     * The 1-based page that the next request asks for. It moves forward only when the server
     * reports more pages.
     */
    private var page = 1
    private val pageSize = 10
    private var currentKeyword = ""
    private var currentSearchType = ""

    /**
     * firstPage tells the observer to replace the list rather than append to it; hasMore drives
     * the load-more footer.
     */
    data class SearchResult(val items: List<BaseListItem>, val firstPage: Boolean, val hasMore: Boolean)

    /**
     * search sets this to 2 when a first page starts loading.
     */
    val gameSearchPageSwitchLiveData = MutableLiveData<Int>()
    val updateSearchKeywordInputLiveData = MutableLiveData<String>()
    val gameSearchHistoryLiveData = MutableLiveData<List<String>>()
    val gameSearchResultLiveData = MutableLiveData<SearchResult>()
    val gameSearchInfoLiveData = MutableLiveData<GameV2SearchInfoBean>()
    val gameSearchLoadingLiveData = MutableLiveData<Boolean>()

    private fun search(keyword: String, type: String) {
        viewModelScope.launch {
            if (page == 1) {
                // 是第一页，先刷新一次历史记录
                SettingsStore
                    .getInstance()
                    .addToGameSearchHistory(keyword)
                refreshHistory()
                pageSwitch(2)
                gameSearchLoadingLiveData.value = true
            }
            // Snapshot of the page taken before suspending, so the reply can be checked against
            // any search started while it was pending.
            val requestPage = page
            // Suspends until GameCenterBeanResultCallback resumes the continuation; a null bean
            // falls through to the empty result below.
            val dataBean = suspendCoroutine<GameV2CenterBean?> {
                GameApiClient.fetchGameV2CenterByText(
                    page,
                    pageSize,
                    keyword,
                    GameCenterBeanResultCallback(it),
                )
            }
            // a reply to a search that a newer one has replaced
            if (page != requestPage || keyword != currentKeyword) return@launch
            // The stale-reply check above also compares the keyword, so a refreshSearch with a new
            // keyword discards an older in-flight page.
            dataBean?.apply {
                val listItems = productPage
                    .records
                    .mapIndexed { index, bean ->
                        GameItem4(bean)
                    }
                // Read before page is advanced below, so it reflects the page that was requested.
                val firstPage = page == 1
                // Example: current 1 of 3 pages gives hasMore true and page 2; current 3 of 3
                // gives false, and page stays unchanged.
                var hasMore = productPage.current < productPage.pages
                if (hasMore) {
                    page = productPage.current + 1
                }
                // Only the first page sends the event, with the keyword, the search type and the
                // total count of matches.
                if (firstPage) {
                    val decode = StringDecoder.decode("")
                    EventTracker.newEvent(decode)
                        .putString(StringDecoder.decode(""), keyword)
                        .putString(StringDecoder.decode(""), type)
                        .putInt(StringDecoder.decode(""), dataBean.productPage.total)
                        .send()
                }
                gameSearchResultLiveData.value = SearchResult(listItems, firstPage, hasMore)
            } ?: run {
                // With no data, hasMore is false, so the footer ends. On page 1 the fragment also
                // shows its empty state.
                gameSearchResultLiveData.value = SearchResult(arrayListOf(), page == 1, false)
            }
        }
    }

    fun continueSearch() {
        search(currentKeyword, currentSearchType)
    }

    fun deleteAllHistory() {
        SettingsStore
            .getInstance()
            .clearGameSearchHistory()
        // Each history change is followed by refreshHistory so observers receive the stored list
        // rather than a locally edited copy.
        refreshHistory()
    }

    fun deleteHistory(keyword: String) {
        SettingsStore
            .getInstance()
            .removeFromGameSearchHistory(keyword)
        refreshHistory()
    }

    /**
     * historySearch and hotSearch differ only in the type string passed on. Both also push the
     * keyword into the input field.
     */
    fun historySearch(keyword: String) {
        updateSearchKeywordInputLiveData.value = keyword
        refreshSearch(keyword, StringDecoder.decode(""))
    }

    fun hotSearch(keyword: String) {
        updateSearchKeywordInputLiveData.value = keyword
        refreshSearch(keyword, StringDecoder.decode(""))
    }

    fun pageSwitch(type: Int) {
        gameSearchPageSwitchLiveData.value = type
    }

    fun refreshHistory() {
        val history = SettingsStore
            .getInstance()
            .getGameSearchHistory()
        gameSearchHistoryLiveData.value = history
    }

    /**
     * The only entry point that resets paging. The stored keyword and type are what continueSearch
     * reuses.
     */
    fun refreshSearch(keyword: String, searchType: String) {
        page = 1
        currentKeyword = keyword
        currentSearchType = searchType
        search(keyword, searchType)
    }

    /**
     * A null reply leaves gameSearchInfoLiveData unchanged, so observers keep the last info they
     * received.
     */
    fun requestSearchInfo() {
        viewModelScope.launch {
            val dataBean = suspendCoroutine<GameV2SearchInfoBean?> { continuation ->
                GameApiClient.fetchGameV2SearchInfo(SearchInfoCallback(continuation))
            }
            dataBean?.apply {
                gameSearchInfoLiveData.value = this
            }
        }
    }
}
