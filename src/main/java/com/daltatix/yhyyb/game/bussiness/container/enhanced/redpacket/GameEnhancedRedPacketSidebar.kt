/*
 * A draggable drawer popup that lists the user's quota, game props, hot activities and a
 * recommended product in a RecyclerView. Each `AdApi` request is bridged into a suspend function
 * with `suspendCoroutine`. The requests run one after another inside `mainScope`, so adapter
 * updates happen on the main thread. `initialRefresh` loads all four sections and then checks
 * stored daily flags. `beforeShow` reloads everything except the product, which it reuses from the
 * current list. `refreshOnRedeemSuccess` and `updateUserInfo` patch only the quota row in place,
 * and `dispose` cancels all pending work.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.core.DrawerPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.container.props.getPropsSceneManager
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessEnhancedRedpacketSiderbarBinding
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.BaseData
import com.talratra.guang.adsource.mediatomsource.CacheEntry
import com.talratra.guang.adsource.mediatomsource.GamePropsList
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.ProductInfo2
import com.talratra.guang.adsource.mediatomsource.RedBagInfo4
import com.talratra.guang.adsource.mediatomsource.RedBagUserInfo
import com.talratra.guang.adsource.mediatomsource.SettingsHolder
import com.talratra.guang.adsource.mediatomsource.SignInInfo
import com.talratra.guang.adsource.mediatomsource.SignInInfo2
import com.talratra.guang.adsource.mediatomsource.StatisticianLocator
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.UserProfile
import com.talratra.guang.adsource.mediatomsource.VipAdCardList
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketSidebar(
    context: Context,
    internal val callback: Callback2
) : DrawerPopupView(context) {

    /**
     * `MainScope` dispatches on the main thread. Once `dispose` cancels it, any running refresh
     * stops and any later `launch` is cancelled at once.
     */
    private val mainScope = MainScope()
    private var binding: WanGameBusinessEnhancedRedpacketSiderbarBinding? = null
    /**
     * `gameAppId` must be set before `initialRefresh`, because the recommendation request is keyed
     * by it; it and `gameAppName` also feed analytics events and the dialogs opened from rows.
     */
    var gameAppId = ""
    var gameAppName = ""
    var redeemQqDeeplink = ""

    /**
     * The coroutine stays suspended until `QuotaCallback` resumes it. That callback resumes on
     * both success and failure, so this never throws for a failed request.
     */
    private suspend fun refreshQuota(): RedBagUserInfo = suspendCoroutine { continuation ->
        AdApi.fetchProfile(QuotaCallback(continuation))
    }

    /**
     * Server ad cards, converted by `CacheEntry.fromResponse`, come first, followed by props from
     * the scene manager keyed by the context's `toString()`. A failed or empty response still
     * resumes, with whatever the manager holds.
     */
    private suspend fun refreshProps(): GamePropsList = suspendCoroutine { continuation ->
        AdApi.fetchUserInfo(object : AdApi.ResultCallback<VipAdCardList> {
            override fun onResult(
                success: Boolean,
                result: VipAdCardList?,
                code: String?,
                message: String?
            ) {
                val adCards = result?.vipAdCardInfoVOList ?: emptyList()
                val purchasedCards = adCards.map { CacheEntry.fromResponse(it) }
                val manager = getPropsSceneManager(this@GameEnhancedRedPacketSidebar.context.toString())
                val gameProps = manager?.getGameProps() ?: emptyList()
                continuation.resume(
                    GamePropsList(purchasedCards + gameProps)
                )
            }
        })
    }

    private suspend fun refreshHotActivityList(): List<BaseData> =
        suspendCoroutine { continuation ->
            AdApi.fetchList(HotActivityCallback(continuation))
        }

    private suspend fun refreshRecommendProduct(): SettingsHolder =
        suspendCoroutine { continuation ->
            AdApi.fetchItemByCode(gameAppId, RecommendCallback(continuation))
        }

    /**
     * The list order is quota row, props (only when any exist), activities, then the product row
     * kept from the current list. When no product row exists, none is added and no fetch is made
     * for it.
     */
    private fun secondRefresh() {
        mainScope.launch {
            val dataList = arrayListOf<BaseData>()
            // This is captured before the suspending calls, so the product lookup reads the list
            // that was current when the refresh started.
            val oldData = adapter.data
            // 用户信息
            val quotaInfo = refreshQuota()
            // 游戏道具
            val props = refreshProps()
            // 活动列表
            val activityList = refreshHotActivityList()
            // 保留之前请求的商品信息
            val recommendProduct = oldData.firstOrNull { it is SettingsHolder }
            dataList.add(quotaInfo)
            if (props.gamePropsPos.isNotEmpty()) {
                dataList.add(props)
            }
            dataList.addAll(activityList)
            if (recommendProduct != null) {
                dataList.add(recommendProduct)
            }
            adapter.setNewInstance(dataList)
        }
    }

    /**
     * Only the quota row is replaced. If the list has no quota row yet, the fetched info is
     * dropped.
     */
    internal fun refreshOnRedeemSuccess() {
        mainScope.launch {
            // 兑换成功后刷新表
            val oldData = adapter.data
            // 用户信息
            val quotaInfo = refreshQuota()
            val quotaIndex = oldData.indexOfFirst { it is RedBagUserInfo }
            if (quotaIndex >= 0) {
                oldData[quotaIndex] = quotaInfo
                adapter.notifyItemChanged(quotaIndex)
            }
        }
    }

    /**
     * Unlike `secondRefresh`, the product row is always added here, even when `RecommendCallback`
     * fell back to an empty `SettingsHolder`.
     */
    fun initialRefresh() {
        mainScope.launch {
            val dataList = arrayListOf<BaseData>()

            // 用户信息
            val quotaInfo = refreshQuota()
            // 游戏道具
            val props = refreshProps()
            // 活动列表
            val activityList = refreshHotActivityList()
            // 商品推荐
            val recommendProduct = refreshRecommendProduct()
            dataList.add(quotaInfo)
            if (props.gamePropsPos.isNotEmpty()) {
                dataList.add(props)
            }
            dataList.addAll(activityList)

            dataList.add(recommendProduct)

            adapter.setNewInstance(dataList)

            // After the list is shown, each activity type whose status field equals 1 checks its
            // own stored flag and date pair. The date is saved before the callback, so that pair
            // won't pass again until its date-changed check returns true. Several items can each
            // call `onRedeemCodeRequested` in one pass.
            activityList.forEach {
                when (it) {
                    is RedBagInfo4 -> {
                        if (it.todayReceiveStatus == 1) {
                            val mmkvUtils = MmkvPrefs
                            if (mmkvUtils.getSecondBooleanFlag() && mmkvUtils.isDateChanged()) {
                                mmkvUtils.saveDateToday()
                                callback.onRedeemCodeRequested()
                            }
                        }
                    }

                    is SignInInfo -> {
                        if (it.signInStatus == 1) {
                            val mmkvUtils = MmkvPrefs
                            if (mmkvUtils.getFifthBooleanFlag() && mmkvUtils.isSecondDateChanged()) {
                                mmkvUtils.saveSecondDateToday()
                                callback.onRedeemCodeRequested()
                            }
                        }
                    }

                    is SignInInfo2 -> {
                        if (it.todaySignInStatus == 1) {
                            val mmkvUtils = MmkvPrefs
                            if (mmkvUtils.getThirdBooleanFlag() && mmkvUtils.isThirdDateChanged()) {
                                mmkvUtils.saveThirdDateToday()
                                callback.onRedeemCodeRequested()
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Every show reloads the list, but reuses the product row from the previous load instead of
     * fetching it again.
     */
    override fun beforeShow() {
        super.beforeShow()
        secondRefresh()
    }

    /**
     * `onDismiss` does not cancel the scope, so the owner has to call this to stop pending
     * refreshes.
     */
    fun dispose() {
        mainScope.cancel()
    }

    /**
     * Reports a show event tagged with the current game id and name.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        val jsonObj = JSONObject().apply {
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""),  gameAppId)
            put(StringDecoder.decode(""), gameAppName)
        }
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), jsonObj)
    }

    override fun onCreate() {
        super.onCreate()
        // The binding is local to this method; only the RecyclerView and the exit button are wired
        // here.
        val binding = WanGameBusinessEnhancedRedpacketSiderbarBinding.bind(popupImplView)
        binding.rvSideBar.let { mRecyclerView ->
            mRecyclerView.layoutManager = LinearLayoutManager(context)
            mRecyclerView.adapter = adapter
        }
        // 退出游戏
        binding.tvExitGame.setOnClickListener {
            // As with the row actions, the host is notified before the drawer is dismissed.
            callback.onCashOutRequested()
            dismiss()
        }
    }

    /**
     * Created on first access, which can be a refresh coroutine running before `onCreate`;
     * `onCreate` then attaches this same instance to the RecyclerView.
     */
    internal val adapter by lazy {
        GameEnhancedRedPacketSidebarAdapter(AdapterActionListener(context, this))
    }

    override fun getImplLayoutId(): Int =
        R.layout.wan_game_business_enhanced_redpacket_siderbar

    override fun onShow() {
        super.onShow()
        // Scene push and pop are paired across show and dismiss, and both look up the statistician
        // by the context's `toString()`; if none is found, nothing is recorded.
        StatisticianLocator.findStatistician(context.toString())?.pushScene(
            StringDecoder.decode("")
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        StatisticianLocator.findStatistician(context.toString())?.popScene(
            StringDecoder.decode("")
        )
    }

    /**
     * The existing quota object is mutated and its row refreshed. Reassigning it to the same index
     * keeps the list unchanged. Without a quota row, the new profile is ignored.
     */
    fun updateUserInfo(userInfo: UserProfile) {
        mainScope.launch {
            val oldData = adapter.data
            val quotaIndex = oldData.indexOfFirst { it is RedBagUserInfo }
            if (quotaIndex >= 0) {
                val redBagUserInfo = oldData[quotaIndex] as? RedBagUserInfo
                if (redBagUserInfo != null) {
                    redBagUserInfo.nickname = userInfo.nickname
                    redBagUserInfo.headPortrait = userInfo.headPortrait
                    oldData[quotaIndex] = redBagUserInfo
                    adapter.notifyItemChanged(quotaIndex)
                }
            }
        }
    }

    interface Callback2 {
        fun onPrimaryAction()
        fun onSecondaryAction()
        fun onTertiaryAction()
        fun onQuaternaryAction()
        fun onProductSelected(productInfo: ProductInfo2)
        fun onProgress(progress: Long)
        fun onRedeemCodeRequested()
        fun onCashOutRequested()
    }

    companion object {
        /**
         * The caller builds the sidebar and sets `gameAppId` and related fields before calling
         * this; the builder only wraps the instance with drag enabled.
         */
        fun show(context: Context, dialog: GameEnhancedRedPacketSidebar) {
            XPopup.Builder(context)
                .enableDrag(true)
                .asCustom(dialog)
                .show()
        }
    }
}
