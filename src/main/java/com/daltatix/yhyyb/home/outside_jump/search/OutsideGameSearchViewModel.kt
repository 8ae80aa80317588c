/*
 * Runs a paged game search and publishes the page switch, loading flag, history, hot-search info
 * and results through LiveData for the view to observe. A keyword from the default, history or
 * hot-search entry points goes through refreshSearch, which resets page and currentKeyword before
 * search runs. continueSearch then reuses that state for the next page. Callback-based client
 * calls are wrapped in suspendCoroutine inside viewModelScope. A search reply is dropped if page
 * or currentKeyword changed while it was pending.
 */
package com.daltatix.yhyyb.home.outside_jump.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talratra.guang.adsource.mediatomsource.GameApiClient
import com.talratra.guang.adsource.mediatomsource.ConfigWrapper
import com.talratra.guang.adsource.mediatomsource.HotSearchResult
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.ProductInfo
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class OutsideGameSearchViewModel : ViewModel() {

    /** 游戏搜索页面跳转的live data，1搜索页面---2搜索结果页面 */
    val gameSearchPageSwitchLiveData: MutableLiveData<Int> = MutableLiveData()

    /** 更新搜索关键词的输入框 */
    val updateSearchKeywordInputLiveData: MutableLiveData<String> = MutableLiveData()
    /** 游戏搜索的历史记录 */
    val gameSearchHistoryLiveData: MutableLiveData<List<String>> = MutableLiveData()
    /** 游戏搜索的结果 */
    val gameSearchResultLiveData: MutableLiveData<GameSearchResult> = MutableLiveData()
    /** 游戏搜索页面的热门搜索等信息 */
    val gameSearchInfoLiveData: MutableLiveData<HotSearchResult> = MutableLiveData()

    /** 标识游戏搜索结果列表的请求状态 true-加载中 */
    val gameSearchLoadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Next page to request, starting at 1; reset by refreshSearch and advanced only when a reply
     * reports more pages.
     */
    private var page = 1
    private val pageSize = 10
    private var currentKeyword: String = ""

    /**
     * 根据 keyword 进行搜索
     * @param keyword 搜索关键词
     */
    private fun search(keyword: String) {
        // viewModelScope cancels this request when the view model is cleared.
        viewModelScope.launch {
            // Only a first-page search records history, switches to the result page and shows
            // loading; later pages are load-more requests.
            if (page == 1) {
                SettingsStore.getInstance().addToSearchHistory(keyword)
                refreshHistory()
                pageSwitch(2)
                gameSearchLoadingLiveData.value = true
            }
            // Snapshot taken before suspending so the check below can tell whether a newer search
            // changed page meanwhile.
            val requestPage = page
            // 以回调方式请求搜索结果，并挂起等待回调
            val response = suspendCoroutine<ConfigWrapper?> { continuation ->
                GameApiClient.fetchConfigWrapper(page, pageSize, keyword) { _, data, _, _ -> continuation.resume(data) }
            }
            // a reply to a search that a newer one has replaced
            if (page != requestPage || keyword != currentKeyword) return@launch
            // A null reply publishes an empty list with hasMore false, which stops further
            // load-more for this keyword.
            if (null == response) {
                gameSearchResultLiveData.value = GameSearchResult(arrayListOf(), page == 1, false)
            } else {
                val appList = response.config
                val list = ArrayList<ProductInfo>()
                list.addAll(appList.records)
                val firstPage = page == 1
                val currentPage = appList.current
                val pageCount = appList.pages
                // The next page comes from the server's current value, not a local count: current
                // 2 of 5 pages sets page to 3 with hasMore true, while current 5 of 5 leaves page
                // unchanged with hasMore false.
                val hasMore = if (currentPage < pageCount) {
                    page = currentPage + 1
                    true
                } else {
                    false
                }
                gameSearchResultLiveData.value = GameSearchResult(list, firstPage, hasMore)
            }
        }
    }

    /**
     * 继续搜索当前关键词
     */
    fun continueSearch() {
        // Relies on refreshSearch having set currentKeyword; page holds the value advanced by the
        // last reply.
        search(currentKeyword)
    }

    /**
     * 切换游戏搜索页面
     * @param type 1搜索页面---2搜索结果页面
     */
    fun pageSwitch(type: Int) {
        gameSearchPageSwitchLiveData.value = type
    }

    /**
     * 默认搜索的关键词
     */
    fun defaultSearch(keyword: String) {
        updateSearchKeywordInputLiveData.value = keyword
        refreshSearch(keyword)
    }

    /**
     * 刷新搜索历史
     */
    fun refreshHistory() {
        val gameSearchHistoryList = SettingsStore.getInstance().getSearchHistory()
        gameSearchHistoryLiveData.value = gameSearchHistoryList
    }

    /**
     * 历史搜索记录点击
     */
    fun historySearch(keyword: String) {
        updateSearchKeywordInputLiveData.value = keyword
        refreshSearch(keyword)
    }

    /**
     * 热门搜索记录点击
     */
    fun hotSearch(keyword: String) {
        updateSearchKeywordInputLiveData.value = keyword
        refreshSearch(keyword)
    }

    /**
     * 根据 keyword 刷新搜索结果
     */
    fun refreshSearch(keyword: String) {
        // Setting both fields before searching makes any reply still pending for the old keyword
        // fail the staleness check.
        page = 1
        currentKeyword = keyword
        search(keyword)
    }

    /**
     * 删除所有历史记录
     */
    fun deleteAllHistory() {
        SettingsStore.getInstance().clearSearchHistory()
        refreshHistory()
    }

    /**
     * 删除指定历史记录
     */
    fun deleteHistory(keyword: String) {
        SettingsStore.getInstance().removeFromSearchHistory(keyword)
        refreshHistory()
    }

    /**
     * 请求搜索页面的热门搜索等信息
     */
    fun requestSearchInfo() {
        viewModelScope.launch {
            val infoData = suspendCoroutine<HotSearchResult?> { continuation ->
                GameApiClient.fetchHotSearchResult { _, data, _, _ -> continuation.resume(data) }
            }
            // A null reply leaves the previously published hot-search info in place.
            if (null != infoData) {
                gameSearchInfoLiveData.value = infoData
            }
        }
    }

    /**
     * isFirstPage tells the view whether to replace or append games, and hasMore whether more
     * pages can be loaded.
     */
    data class GameSearchResult(val games: List<ProductInfo>, val isFirstPage: Boolean, val hasMore: Boolean)
}
