package com.daltatix.yhyyb.home.game_list_v2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.bean.GameV2CategoryAreaResBean
import com.daltatix.yhyyb.bean.GameV2CenterBean
import com.daltatix.yhyyb.bean.GameV2SearchInfoBean
import com.daltatix.yhyyb.home.search.SearchInfoCallback
import com.talratra.guang.adsource.mediatomsource.AdSourceConfig
import com.talratra.guang.adsource.mediatomsource.BaseItem2
import com.talratra.guang.adsource.mediatomsource.GameApiClient
import com.talratra.guang.adsource.mediatomsource.GameListItem
import com.talratra.guang.adsource.mediatomsource.GameListWrapper
import com.talratra.guang.adsource.mediatomsource.GuildAndUserInfo
import com.talratra.guang.adsource.mediatomsource.MultiItem
import com.talratra.guang.adsource.mediatomsource.ResultCallback
import com.talratra.guang.adsource.mediatomsource.TypeConfigData
import com.talratra.guang.adsource.mediatomsource.UpgradeResponse
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import com.daltatix.yhyyb.home.game_list_v2.refreshRecentPlayOnHomeResume as refreshOnHomeResume

/**
 * Data of the home game-list tab (GameList237Fragment), shared per activity: the header (recently played, top banner,
 * outside-jump strip), the category anchors, version check, remaining ad-free time and search hot keywords.
 * Requests go through GameApiClient with the callbacks beside this file (RecentPlayResultCallback, GameListResultCallback,
 * GameCenterBeanResultCallback).
 */
class GameListV2ViewModel : ViewModel() {

    /** A game opened from the "good game quick buck" list, and whether its download link is asked for at once. */
    data class GameDetail(val bean: GameV2Bean, val loadLinkWhileClick: Boolean)

    val gameList237HeaderLiveData = MutableLiveData<List<BaseItem2>>()
    val gameList237AnchorLiveData = MutableLiveData<List<AdSourceConfig>>()
    /** Index of the feed segment reached, to select its anchor tab. */
    val gameList237SegmentChannel = Channel<Int>(Channel.CONFLATED)
    val refreshRecentPlayLiveData = MutableLiveData<GameListWrapper>()
    val versionUpgradeLiveData = MutableLiveData<UpgradeResponse?>()
    val updateRemainSkipAdMillisLiveData = MutableLiveData<Long>()
    val gameSearchInfoLiveData = MutableLiveData<GameV2SearchInfoBean>()
    val refreshGoodGameQuickBuckAreaRewardLiveData = MutableLiveData<GameListItem>()

    /** Next feed segment (category) to load. */
    var nextGameListSegment = 0

    /** Remaining ad-free time known so far; reading it asks the server again and posts the answer. */
    val remainSkipAdMillis: Long
        get() {
            viewModelScope.launch {
                val millis = suspendCoroutine<Long?> { c ->
                    GameApiClient.fetchLongValue(object : ResultCallback<Long> {
                        override fun onResult(isSuccess: Boolean, data: Long?, code: String?, msg: String?) {
                            c.resume(if (isSuccess) data else null)
                        }
                    })
                }
                if (millis != null) {
                    updateRemainSkipAdMillisLiveData.value = millis
                }
            }
            return updateRemainSkipAdMillisLiveData.value ?: 0L
        }

    private var anchors: List<AdSourceConfig> = emptyList()

    fun gameListInitial(context: Context) {
        viewModelScope.launch {
            val upgrade = suspendCoroutine<UpgradeResponse?> { c ->
                GameApiClient.fetchUpgradeResponse(object : ResultCallback<UpgradeResponse> {
                    override fun onResult(isSuccess: Boolean, data: UpgradeResponse?, code: String?, msg: String?) {
                        c.resume(if (isSuccess) data else null)
                    }
                })
            }
            versionUpgradeLiveData.value = upgrade
            remainSkipAdMillis
        }
    }

    fun refreshGameList237() {
        viewModelScope.launch {
            nextGameListSegment = 0
            val header = ArrayList<BaseItem2>()
            header.add(refreshRecentPlay())
            header.add(refreshBanner())
            header.add(refreshOutsideJumpFunPlayArea())
            gameList237HeaderLiveData.value = header
            val area = suspendCoroutine<GameV2CategoryAreaResBean?> { c ->
                GameApiClient.fetchGameV2CategoryArea(object : ResultCallback<GameV2CategoryAreaResBean> {
                    override fun onResult(isSuccess: Boolean, data: GameV2CategoryAreaResBean?, code: String?, msg: String?) {
                        c.resume(if (isSuccess) data else null)
                    }
                })
            }
            anchors = area?.categoryList?.map { AdSourceConfig(it.id, it.name) } ?: emptyList()
            gameList237AnchorLiveData.value = anchors
        }
    }

    /** The list of the non-237 home tab: the same header data. */
    fun refreshGameList() {
        refreshGameList237()
    }

    fun loadGameList237() {
        if (nextGameListSegment < anchors.size) {
            gameList237SegmentChannel.trySend(nextGameListSegment)
            nextGameListSegment++
        }
    }

    fun requestSearchInfo() {
        viewModelScope.launch {
            val info = suspendCoroutine<GameV2SearchInfoBean?> { c ->
                GameApiClient.fetchGameV2SearchInfo(SearchInfoCallback(c))
            }
            info?.let { gameSearchInfoLiveData.value = it }
        }
    }

    /** Drops a game from the recently-played row shown. */
    fun deleteRecentlyPlay(prdId: String) {
        val current = refreshRecentPlayLiveData.value
            ?: gameList237HeaderLiveData.value?.firstOrNull { it is GameListWrapper } as? GameListWrapper
            ?: return
        refreshRecentPlayLiveData.value = current.copy(data = current.data.filter { it.prdId != prdId })
    }

    /** Called from Java (HomeActivity.onResume). */
    fun refreshRecentPlayOnHomeResume(isForceRefreshGameOnResume: Boolean) {
        viewModelScope.launch { refreshOnHomeResume(isForceRefreshGameOnResume) }
    }

    suspend fun refreshRecentPlay(): GameListWrapper = suspendCoroutine {
        GameApiClient.fetchGameV2RecentPlay(RecentPlayResultCallback(it))
    }

    suspend fun refreshBanner(): MultiItem = suspendCoroutine {
        GameApiClient.fetchGameCategoryList(GameListResultCallback(it))
    }

    suspend fun refreshOutsideJumpFunPlayArea(): TypeConfigData = suspendCoroutine { c ->
        GameApiClient.fetchGuildAndUserInfo(object : ResultCallback<GuildAndUserInfo> {
            override fun onResult(isSuccess: Boolean, data: GuildAndUserInfo?, code: String?, msg: String?) {
                c.resume(TypeConfigData(config = (if (isSuccess) data else null) ?: GuildAndUserInfo()))
            }
        })
    }

    suspend fun refreshGoodGameQuickBuckArea(): GameV2CenterBean? = suspendCoroutine {
        GameApiClient.fetchGameV2CenterByIds(0, 0, 1, GameCenterBeanResultCallback(it))
    }
}
