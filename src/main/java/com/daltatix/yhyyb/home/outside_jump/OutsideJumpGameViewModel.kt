/*
 * Holds the outside-jump page's guild and search state. The lazy-init path checks the user's
 * guild; only when there is none does it fetch recommendations or show the guide, and then it
 * checks the speed-pass popup. The resume path refreshes the guild and updates or closes an open
 * recommendation panel. requestMineGuilds and requestGuildsRecommend store their results in
 * mineGuildsInfo and recommendList, which guildsJoin reads and rewrites.
 */
package com.daltatix.yhyyb.home.outside_jump

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talratra.guang.adsource.mediatomsource.ActivityGameList
import com.talratra.guang.adsource.mediatomsource.AllowMessage
import com.talratra.guang.adsource.mediatomsource.AuditData
import com.talratra.guang.adsource.mediatomsource.ClassifyBundle
import com.talratra.guang.adsource.mediatomsource.GameApiClient
import com.talratra.guang.adsource.mediatomsource.GuildInfo
import com.talratra.guang.adsource.mediatomsource.GuildRecommendList
import com.talratra.guang.adsource.mediatomsource.HotSearchResult
import com.talratra.guang.adsource.mediatomsource.RefHolder
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.TextConfig
import com.talratra.guang.adsource.mediatomsource.TimestampInfo
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** 外跳游戏（CPL）页的数据：分类、搜索热词、公会（我的公会、推荐、加入、创建）与加速卡弹窗 */
class OutsideJumpGameViewModel : ViewModel() {

    /**
     * Wraps the server's enterAudit value; 1 means the join is waiting for review.
     */
    data class JoinResult(val code: Int)

    data class GuildsEnterResult(val joinResult: JoinResult, val recommendList: List<RefHolder>, val guildsId: Long)

    val outsideJumpClassifyListLiveData = MutableLiveData<ClassifyBundle?>()
    val listScrollStateChangeLiveData = MutableLiveData<Int>()
    val mineGuildsInfoLiveData = MutableLiveData<TimestampInfo?>()
    val gameSearchInfoLiveData = MutableLiveData<HotSearchResult>()
    val guildsRecommendListLiveData = MutableLiveData<List<RefHolder>>()
    val updateGuildsRecommendLiveData = MutableLiveData<List<RefHolder>>()
    val guildsRecommendDismissLiveData = MutableLiveData<Boolean>()
    val guildsGuideListLiveData = MutableLiveData<Boolean>()
    val guildsEnterResultLiveData = MutableLiveData<GuildsEnterResult>()
    val guildsEnterFailedLiveData = MutableLiveData<String>()
    val guildsApplyAuditResultLiveData = MutableLiveData<MutableList<GuildInfo>>()
    val allowCreateGuildsLiveData = MutableLiveData<Boolean>()
    val disAllowCreateGuildsLiveData = MutableLiveData<String>()
    val speedPassPopLiveData = MutableLiveData<ActivityGameList>()

    /** 公会说明 */
    var guildsConfigInfo: TextConfig? = null

    /** 我的公会，未加入时为 null */
    var mineGuildsInfo: TimestampInfo? = null

    /**
     * Recommendations from the last fetch. guildsJoin marks a guild the user applied to by copying
     * it with count 0.
     */
    private var recommendList: List<RefHolder> = emptyList()

    fun requestClassifyList() {
        // A failed request publishes null, so observers can clear the list.
        GameApiClient.fetchClassifyBundle { success, data, _, _ ->
            outsideJumpClassifyListLiveData.value = if (success) data else null
        }
    }

    fun requestGuildsConfig() {
        // A failed request keeps the guild text that was loaded before.
        GameApiClient.fetchTextConfig { success, data, _, _ ->
            if (success && data != null) {
                guildsConfigInfo = data
            }
        }
    }

    fun requestSearchInfo() {
        GameApiClient.fetchHotSearchResult { success, data, _, _ ->
            if (success && data != null) {
                gameSearchInfoLiveData.value = data
            }
        }
    }

    fun onListScrollStateChange(state: Int) {
        listScrollStateChangeLiveData.value = state
    }

    /** 分类加载后：查我的公会；未加入时推荐公会（无推荐则展示引导），再查加速卡弹窗 */
    fun requestMineGuildsOnLazyInitData(classifyId: Long?) {
        viewModelScope.launch {
            // The speed-pass check below runs whether or not the user has a guild.
            if (requestMineGuilds() == null) {
                val list = requestGuildsRecommend()
                if (list.isNotEmpty()) {
                    guildsRecommendListLiveData.value = list
                } else {
                    // With no recommendations, the guide is shown instead, and only when
                    // SettingsStore says it has not been shown yet.
                    showGuideIfNeeded()
                }
            }
            requestSpeedPassPop()
        }
    }

    /** 回到页面时：刷新我的公会；推荐面板开着时，已加入则关掉，否则刷新推荐 */
    fun requestMineGuildsOnSecondaryResume(hasRecommendView: Boolean) {
        viewModelScope.launch {
            val mine = requestMineGuilds()
            // Without an open panel, only the guild info is refreshed.
            if (hasRecommendView) {
                if (mine != null) {
                    guildsRecommendDismissLiveData.value = true
                } else {
                    updateGuildsRecommendLiveData.value = requestGuildsRecommend()
                }
            }
        }
    }

    /** 申请加入公会：需审核时推荐里这一项置为已申请，直接加入时进入公会 */
    fun guildsJoin(refHolder: RefHolder, source: String) {
        viewModelScope.launch {
            // The message is passed along with the data, so a failure can show it.
            val result = suspendCoroutine<Pair<AuditData?, String?>> { c ->
                GameApiClient.fetchAuditData(refHolder.ref.id, source) { success, data, _, msg ->
                    c.resume((if (success) data else null) to msg)
                }
            }
            val audit = result.first
            if (audit == null) {
                guildsEnterFailedLiveData.value = result.second.orEmpty()
                return@launch
            }
            // Example: enterAudit 1 marks this guild as applied in the list. Any other value
            // treats the join as done and refreshes the user's guild before publishing.
            if (audit.enterAudit == 1) {
                recommendList = recommendList.map {
                    if (it.ref.id == refHolder.ref.id) it.copy(count = 0) else it
                }
            } else {
                requestMineGuilds()
            }
            // Published in both cases, with the possibly updated list and the guild id.
            guildsEnterResultLiveData.value = GuildsEnterResult(JoinResult(audit.enterAudit), recommendList, refHolder.ref.id)
        }
    }

    fun guildsRecommendDismiss() {
        showGuideIfNeeded()
    }

    /** 创建公会：允许时打开创建页，否则给出原因 */
    fun guildsAllowCreate() {
        GameApiClient.fetchAllowMessage { success, data: AllowMessage?, _, msg ->
            if (success && data != null && data.allow == 1) {
                allowCreateGuildsLiveData.value = true
            } else {
                disAllowCreateGuildsLiveData.value = data?.msg ?: msg.orEmpty()
            }
        }
    }

    private fun showGuideIfNeeded() {
        if (!SettingsStore.getInstance().isGuideShown) {
            guildsGuideListLiveData.value = true
        }
    }

    private suspend fun requestMineGuilds(): TimestampInfo? {
        val mine = suspendCoroutine<TimestampInfo?> { c ->
            GameApiClient.fetchTimestampInfo { success, data, _, _ ->
                c.resume(if (success) data?.takeIf { it.id > 0 } else null)
            }
        }
        // Cached and published together, so mineGuildsInfo matches the latest LiveData value.
        mineGuildsInfo = mine
        mineGuildsInfoLiveData.value = mine
        return mine
    }

    private suspend fun requestGuildsRecommend(): List<RefHolder> {
        val data = suspendCoroutine<GuildRecommendList?> { c ->
            GameApiClient.fetchGuildRecommendList { success, data, _, _ ->
                c.resume(if (success) data else null)
            }
        }
        // Recommendations count only when needRecommend is 1; otherwise, or on failure, the list
        // is emptied.
        recommendList = if (data != null && data.needRecommend == 1) data.guildList.map { RefHolder(it) } else emptyList()
        return recommendList
    }

    /** 加速卡活动：展示过的活动不再弹 */
    private suspend fun requestSpeedPassPop() {
        val data = suspendCoroutine<ActivityGameList?> { c ->
            GameApiClient.fetchActivityGameList { success, data, _, _ ->
                c.resume(if (success) data else null)
            }
        }
        // Pops up only when the server sets show to 1 and the activity differs from the last
        // stored id; this code only reads that stored id.
        if (data != null && data.show == 1 && data.activityId != SettingsStore.getInstance().lastActivityId) {
            speedPassPopLiveData.value = data
        }
    }
}
