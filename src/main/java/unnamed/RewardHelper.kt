/*
 * Both claim calls send a named request through AdApi and adapt its four-argument reply into
 * RewardCallback. Success needs both the request's success flag and a non-null Reward. A missing
 * reward yields an empty coin string and null ad fields.
 */
package unnamed

import com.talratra.guang.adsource.mediatomsource.AdApi

/**
 * 福利中心奖励：向服务端领取奖励（经 [AdApi]），回调是否成功、奖励金币，以及应答带的广告类型与广告位 id
 */
object RewardHelper {

    fun interface RewardCallback {
        fun onResult(isSuccess: Boolean, coin: String, adType: String?, adUnitId: String?)
    }

    /** 应答中的奖励 */
    class Reward(val coin: String = "", val adType: String? = null, val adUnitId: String? = null)

    /** 从桌面小部件进入时的奖励 */
    @JvmStatic
    fun claimDeskReward(callback: RewardCallback) {
        AdApi.request("claimDeskReward", AdApi.params(), rewardCallback(callback))
    }

    /** [type] 类奖励（如添加小部件后的奖励） */
    @JvmStatic
    fun claimReward(type: Int, callback: RewardCallback) {
        AdApi.request("claimReward", AdApi.params("type" to type), rewardCallback(callback))
    }

    private fun rewardCallback(callback: RewardCallback) = object : AdApi.ResultCallback<Reward> {
        override fun onResult(success: Boolean, data: Reward?, code: String?, msg: String?) {
            // A successful request with null data reports failure, while a failed request that
            // still carries data passes its coin through with false.
            callback.onResult(success && data != null, data?.coin ?: "", data?.adType, data?.adUnitId)
        }
    }
}
