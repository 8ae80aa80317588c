/*
 * Runs a guild search screen and a paged guild recommendation list, and publishes every result
 * through LiveData for the UI to observe. A search saves the keyword to SettingsStore history,
 * republishes that history, switches to page type 2, then waits on the GameApiClient callback and
 * posts the guild list. Deleting history edits SettingsStore and then re-reads the whole list. The
 * recommendation list keeps a page cursor that moves forward only when the server reports more
 * pages.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talratra.guang.adsource.mediatomsource.GameApiClient
import com.talratra.guang.adsource.mediatomsource.GuildInfo3
import com.talratra.guang.adsource.mediatomsource.GuildList
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.PageResponse2
import com.talratra.guang.adsource.mediatomsource.RoomInfo
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class OutsideGameGuildsSearchViewModel : ViewModel() {
    val gameSearchPageSwitchLiveData = MutableLiveData<Int>()//页面切换
    val updateSearchKeywordInputLiveData = MutableLiveData<String>()//更新搜索框文字
    val gameSearchHistoryLiveData = MutableLiveData<List<String>>()//搜索历史
    val gameSearchResultLiveData = MutableLiveData<List<GuildInfo3>>()//游戏搜索结果
    val gameSearchLoadingLiveData = MutableLiveData<Boolean>()//搜索loading

    val guildRecommendListLiveData = MutableLiveData<GuildRecommendPage>()//推荐公会列表

    //搜索数据
    private var currentKeyword = ""

    /**
     * Stores the keyword in currentKeyword before starting the search, so the field always holds
     * the latest requested keyword.
     */
    fun refreshSearch(keyword: String) {
        currentKeyword = keyword
        search(keyword)
    }

    private fun search(keyword: String) {
        viewModelScope.launch {
            val localDataCache = SettingsStore.getInstance()
            localDataCache.addToSearchHistory(keyword)
            refreshHistory()
            // The page switch and the history refresh happen before the network call, so the UI
            // changes view without waiting for results.
            pageSwitch(2)
            gameSearchLoadingLiveData.value = true
            //回调转挂起
            val searchResult = suspendCoroutine<GuildList?> { continuation ->
                GameApiClient.fetchGuildList(keyword) { _, data, _, _ -> continuation.resume(data) }
            }
            // A null callback payload becomes an empty list, so observers always receive a
            // non-null list.
            gameSearchResultLiveData.value = searchResult?.guildList ?: emptyList()
        }
    }


    fun deleteAllHistory() {
        SettingsStore.getInstance().clearSearchHistory()
        refreshHistory()
    }

    fun deleteHistory(keyword: String) {
        SettingsStore.getInstance().removeFromSearchHistory(keyword)
        refreshHistory()
    }

    //公会推荐
    data class GuildItem(val guild: RoomInfo, var checked: Boolean = false)
    data class GuildRecommendPage(val items: List<GuildItem>, val hasMore: Boolean)

    /**
     * This is the next page to request, counted from 1, and it changes only after a successful
     * response that reports more pages.
     */
    private var guildsRecommendPage = 1
    private val guildsRecommendPageSize = 10


    fun guildsRecommendList() {
        viewModelScope.launch {
            //回调转挂起
            val response = suspendCoroutine<PageResponse2?> { continuation ->
                GameApiClient.fetchRecommendGuilds(guildsRecommendPage, guildsRecommendPageSize) { _, data, _, _ ->
                    continuation.resume(data)
                }
            }
            if (response != null) {
                val result = response.data
                val items = result.records.map { GuildItem(it, false) }
                var hasMore = false
                // For example, current 1 with pages 3 sets the cursor to 2 and hasMore to true.
                // Current 3 with pages 3 leaves the cursor at 3 and sets hasMore to false, so
                // calling again fetches page 3 again.
                if (result.current < result.pages) {
                    guildsRecommendPage = result.current + 1
                    hasMore = true
                }
                guildRecommendListLiveData.value = GuildRecommendPage(items, hasMore)
            } else {
                // On a null response the cursor does not move, and hasMore is true, so the next
                // call asks for the same page again.
                guildRecommendListLiveData.value = GuildRecommendPage(mutableListOf(), true)
            }
        }
    }

    //*******搜索数据*******/
    // 页面切换
    fun pageSwitch(type: Int) {
        gameSearchPageSwitchLiveData.value = type
    }

    // 历史搜索
    fun historySearch(keyword: String) {
        updateSearchKeywordInputLiveData.value = keyword
        // Puts the chosen keyword into the search box first, then runs the same path as a typed
        // search, which also moves that keyword in history.
        refreshSearch(keyword)
    }

    // 刷新历史
    fun refreshHistory() {
        val localDataCache = SettingsStore.getInstance()
        // Republishes whatever list SettingsStore holds, so every history change shows up only
        // after this call.
        val searchHistory = localDataCache.searchHistory
        gameSearchHistoryLiveData.value = searchHistory
    }
}
