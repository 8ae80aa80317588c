/*
 * Backs the home game list. refreshGameList237 loads the three header rows one after another, then
 * the category area, and publishes the anchors and the first category as the first feed segment.
 * Each later loadGameList237 call hands out one more category, tracked by nextGameListSegment. The
 * anchors and categories lists from the last refresh are the state both methods read, so before
 * any refresh completes a load-more only yields an empty, final segment. Every server call is
 * wrapped in suspendCoroutine inside viewModelScope, and its result is written straight to a
 * LiveData value.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.bean.GameV2CategoryAreaBean
import com.daltatix.yhyyb.bean.GameV2CategoryAreaResBean
import com.daltatix.yhyyb.bean.GameV2CenterBean
import com.daltatix.yhyyb.bean.GameV2SearchInfoBean
import com.daltatix.yhyyb.home.search.SearchInfoCallback
import com.talratra.guang.adsource.mediatomsource.AdSourceConfig
import com.talratra.guang.adsource.mediatomsource.BaseItem2
import com.talratra.guang.adsource.mediatomsource.ClassificationItem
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
 * 首页游戏列表页（GameList237Fragment）的数据，按 Activity 共享：头部（最近玩过、顶部轮播、
 * 外跳游戏条）、分类锚点与分类块的信息流、版本检测、剩余免广告时间与搜索热词。
 * 请求经 GameApiClient 发出，回调为本文件旁的 RecentPlayResultCallback、GameListResultCallback、
 * GameCenterBeanResultCallback。
 */
class GameListV2ViewModel : ViewModel() {

    /** 从“优质游戏快赚”列表打开的游戏，以及是否立即请求其下载链接 */
    data class GameDetail(val bean: GameV2Bean, val loadLinkWhileClick: Boolean)

    val gameList237HeaderLiveData = MutableLiveData<List<BaseItem2>>()
    val gameList237AnchorLiveData = MutableLiveData<List<AdSourceConfig>>()
    /** 滑到的信息流分段序号，用来选中对应的锚点标签 */
    val gameList237SegmentChannel = Channel<Int>(Channel.CONFLATED)
    val refreshRecentPlayLiveData = MutableLiveData<GameListWrapper>()
    val versionUpgradeLiveData = MutableLiveData<UpgradeResponse?>()
    val updateRemainSkipAdMillisLiveData = MutableLiveData<Long>()
    val gameSearchInfoLiveData = MutableLiveData<GameV2SearchInfoBean>()
    val refreshGoodGameQuickBuckAreaRewardLiveData = MutableLiveData<GameListItem>()

    /** 已加载的信息流块：刷新时为第一个分类，每次加载更多取下一个分类 */
    data class FeedSegment(val isRefresh: Boolean, val items: List<BaseItem2>, val hasMore: Boolean)

    val gameList237FeedLiveData = MutableLiveData<FeedSegment>()

    /** 下一个要加载的信息流分段（分类） */
    var nextGameListSegment = 0

    /** 目前已知的剩余免广告时间；读取时会再向服务端请求并发布应答 */
    val remainSkipAdMillis: Long
        get() {
            // Each read starts a new request. The value returned below is whatever was cached
            // before that request, so the first read returns 0. A new amount reaches observers
            // only through updateRemainSkipAdMillisLiveData.
            viewModelScope.launch {
                val millis = suspendCoroutine<Long?> { c ->
                    GameApiClient.fetchLongValue(object : ResultCallback<Long> {
                        override fun onResult(isSuccess: Boolean, data: Long?, code: String?, msg: String?) {
                            c.resume(if (isSuccess) data else null)
                        }
                    })
                }
                // A failed request keeps the previous amount instead of publishing null or zero.
                if (millis != null) {
                    updateRemainSkipAdMillisLiveData.value = millis
                }
            }
            return updateRemainSkipAdMillisLiveData.value ?: 0L
        }

    /**
     * Replaced together with categories on refresh and mapped one-to-one from the same category
     * list, so both have the same length.
     */
    private var anchors: List<AdSourceConfig> = emptyList()

    private var categories: List<GameV2CategoryAreaBean> = emptyList()

    fun gameListInitial(context: Context) {
        viewModelScope.launch {
            // The upgrade result is published even when null, so observers see a failed check as
            // null.
            val upgrade = suspendCoroutine<UpgradeResponse?> { c ->
                GameApiClient.fetchUpgradeResponse(object : ResultCallback<UpgradeResponse> {
                    override fun onResult(isSuccess: Boolean, data: UpgradeResponse?, code: String?, msg: String?) {
                        c.resume(if (isSuccess) data else null)
                    }
                })
            }
            versionUpgradeLiveData.value = upgrade
            // Read only to trigger the getter's request; the returned value is discarded.
            remainSkipAdMillis
        }
    }

    fun refreshGameList237() {
        viewModelScope.launch {
            nextGameListSegment = 0
            val header = ArrayList<BaseItem2>()
            // The three header requests run in sequence, and the header list keeps this order:
            // recent play, banner, outside-jump row.
            header.add(refreshRecentPlay())
            header.add(refreshBanner())
            header.add(refreshOutsideJumpFunPlayArea())
            gameList237HeaderLiveData.value = header
            // Runs after the header is published, so the header appears before the anchors and the
            // feed. A failed request gives empty anchors and an empty first segment with hasMore
            // false.
            val area = suspendCoroutine<GameV2CategoryAreaResBean?> { c ->
                GameApiClient.fetchGameV2CategoryArea(object : ResultCallback<GameV2CategoryAreaResBean> {
                    override fun onResult(isSuccess: Boolean, data: GameV2CategoryAreaResBean?, code: String?, msg: String?) {
                        c.resume(if (isSuccess) data else null)
                    }
                })
            }
            anchors = area?.categoryList?.map { AdSourceConfig(it.id, it.name) } ?: emptyList()
            gameList237AnchorLiveData.value = anchors
            categories = area?.categoryList ?: emptyList()
            // Example: with 3 categories the first segment holds category 0 and hasMore is true.
            // With 1 category it holds that one and hasMore is false. With none it is empty.
            gameList237FeedLiveData.value =
                FeedSegment(true, categories.take(1).map { ClassificationItem(categoryBean = it) }, categories.size > 1)
            nextGameListSegment = 1
        }
    }

    /** 非 237 首页标签的列表：同样的头部数据 */
    fun refreshGameList() {
        refreshGameList237()
    }

    /**
     * Example: with 3 categories, the calls after a refresh publish category 1 (hasMore true),
     * then category 2 (hasMore false), then an empty final segment. The index is sent to the
     * anchor channel before the feed update.
     */
    fun loadGameList237() {
        if (nextGameListSegment < anchors.size) {
            gameList237SegmentChannel.trySend(nextGameListSegment)
            categories.getOrNull(nextGameListSegment)?.let {
                gameList237FeedLiveData.value =
                    FeedSegment(false, listOf(ClassificationItem(categoryBean = it)), nextGameListSegment + 1 < categories.size)
            }
            nextGameListSegment++
        } else {
            gameList237FeedLiveData.value = FeedSegment(false, emptyList(), false)
        }
    }

    fun requestSearchInfo() {
        viewModelScope.launch {
            val info = suspendCoroutine<GameV2SearchInfoBean?> { c ->
                GameApiClient.fetchGameV2SearchInfo(SearchInfoCallback(c))
            }
            // A failed lookup publishes nothing, so the last hot words stay shown.
            info?.let { gameSearchInfoLiveData.value = it }
        }
    }

    /** 从显示的“最近玩过”一行中去掉一个游戏 */
    fun deleteRecentlyPlay(prdId: String) {
        // Starts from the last recent-play update if there is one, otherwise from the
        // GameListWrapper in the header; if neither exists, nothing happens.
        val current = refreshRecentPlayLiveData.value
            ?: gameList237HeaderLiveData.value?.firstOrNull { it is GameListWrapper } as? GameListWrapper
            ?: return
        // The filtered copy goes only to refreshRecentPlayLiveData; the header list itself is left
        // unchanged.
        refreshRecentPlayLiveData.value = current.copy(data = current.data.filter { it.prdId != prdId })
    }

    /** 供 Java 调用（HomeActivity.onResume） */
    fun refreshRecentPlayOnHomeResume(isForceRefreshGameOnResume: Boolean) {
        // Calls the package-level function imported as refreshOnHomeResume. The alias keeps the
        // call from resolving to this member of the same name.
        viewModelScope.launch { refreshOnHomeResume(isForceRefreshGameOnResume) }
    }

    suspend fun refreshRecentPlay(): GameListWrapper = suspendCoroutine {
        GameApiClient.fetchGameV2RecentPlay(RecentPlayResultCallback(it))
    }

    suspend fun refreshBanner(): MultiItem = suspendCoroutine {
        GameApiClient.fetchGameCategoryList(GameListResultCallback(it))
    }

    /**
     * An unsuccessful or empty reply is replaced by a default GuildAndUserInfo, so this call
     * always resumes with a third header row.
     */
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
